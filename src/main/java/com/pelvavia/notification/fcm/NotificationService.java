/*
 * Turns Firebase Cloud Messaging messages into system notifications. onMessageReceived passes data
 * payloads to sendNotification, which picks a builder by the "type" key. News and announcements
 * open their detail screens, target alerts open the company screen, and anything else opens the
 * grid menu as a general notification, as do plain notification payloads. Each builder creates its
 * channel, renders the HTML description to text, URL-decodes title and text, and posts with an id
 * taken from the message, so a newer message for the same item replaces the older one.
 */
package com.pelvavia.notification.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelvavia.R;
import com.pelvavia.activity.AnnouncementDetailActivity;
import com.pelvavia.activity.CompanyDetailActivity;
import com.pelvavia.activity.GridMenuActivity;
import com.pelvavia.activity.NewsDetailActivity;
import com.pelvavia.app.PelvaViaApplication;

import java.net.URLDecoder;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends FirebaseMessagingService {

    private static final String TAG = "notification_test";
    /**
     * Each push method assigns this before use, so no manager is carried from one message to the
     * next.
     */
    private NotificationManager mNotificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "<--notification received");
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // A non-empty data map wins over a notification payload: when both are present, only the
        // data is used.
        if (remoteMessage.getData().size() > 0) {
            sendNotification(remoteMessage.getData());
        } else if (remoteMessage.getNotification() != null) {
            // Title and body of a notification payload are shown as sent, with no HTML rendering
            // or URL decoding.
            pushGeneralNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    /**
     * A message without a title is dropped. The "type" value, matched ignoring case, chooses the
     * builder.
     */
    private void sendNotification(Map<String, String> data) {
        if (data.get("title") == null)
            return;
        try {
            Log.e("Message fromserver", data.get("title"));
            if (data.get("type").equalsIgnoreCase("news") || data.get("type").equalsIgnoreCase("announcement")) {
                pushForNewsAndAnnouncement(data);
            } else if (data.get("type").equalsIgnoreCase("targetAlert")) {
                pushAlert(data);
            } else
                pushGeneralNotification(data.get("title"), data.get("description"));
        } catch (Exception exc) {
            // Any exception from a builder, such as a missing type or a missing or non-numeric id,
            // lands here, so the message is logged and dropped.
            exc.printStackTrace();
        }
    }

    /**
     * Posts on notif_channel_4 a notification whose tap opens the news or announcement detail
     * screen above its parent stack. The "id" value must parse as an int, because it is the extra,
     * the PendingIntent request code and the notification id.
     */
    private void pushForNewsAndAnnouncement(Map<String, String> data) {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        createNotificationChannel(mNotificationManager, "notif_channel_4", "News Announcement Notification", "Notification of News and Announcements in app");

        // Kept apart from the intent so addParentStack can look up the parent declared for the
        // chosen activity.
        Class elementClass;
        Intent resultIntent;

        // Only "news" in any case opens NewsDetailActivity; "announcement" falls to the else
        // branch.
        if (data.get("type").equalsIgnoreCase("News")) {
            elementClass = NewsDetailActivity.class;
            resultIntent = new Intent(getApplicationContext(), NewsDetailActivity.class);
            resultIntent.putExtra("newsType", data.get("newsCategory"));
        } else {
            elementClass = AnnouncementDetailActivity.class;
            resultIntent = new Intent(getApplicationContext(), AnnouncementDetailActivity.class);
            // The company code is passed on only when the message carries one.
            if (data.containsKey("companyCode")) {
                resultIntent.putExtra("companyCode", data.get("companyCode"));
            }
        }
        // A missing or non-numeric id throws NumberFormatException here, before anything is
        // posted, and sendNotification catches it.
        resultIntent.putExtra("id", Integer.valueOf(data.get("id")));
        resultIntent.putExtra("type", data.get("type"));


        // HTML is flattened to plain text first, with the mode flag on API 24 and up where the
        // one-argument form is deprecated.
        String content = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(data.get("description"), Html.FROM_HTML_MODE_LEGACY).toString() :
                Html.fromHtml(data.get("description")).toString();
        try{
            // Decoding runs after HTML rendering: "50%25 off" becomes "50% off" and a '+' becomes
            // a space, while a stray '%' throws and the rendered text is kept.
            content = URLDecoder.decode(content, "UTF-8");
        }catch(Exception e){
            e.printStackTrace();
        }

        String title = data.get("title");
        Log.e("title_no_decode", "" + title);
        try {
            // The title is only URL-decoded, not HTML-rendered; if decoding fails the raw title is
            // shown.
            title = URLDecoder.decode(title, "UTF-8");
            Log.e("title_decode", "" + title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(elementClass);

        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // The parsed "id" is the request code, so each news or announcement keeps its own
        // PendingIntent.
        // FLAG_CANCEL_CURRENT drops an existing matching PendingIntent so this one is built with
        // the current extras.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(Integer.valueOf(data.get("id")), PendingIntent.FLAG_CANCEL_CURRENT);
        // Uses the channel created above; on API 26 and up a notification for a channel that does
        // not exist is not shown.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "notif_channel_4")
                .setSmallIcon(R.drawable.ic_notif)
                .setContentTitle(title)
                .setContentText(content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
        }

        mBuilder.setContentIntent(resultPendingIntent);
        Notification notification = mBuilder.build();
        // FLAG_AUTO_CANCEL removes the notification when tapped, and FLAG_ONLY_ALERT_ONCE keeps a
        // repost with the same id from sounding again. The defaults bits count below API 26; from
        // API 26 the channel decides sound, light and vibration.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;

        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        // Same int as the request code, so a repeat of one item replaces its notification; a news
        // item and an announcement with equal ids also replace each other.
        mNotificationManager.notify(Integer.valueOf(data.get("id")), notification);
    }


    /**
     * Price alert on notif_channel_3 that opens CompanyDetailActivity for the company code. It
     * posts only when the logged-in user has a non-empty id; otherwise it does nothing.
     */
    private void pushAlert(Map<String, String> data) {
        PelvaViaApplication mApplication = (PelvaViaApplication) getApplication();
        if (mApplication.getLoggedInUser().getId() == null || mApplication.getLoggedInUser().getId().isEmpty()) {

        } else {
            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            createNotificationChannel(mNotificationManager, "notif_channel_3", "Alert Notification", "Notification of price alert");
            Intent newIntent = new Intent(getApplicationContext(), CompanyDetailActivity.class);
            newIntent.putExtra("code", data.get("companyCode"));
            // A missing or non-numeric id throws here, before anything is posted.
            newIntent.putExtra("id", Integer.valueOf(data.get("id")));
            newIntent.putExtra("type", data.get("type"));

            // Same render-then-decode order as the news path, so the same percent and plus rules
            // hold.
            String content = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    Html.fromHtml(data.get("description"), Html.FROM_HTML_MODE_LEGACY).toString() :
                    Html.fromHtml(data.get("description")).toString();
            try{
                content = URLDecoder.decode(content, "UTF-8");
            }catch(Exception e){
                e.printStackTrace();
            }

            String title = data.get("title");

            Log.e("title_no_decode", title);
            try {
                title = URLDecoder.decode(title, "UTF-8");

                Log.e("title_decode", title);
            } catch (Exception e) {
                e.printStackTrace();
            }

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addParentStack(CompanyDetailActivity.class);
            stackBuilder.addNextIntent(newIntent);

            // FLAG_UPDATE_CURRENT keeps an existing PendingIntent for the same company code and
            // replaces its extras with the newest message's.
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(data.get("companyCode").hashCode(), PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(this, "notif_channel_3")
                    .setSmallIcon(R.drawable.ic_notif)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notifBuilder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
            notifBuilder.setContentIntent(resultPendingIntent);
            Notification notification = notifBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
            // The id is the company code's hash, so a newer alert for the same company replaces
            // the previous one. A missing companyCode throws above, and the caller catches it.
            mNotificationManager.notify(data.get("companyCode").hashCode(), notification);
        }
    }


    /**
     * Builds from a JSONObject: getString throws JSONException for a missing description, title or
     * id, and the throws clause passes it to the caller. The notification id is the hash of the
     * "id" string, so messages with the same id replace each other.
     */
    private void pushGeneralNotif(JSONObject data) throws JSONException {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Same HTML rendering and URL decoding as the map-based builders.
        String content = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(data.getString("description"), Html.FROM_HTML_MODE_LEGACY).toString() :
                Html.fromHtml(data.getString("description")).toString();
        try{
            content = URLDecoder.decode(content, "UTF-8");
        }catch(Exception e){
            e.printStackTrace();
        }

        String title = data.getString("title");

        Log.e("title_no_decode", title);
        try {
            title = URLDecoder.decode(title, "UTF-8");

            Log.e("title_decode", title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tinted with colorPrimary, where the other builders use colorAccent.
        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notif)
                .setContentTitle(title)
                .setContentText(content)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setAutoCancel(true)
                .build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        mNotificationManager.notify(data.getString("id").hashCode(), notification);
    }

    /**
     * General notification on notif_channel_2 that opens the grid menu. Its id is the title's
     * hash, so messages with equal titles replace each other. A null title hashes like an empty
     * one.
     */
    private void pushGeneralNotification(String title, String body) {

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        createNotificationChannel(mNotificationManager, "notif_channel_2", "General Notification", "Any Information");

        Intent intent = new Intent(this, GridMenuActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every general notification share one
        // PendingIntent to the grid menu.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "notif_channel_2")
                .setSmallIcon(R.drawable.ic_notif)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
        }
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_LIGHTS;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        mNotificationManager.notify(Objects.hashCode(title), notification);
    }


    /**
     * Creating a channel whose id already exists only updates its name and description, so the
     * push methods can call this before every post.
     */
    private void createNotificationChannel(NotificationManager notificationManager, String CHANNEL_ID, String name, String description) {
        // Create the Notification Channel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Default importance plays sound but does not pop up on screen.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            notificationManager.createNotificationChannel(channel);
        }
    }

}

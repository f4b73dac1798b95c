/*
 * Drives NotificationService.onMessageReceived under Robolectric with hand-built data maps. The
 * tests then check what lands in the shadow NotificationManager: the channel, the title, and the
 * activity that the content intent opens. The last test follows the token from FcmManager and the
 * repository to the devices the server stores. The service is built without the DI graph:
 * deliver() makes a fresh service each time and sets its members by hand, with a repository whose
 * API client comes from Net. The whole class shares the server started once in start().
 */
package com.pelvavia.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pelvavia.R;
import com.pelvavia.data.remote.client.PelvaViaService;
import com.pelvavia.pelvavia.notification.domain.usecase.ClearFcmFromLocalStorage;
import com.pelvavia.activity.AnnouncementDetailActivity;
import com.pelvavia.sections.company_detail.CompanyDetailActivity;
import com.pelvavia.sections.menu.GridMenuActivity;
import com.pelvavia.sections.newsdetails.presentation.NewsDetailActivity;
import com.pelvavia.sections.notification.data.NotificationRepository;
import com.pelvavia.sections.notification.di.NotificationModule;
import com.pelvavia.sections.notification.domain.usecase.GetFcmFromLocalStorage;
import com.pelvavia.sections.notification.domain.usecase.SaveFcmIdLocally;
import com.pelvavia.sections.notification.domain.usecase.SendFcmIdToServer;
import com.pelvavia.sections.notification.fcm.FcmManager;
import com.pelvavia.sections.notification.fcm.NotificationService;
import com.pelvavia.server.ReplacementServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.pelvavia.testing.WaitKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A push message shows a notification that opens the screen its type names; the token path. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobTest {
    /**
     * Set once before any test runs; the token test reads the server's stored devices through it.
     */
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = Net.start();
    }

    /**
     * Each call builds a new repository, with NotificationModule's FCM preference manager and a
     * fresh API service from Net.
     */
    private static NotificationRepository repository(Application app) {
        NotificationModule m = NotificationModule.INSTANCE;
        PelvaViaService api = Net.service(app);
        return m.provideNotificationRepository(app, m.provideSharedPreferenceFcm(), api);
    }

    /** The service as the system creates it, with the members the graph injects. */
    private static NotificationService service(Application app) {
        NotificationService service = Robolectric.buildService(NotificationService.class).get();
        service.setSharedPreferenceManagerFCM(NotificationModule.INSTANCE.provideSharedPreferenceFcm());
        service.setSendFcmIdToServer(new SendFcmIdToServer(repository(app)));
        return service;
    }

    /**
     * Each call uses a new service instance, but the returned list comes from the app-wide
     * NotificationManager shadow. Notifications posted earlier in the same test therefore stay in
     * it, so callers pick entries by index or by id.
     */
    private static List<Notification> deliver(Map<String, String> data) {
        Application app = RuntimeEnvironment.getApplication();
        service(app).onMessageReceived(new RemoteMessage.Builder("server@fcm.googleapis.com").setData(data).build());
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * When the pending intent holds several intents, the last one is the activity that starts on
     * top. The earlier ones form the stack behind it.
     */
    private static Intent opened(Notification n) {
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    @Test
    public void targetAlertOpensTheCompanyOnTheAlertChannel() {
        Map<String, String> data = new HashMap<>();
        // The title arrives with '+' for the space and must show as 'Price alert', so the service
        // decodes it before display.
        data.put("title", "Price+alert");
        data.put("type", "targetAlert");
        data.put("companyCode", "NABIL");
        data.put("id", "7");
        data.put("description", "NABIL reached <b>1200</b>");
        List<Notification> shown = deliver(data);
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        // The channel follows the type: this alert goes to channel 3, news to channel 4, and an
        // unlisted type to channel 2, as the other tests assert.
        assertEquals("notif_channel_3", n.getChannelId());
        assertEquals("Price alert", n.extras.getString(Notification.EXTRA_TITLE));
        Intent target = opened(n);
        assertEquals(CompanyDetailActivity.class.getName(), target.getComponent().getClassName());
        // The company code travels under the key 'code' here, while the announcement intent below
        // uses 'companyCode'.
        assertEquals("NABIL", target.getStringExtra("code"));
    }

    @Test
    public void newsAndAnnouncementsOpenTheirDetailOverTheHomeGrid() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Headline");
        data.put("type", "news");
        data.put("id", "1009");
        data.put("newsCategory", "3");
        Notification news = deliver(data).get(0);
        assertEquals("notif_channel_4", news.getChannelId());
        Intent[] stack = shadowOf(news.contentIntent).getSavedIntents();
        // The home grid sits at the bottom of the saved stack, under the article.
        assertEquals(GridMenuActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(NewsDetailActivity.class.getName(), opened(news).getComponent().getClassName());
        // The id string from the payload reaches the detail as an int extra.
        assertEquals(1009, opened(news).getIntExtra("id", 0));
        data.put("id", "1010"); // a later news opens its own article
        deliver(data);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The second news is found under notification id 1010. The payload id is thus the
        // notification id, so a news with a new id adds a notification rather than replacing the
        // first.
        assertEquals(1010, opened(shadowOf(manager).getNotification(1010)).getIntExtra("id", 0));
        manager.cancel(1010);
        data.put("id", "1009");
        // The detail the push opens loads the article from the server.
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, opened(news)).setup().get();
        TextView title = detail.findViewById(R.id.txtTitle);
        WaitKt.waitUntil(10, () -> title.getText().toString().equals("Banks cut deposit rates again"));

        // Only the type changes here; the map still holds the news id and category, and
        // companyCode is added for the announcement intent.
        data.put("type", "announcement");
        data.put("companyCode", "NABIL");
        List<Notification> shown = deliver(data);
        // Takes the last notification, because the earlier news notifications from this test can
        // still be in the list.
        Intent announcement = opened(shown.get(shown.size() - 1));
        assertEquals(AnnouncementDetailActivity.class.getName(), announcement.getComponent().getClassName());
        assertEquals("NABIL", announcement.getStringExtra("companyCode"));
    }

    @Test
    public void otherTypesOpenTheHomeGridAndUntitledDataShowsNothing() {
        Map<String, String> untitled = new HashMap<>();
        untitled.put("type", "promo");
        // A payload without a title posts nothing, even for a type that would otherwise open the
        // home grid.
        assertTrue(deliver(untitled).isEmpty());

        // Copies the untitled map so the type carries over and only title and body are added.
        Map<String, String> data = new HashMap<>(untitled);
        data.put("title", "Hello");
        data.put("body", "Market news");
        Notification n = deliver(data).get(0);
        assertEquals("notif_channel_2", n.getChannelId());
        assertEquals(GridMenuActivity.class.getName(), opened(n).getComponent().getClassName());
    }

    @Test
    public void withoutPlayServicesTheListenerGetsAnEmptyTokenAndATokenSentIsKeptByTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationRepository repo = repository(app);
        // FcmManager gets all four token use cases over one repository, wired as
        // NotificationModule provides it.
        FcmManager fcm = NotificationModule.INSTANCE.provideFcmManager(app, new ClearFcmFromLocalStorage(repo),
                new GetFcmFromLocalStorage(repo), new SendFcmIdToServer(repo), new SaveFcmIdLocally(repo));
        // A one-slot array lets the lambda store the id. Null means the listener has not fired
        // yet, which the wait tells apart from an empty-string answer.
        String[] token = {null};
        fcm.setListenerReturnsId(id -> token[0] = id);
        fcm.initGcmRegister();
        WaitKt.waitUntil(10, () -> token[0] != null);
        // With no Play services under Robolectric, the listener still gets called, with an empty
        // token.
        assertEquals("", token[0]);

        // sendRegistrationTokenToServer is a suspend function, so Java calls it inside
        // runBlocking, passing on the continuation the lambda receives.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> repo.sendRegistrationTokenToServer("tok-job-1", cont));
        // After sending, the repository also returns the token locally.
        assertEquals("tok-job-1", repo.getRegistrationToken());
        boolean kept = false;
        // The token counts as kept if any entry in the account part's devices array has it as
        // deviceToken.
        for (com.google.gson.JsonElement d : server.store().part("account").getAsJsonArray("devices")) {
            kept |= d.getAsJsonObject().get("deviceToken").getAsString().equals("tok-job-1");
        }
        assertTrue(kept);
    }
}

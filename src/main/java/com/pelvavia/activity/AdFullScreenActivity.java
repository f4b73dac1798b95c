/*
 * Shows a full-screen advert passed in the intent, but only when displayPage decides it is due;
 * otherwise the activity finishes at once. When shown, the ad image loads asynchronously; its
 * success callback reveals the close control and starts a per-second countdown that finishes the
 * activity when it runs out, while a load error reveals the close control and finishes
 * immediately. Tapping the image opens the ad link in an external viewer. displayPage also records
 * each display in advert shared preferences, and later calls read that record to decide whether to
 * repeat the ad.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvavia.R;
import com.pelvavia.api.CallbackNoData;
import com.pelvavia.api.Urls;
import com.pelvavia.model.Ad;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceAdvert;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class AdFullScreenActivity extends AppCompatActivity {
    public static final String NEW_AD = "NEW_AD";
    /**
     * Tick interval for the countdown, so the remaining-time label refreshes once per second.
     */
    private final int SECOND_IN_MILLISECOND = 1000;
    private ImageView ivAd;
    private TextView txtClose;
    private TextView txtAdTimer;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ad ad = getIntent().getParcelableExtra(NEW_AD);
        // displayPage has a side effect: whenever it returns true, it has already stored this ad
        // as the last one displayed.
        if (displayPage(ad)) {
            setContentView(R.layout.full_ad_view);
            txtClose = findViewById(R.id.txtClose);
            txtClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ivAd = findViewById(R.id.ivAd);
            ivAd.setTag(ad);
            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad is read back from the view tag rather than the enclosing local, so
                    // the listener depends only on the tag set just above.
                    Ad ad = (Ad) v.getTag();
                    navigateToUrl(ad.getAdLink());
                }
            });
            txtAdTimer = findViewById(R.id.txtAdTimer);
            // Shows the full timeout before the image finishes loading; the countdown below
            // replaces this text on each tick.
            txtAdTimer.setText(ad.getImageTimeout() + getString(R.string.seconds_remaining));
            Utility.loadImage(Urls.GET_AD_IMAGE + ad.getImageName(),
                    new WeakReference<ImageView>(ivAd), new CallbackNoData() {
                        @Override
                        public void onSuccess() {
                            txtClose.setVisibility(View.VISIBLE);
                            // Example: an image timeout of 5 gives a 5000 ms timer ticking every
                            // 1000 ms, so the label counts down from about 5 and onFinish closes
                            // the screen.
                            countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(ad.getImageTimeout()), SECOND_IN_MILLISECOND) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Remaining milliseconds are truncated to whole seconds, so
                                    // 2999 ms shows as 2.
                                    txtAdTimer.setText(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + (getString(R.string.seconds_remaining)));
                                }

                                @Override
                                public void onFinish() {
                                    closeActivity();
                                }
                            };
                            countDownTimer.start();
                        }

                        @Override
                        public void onError() {
                            txtClose.setVisibility(View.VISIBLE);
                            closeActivity();
                        }
                    });
        } else {
            closeActivity();
        }
    }

    private void navigateToUrl(String url) {
        // Only non-empty links containing "http" are opened; anything else makes the tap do
        // nothing.
        if (url != null && !url.isEmpty() && url.contains("http")) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        }
    }

    private void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is created only after a successful image load, so it can still be null here;
        // cancelling stops onFinish from calling finish on a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Decides whether the ad is due, checking in order: expiry, a different ad id, a changed
     * publish date, then elapsed repeat time. Each true branch stores the current time, ad id and
     * publish date for the next call to compare against.
     */
    private boolean displayPage(Ad ad) {
        SharedPreferenceAdvert sharedPreferenceAdvert = new SharedPreferenceAdvert(getApplicationContext());
        Calendar currentCalendar = Calendar.getInstance();
        // With no expiry date this calendar keeps its creation time, taken just after
        // currentCalendar, so the expiry check below does not reject the ad.
        Calendar adExpiryCalendar = Calendar.getInstance();
        if (ad.getExpiryDate() != null && !ad.getExpiryDate().isEmpty()) {
            adExpiryCalendar.setTime(DateUtility.getDateFromSimpleDateFormatString(ad.getExpiryDate()));
        }
        if (currentCalendar.getTimeInMillis() > adExpiryCalendar.getTimeInMillis()) {
            return false;
        } else if (ad.getId() != sharedPreferenceAdvert.getLastAdId()) {
            sharedPreferenceAdvert.storeAdDetails(currentCalendar.getTimeInMillis(), ad.getId(), DateUtility.getFormatedUnixDateFromServerDate(ad.getPublishedOn()));
            return true;
        } else if (DateUtility.getFormatedUnixDateFromServerDate(ad.getPublishedOn()) != sharedPreferenceAdvert.getLastPublishedDate()) {
            sharedPreferenceAdvert.storeAdDetails(currentCalendar.getTimeInMillis(), ad.getId(), DateUtility.getFormatedUnixDateFromServerDate(ad.getPublishedOn()));
            return true;
        } else if (currentCalendar.getTimeInMillis() - sharedPreferenceAdvert.getLastDisplayedTime() > TimeUnit.HOURS.toMillis(ad.getRepeatDuration())) {
            sharedPreferenceAdvert.storeAdDetails(currentCalendar.getTimeInMillis(), ad.getId(), DateUtility.getFormatedUnixDateFromServerDate(ad.getPublishedOn()));
            return true;
        } else {
            return false;
        }
    }
}

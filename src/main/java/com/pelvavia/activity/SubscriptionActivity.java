/*
 * Shows the subscription screen from its layout with a back-enabled toolbar titled from a string
 * resource, and reports a screen view to Google Analytics under that title on each resume.
 */
package com.pelvavia.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;

public class SubscriptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), getString(R.string.text_subscription), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName(geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}

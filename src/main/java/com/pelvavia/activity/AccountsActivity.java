/*
 * Shows the account screen: onCreate sets the layout, titles the toolbar, and places one
 * account-detail fragment in the frame with a fade transition. The toolbar title set here is then
 * used as the analytics screen name each time the screen resumes.
 */
package com.pelvavia.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.fragment.UserDetailFragment;

public class AccountsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts);
        initViews();
    }

    private void initViews() {
        super.initView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setToolbarTitle(toolbar, getString(R.string.text_account), true);
        // Currently always a fresh UserDetailFragment, whatever user type gets logged; its class
        // simple name becomes the fragment tag.
        Fragment accountSummaryFragment = getCurrentFragment();
        try {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.enter, R.anim.exit)
                    .replace(R.id.frameLayoutAccounts, accountSummaryFragment, accountSummaryFragment.getClass().getSimpleName())
                    .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
            showDataView();
        } catch (Exception e) {
            // Any exception from building or committing the transaction swaps the data view for
            // the error view with a fixed message.
            showErrorLoading("Something went wrong");
        }
    }

    private Fragment getCurrentFragment() {
        showLog("User type", application.getLoggedInUser().getUserType() + "");
        return UserDetailFragment.newInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the title set in initViews, so analytics reports the same name the toolbar shows.
        tracker.setScreenName(geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}

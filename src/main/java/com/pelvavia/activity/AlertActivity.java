/*
 * Shows the alert list screen: sets its layout, installs the toolbar as the action bar with an up
 * arrow, and titles it "AlertList".
 */
package com.pelvavia.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pelvavia.R;

public class AlertActivity extends BaseActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_alert);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarTitle("AlertList");
    }
}

/*
 * Hilt-injected screen that shows the add-purchase-record layout for the client passed in
 * SELECTED_USER. The optional PURCHASE_RECORD extra switches the toolbar title to edit mode, and
 * the home button closes the screen.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.model.Client;
import com.pelvavia.sections.transactions.domain.PurchaseRecord;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AddPurchaseRecordActivity extends Hilt_AddPurchaseRecordActivity {

  public static final String SELECTED_USER = "SELECTED_USER";
  public static final String PURCHASE_RECORD = "PURCHASE_RECORD";
  Client client;
  Toolbar mToolbar;
  PurchaseRecord purchaseRecord;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both extras are read before the layout is set. A null PURCHASE_RECORD means a new record.
    client = getIntent().getParcelableExtra(SELECTED_USER);
    purchaseRecord = getIntent().getParcelableExtra(PURCHASE_RECORD);
    setContentView(R.layout.activity_add_purchase_record);
    initViews();

  }

  @Override
  protected void onResume() {
    super.onResume();
    tracker.setScreenName(geToolbarTitle());
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  protected void initViews() {
    super.initView();
    mToolbar = findViewById(R.id.toolbar);
    // The presence of a record alone picks the title: edit if one was passed, add otherwise.
    if (purchaseRecord != null)
      setCustomToolbarTitle(mToolbar, getString(R.string.edit_purchase_record), "");
    else {
      setCustomToolbarTitle(mToolbar, getString(R.string.add_purchase_records), "");
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Up simply closes the screen with no result set.
      case android.R.id.home:
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}

/*
 * Hilt-injected screen that hosts a CompanyListFragment flagged with IS_FROM_WATCHLIST so the list
 * serves adding watchlist entries. Up and back both set RESULT_OK before closing, so the caller
 * hears back whenever the screen ends through either one.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.fragment.CompanyListFragment;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class AddWatchListActivity extends Hilt_AddWatchListActivity {

  public static final String IS_FROM_WATCHLIST = "isFromWatchList";
  Toolbar mToolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_watchlist);
    initView();
    // On recreation, the fragment manager restores the fragment it already has, so adding another
    // here would stack a duplicate.
    if (savedInstanceState != null) {
      return;
    }
    CompanyListFragment companyListFragment = new CompanyListFragment();
    Bundle arg = new Bundle();
    arg.putBoolean(IS_FROM_WATCHLIST, true);
    companyListFragment.setArguments(arg);
    getSupportFragmentManager()
      .beginTransaction()
      .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
      .replace(R.id.fragmentContentLayout, companyListFragment, companyListFragment.getClass().getSimpleName())
      .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();


  }

  @Override
  protected void onResume() {
    super.onResume();
    tracker.setScreenName(geToolbarTitle());
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  @Override
  protected void initView() {
    super.initView();
    mToolbar = findViewById(R.id.toolbar);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setToolbarTitle("ADD Watchlist");
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Sets RESULT_OK before finish(), as onBackPressed does, so up and back give the caller
        // the same result.
        setResult(RESULT_OK);
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBackPressed() {
    setResult(RESULT_OK);
    super.onBackPressed();
  }
}

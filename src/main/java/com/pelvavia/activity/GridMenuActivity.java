/*
 * Home screen that lays out the menu entries from NewMenuManager in a three-column grid and turns
 * each tap into an Intent: to LoginActivity for the login entry, or to MainActivity carrying the
 * entry id. The toolbar label switches between login and logout according to
 * application.getLoggedInUser and is refreshed in onResume; logout passes through a confirmation
 * dialog and then a loading dialog. On creation it also requests a full-screen ad from the
 * Repository and opens AdFullScreenActivity when one is published. Leaving takes two back presses
 * within two seconds.
 */
package com.pelvavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.Repository.Repository;
import com.pelvavia.adapter.GridMenuRecyclerAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.dialogs.SimpleDialogFragment;
import com.pelvavia.helper.NewMenuManager;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.Ad;
import com.pelvavia.model.AdType;
import com.pelvavia.model.MenuItem;
import com.pelvavia.utility.Utility;

public class GridMenuActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate; the same key is forwarded to MainActivity.
     */
    public static final String REDIRECTED_FROM_NOTIF = "redirectedFromNotif";
    TextView txtLogin;
    Toolbar toolbar;
    GridMenuRecyclerAdapter gridMenuRecyclerAdapter;
    RecyclerView rvGridMenuList;
    /**
     * Used both as the grid span count and as the divisor for each cell's width.
     */
    private final int numberOfGrids = 3;
    /**
     * Set by the first back press and cleared by a delayed Runnable two seconds later.
     */
    private boolean doubleBackToExitPressedOnce = false;
    public final int REQUEST_CODE = 204;
    private Repository repository;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_menu);
        // A launch from a notification forwards straight to MainActivity, copying the selected
        // menu id only when the incoming Intent has one; this activity is not finished and still
        // builds its views.
        if (getIntent().getBooleanExtra(REDIRECTED_FROM_NOTIF, false)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(REDIRECTED_FROM_NOTIF, true);
            if (getIntent().hasExtra("redirectToSelectedMenuOption")) {
                intent.putExtra("redirectToSelectedMenuOption", getIntent().getIntExtra("redirectToSelectedMenuOption", -1));
            }
            startActivity(intent);
        }
        // The repository must exist before initiateViews, whose last step, getAd, uses it.
        repository = Repository.getInstance(api);
        initiateViews();
    }

    private void initiateViews() {

        super.initView();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setLogo(R.drawable.app_icon);
        txtLogin = ((TextView) toolbar.findViewById(R.id.txtLogin));

        txtLogin.setText(getString(R.string.text_login));
        txtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null user or an empty id counts as logged out, the same test onResume uses to
                // pick the label.
                if (application.getLoggedInUser() == null || application.getLoggedInUser().getId().isEmpty()) {
                    startNextActivity(NewMenuManager.HEADER_ID_LOGIN);
                } else {
                    SimpleDialogFragment confirmationDialogFragment = new SimpleDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("DISPLAY_TEXT_KEY", getString(R.string.msg_logout));
                    bundle.putCharSequence("POSITIVE_BUTTON_TEXT", "Yes");
                    confirmationDialogFragment.setArguments(bundle);
                    confirmationDialogFragment.showCancelBtn(true);
                    confirmationDialogFragment.setOnPositiveButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utility.showLoadingDialog(getSupportFragmentManager(), getString(R.string.text_logging_out));
                            // Both outcomes reset the label to the login text and hide the loading
                            // dialog through runOnUiThread, so the thread the callback runs on
                            // does not matter.
                            application.logout(GridMenuActivity.this, new Callback() {
                                @Override
                                public void onSuccess(Object object) throws Exception {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            txtLogin.setText(getString(R.string.login));
                                            Utility.hideLoadingDialog(getSupportFragmentManager());
                                        }
                                    });
                                }

                                @Override
                                public void onError(String errorMessage) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            txtLogin.setText(getString(R.string.login));
                                            Utility.hideLoadingDialog(getSupportFragmentManager());
                                        }
                                    });
                                }
                            });
                            // The confirmation closes as soon as logout starts; the loading dialog
                            // shown above covers the wait.
                            confirmationDialogFragment.dismiss();
                        }
                    });

                    confirmationDialogFragment.show(getSupportFragmentManager(), SimpleDialogFragment.class.getSimpleName());


                }
            }
        });

        TextView toolbarTitle = ((TextView) toolbar.findViewById(R.id.txtToolbarTitle));
        toolbarTitle.setText(getString(R.string.app_name));

        rvGridMenuList = (RecyclerView) findViewById(R.id.rvGridMenuList);

        rvGridMenuList.setLayoutManager(new GridLayoutManager(this, numberOfGrids, GridLayoutManager.VERTICAL, false));
        // Stays 0 on phones, so the adapter gets a cell width of 0; on tablets it is the screen
        // width in dp, split into three by integer division, so 800 dp gives 266.
        int widthInDp = 0;
        boolean isTablet = Utility.isTablet(this);


        if (isTablet) {
            int screenWidthInDp = Utility.pxToDp(getResources().getDisplayMetrics().widthPixels);
            widthInDp = screenWidthInDp;
        }


        NewMenuManager menuManager = new NewMenuManager(this);
        gridMenuRecyclerAdapter = new GridMenuRecyclerAdapter(menuManager.getGridMenuList(), (widthInDp / numberOfGrids));
        rvGridMenuList.setAdapter(gridMenuRecyclerAdapter);


        gridMenuRecyclerAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<MenuItem>() {
            @Override
            public void onRecyclerViewItemClick(MenuItem dataObject, int position) {

                // The clicked item's id picks the destination in startNextActivity.
                startNextActivity(dataObject.getId());

            }
        });

        getAd();
    }

    @Override
    protected void onResume() {
        // Recomputed on every resume, so the label reflects a login or logout done in another
        // screen.
        if (application.getLoggedInUser() != null && !application.getLoggedInUser().getId().isEmpty()) {
            txtLogin.setText(getString(R.string.title_logout));
        } else {
            txtLogin.setText(getString(R.string.text_login));
        }
        super.onResume();
    }

    private void startNextActivity(int itemId) {

        // 107 is the login menu item
        if (itemId == NewMenuManager.HEADER_ID_LOGIN) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("redirectToSelectedMenuOption", itemId);
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        manageBackButton();
    }

    private void manageBackButton() {

        // A second press while the flag is still set exits through the default back handling.
        // Otherwise the flag is set, a hint is shown and the flag is cleared after 2000 ms, so
        // presses 1.5 s apart exit and presses 3 s apart only show the hint again.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);

    }

    /**
     * showLoading runs before the request and showDataView runs in both callbacks, so the data
     * view returns whether or not an ad arrives; a null or unpublished ad opens nothing.
     */
    public void getAd() {
        showLoading();
        repository.getAd(AdType.FULL_SCREEN, new Callback<Ad>() {
            @Override
            public void onSuccess(Ad ad) {
                if (ad != null && ad.isPublished()) {
                    Intent intent = new Intent(GridMenuActivity.this, AdFullScreenActivity.class);
                    intent.putExtra("NEW_AD", ad);
                    startActivity(intent);
                }
                showDataView();
            }

            @Override
            public void onError(String errorMessage) {
                showDataView();
            }
        });
    }


    public void getFooterAd() {

        repository.getAd(AdType.FOOTER, new Callback<Ad>() {
            @Override
            public void onSuccess(Ad ad) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onError(String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });


    }


}

/*
 * Lists subscription transaction history, fetched through api.getSubscriptionHistoryList, in a
 * vertical RecyclerView with dividers. initView must run before the fetch, because the success
 * callback writes into the adapter that initView creates. The received list is reversed in place
 * on the UI thread and replaces the adapter's contents. Errors show a full-screen message whose
 * retry control repeats the fetch.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.adapter.SubscriptionHistoryAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.model.SubscriptionHistory;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class SubscriptionHistoryActivity extends BaseActivity {

    private RecyclerView rvSubsHistory;
    private SubscriptionHistoryAdapter subscriptionHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_history);
        initView();
        getAllSubsHistories();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.setScreenName(geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void getAllSubsHistories() {
        try {
            // The request body is an empty JSON object; no fields are added here.
            JSONObject userJsonObject = new JSONObject();
            showLoading();
            api.getSubscriptionHistoryList(userJsonObject, new Callback<List<SubscriptionHistory>>() {
                @Override
                public void onSuccess(final List<SubscriptionHistory> mResult) throws Exception {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reversing flips the order the API returned, so the last element is
                            // shown first; the list passed in is itself modified.
                            Collections.reverse(mResult);
                            subscriptionHistoryAdapter.setSubscriptionHistoryList(mResult);
                            showDataView();
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    // Network errors and exceptions while starting the request both show the same
                    // empty-state icon with a "Retry" label.
                    showErrorLoading(error, "Retry", R.drawable.ic_empty_state);
                }
            });
        } catch (Exception e) {
            showErrorLoading(getString(R.string.internal_error_msg), "Retry", R.drawable.ic_empty_state);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), getString(R.string.text_transaction_history), true);
        rvSubsHistory = findViewById(R.id.rvSubsHistory);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rvSubsHistory.setHasFixedSize(true);
        rvSubsHistory.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        subscriptionHistoryAdapter = new SubscriptionHistoryAdapter(new ArrayList<SubscriptionHistory>());
        rvSubsHistory.setLayoutManager(new LinearLayoutManager(SubscriptionHistoryActivity.this));
        rvSubsHistory.setAdapter(subscriptionHistoryAdapter);
        // Uses the list as this screen's mLayoutDataView.
        mLayoutDataView = rvSubsHistory;
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllSubsHistories();
            }
        });
    }

    /**
     * Builds ten entries for i = 0 to 9, with amount i * 1000, transaction number 124567 * i and
     * the current date; e.g. i = 2 gives 2000 and 249134.
     */
    private List<SubscriptionHistory> getDummySubsList() {
        List<SubscriptionHistory> subsList = new ArrayList<SubscriptionHistory>();
        for (int i = 0; i < 10; i++) {
            SubscriptionHistory history = new SubscriptionHistory();
            history.setTotalSubscriptionAmount(i * 1000);
            history.setTransactionDate(new Date());
            history.setTransactionNumber(124567 * i);
            history.setTxnMessage("Message " + i);
            subsList.add(history);
        }
        return subsList;
    }
}

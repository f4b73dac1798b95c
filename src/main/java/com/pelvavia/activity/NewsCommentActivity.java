/*
 * Lists the comments of one news item and lets a logged-in user post a new one. The news ID comes
 * from the NEWS_ID intent extra and is sent with both the fetch request and the save request. The
 * fetch fills the adapter or shows an empty or error state; a successful save clears the input and
 * starts the fetch again so the new comment appears. The isLoading flag guards the fetch against
 * overlapping calls from the swipe refresh, the reload button and the post flow. Most view updates
 * from the API callbacks go through runOnUiThread.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.pelvavia.R;
import com.pelvavia.adapter.NewsCommentAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.NewsComment;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsCommentActivity extends BaseActivity {

    TextView btnSendComment;
    EditText etxtNewsComment;
    RecyclerView rvCommentList;
    NewsCommentAdapter newsCommentAdapter;
    public static final String NEWS_ID = "NEWS_ID";
    private int newsId = 0;
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment);
        // A missing extra leaves the ID at 0, which is then sent as newsID in both requests.
        newsId = getIntent().getIntExtra(NEWS_ID, 0);
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), getString(R.string.text_comment), true);
        initiateView();
        initiateNewsCommentApiCall();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The news ID is part of the screen name, so each article is reported as its own screen.
        tracker.setScreenName("News Comment_newsId_" + newsId);
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .build());
    }

    /**
     * Wires the list, its adapter and the refresh and reload controls. It must run before
     * initiateNewsCommentApiCall, which reads the adapter's item count.
     */
    private void initiateView() {
        /**
         * Initates views in page
         */
        initView();

        btnSendComment = findViewById(R.id.btnSendComment);
        btnSendComment.setOnClickListener(postClickListener);
        etxtNewsComment = findViewById(R.id.etxtNewsComment);
        rvCommentList = findViewById(R.id.rvCommentList);
        rvCommentList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCommentList.setHasFixedSize(true);
        // The adapter starts empty, so the first fetch shows the full-page loader rather than the
        // swipe spinner.
        newsCommentAdapter = new NewsCommentAdapter(new ArrayList<>());
        rvCommentList.setAdapter(newsCommentAdapter);
        rvCommentList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Pull-to-refresh and the reload button share the same fetch, so the isLoading guard
        // applies to both.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initiateNewsCommentApiCall();
            }
        });

        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initiateNewsCommentApiCall();
            }
        });
    }

    /**
     * Hands the parsed list to the adapter and switches to the data view on the main thread, since
     * it is called from the API success callback.
     */
    private void setItemsInAdapter(List<NewsComment> itemList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                newsCommentAdapter.setNewsCommentList(itemList);
                showDataView();
            }
        });
    }

    /**
     * Fetches the comments for newsId and drives the page state. Success shows the data view, code
     * 13 shows an empty-state message, and anything else shows an error view with the server
     * message, an unknown-error text or a no-network text. A call made while a fetch is in
     * progress returns at once, so a refresh during loading is dropped.
     */
    private void initiateNewsCommentApiCall() {
        /**
         * Initiates news comment api call
         */
        if (isLoading) {
            return;
        }
        if (Utility.isNetworkAvailable(this)) {
            // With no items yet the whole page shows the loader; with items, only the swipe
            // spinner runs and the old list stays visible.
            if (newsCommentAdapter.getItemCount() == 0) {
                showLoading();
            } else {
                mSwipeRefreshLayout.setRefreshing(true);
            }
            try {
                // Set before the request is sent, and cleared at the end of onSuccess, in onError
                // and in the catch, so a later refresh is accepted again.
                isLoading = true;
                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("newsID", newsId);
                api.post(Urls.GET_NEWS_COMMENT, null, jsonRequest, new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) throws Exception {
                        if (response.getInt("responseCode") == 1) {
                            // The "comments" array is mapped to NewsComment objects, and this list
                            // replaces the adapter's list.
                            final List<NewsComment> itemList = GsonUtils.getListFromJsonArray(response.getJSONArray("comments"), NewsComment.class);
                            setItemsInAdapter(itemList);
                        }
                        ///case for no data found
                        else if (response.getInt("responseCode") == 13) {
                            final String error = response.getString("responseMessage");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Code 13 shows the fixed no-comments text with the
                                    // empty-state icon instead of the server message.
                                    showErrorLoading(getString(R.string.msg_no_comments), getString(R.string.try_again), R.drawable.ic_empty_state);
                                }
                            });
                        } else {
                            final String error = response.getString("responseMessage");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null message falls back to the generic
                                    // unknown-server-error text.
                                    showErrorLoading(error == null ? getString(R.string.text_unknown_server_error) : error, getString(R.string.try_again), R.drawable.ic_network_error);
                                }
                            });
                        }
                        isLoading = false;
                    }

                    @Override
                    public void onError(final String error) {
                        isLoading = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorLoading(error == null ? getString(R.string.text_unknown_server_error) : error, getString(R.string.try_again), R.drawable.ic_network_error);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                isLoading = false;
                e.printStackTrace();
                showErrorLoading(getString(R.string.internal_error_msg), R.drawable.ic_internal_error);
            }

        } else {
            isLoading = false;
            showErrorLoading(getString(R.string.no_internet), getString(R.string.try_again), R.drawable.ic_network_error);
        }
    }

    /**
     * Sends the typed comment with the news ID and the logged-in user name while a loading dialog
     * is shown. Every outcome after the dialog appears (success, failure code, onError or
     * exception) hides it and reports through a snackbar.
     */
    private void initiatePostApiCall() {

        /*
         * Initiates post api call
         */
        if (Utility.isNetworkAvailable(this)) {

            Utility.showLoadingDialog(getSupportFragmentManager(), getString(R.string.msg_posting), true);

            try {

                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put("newsID", newsId);
                // The text is sent as typed; trimming is only used in the click listener's
                // emptiness check, so leading and trailing spaces reach the server.
                jsonRequest.put("comment", etxtNewsComment.getText().toString());
                jsonRequest.put("username",application.getLoggedInUser().getUserName());

                api.post(Urls.SAVE_NEWS_COMMENT, null, jsonRequest, new Callback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) throws Exception {
                        if (response.getInt("responseCode") == 1) {
                            Utility.hideLoadingDialog(getSupportFragmentManager());
                            Utility.showSnackBar(mLayoutDataView, getString(R.string.msg_post_success));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    etxtNewsComment.setText("");
                                }
                            });
                            // Reloads the list so the new comment shows; if a fetch is already
                            // running, this call returns without effect because of isLoading.
                            initiateNewsCommentApiCall();
                        } else {
                            Utility.hideLoadingDialog(getSupportFragmentManager());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utility.showSnackBar(mLayoutDataView, getString(R.string.msg_post_failure));
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(String error) {
                        Utility.hideLoadingDialog(getSupportFragmentManager());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utility.showSnackBar(mLayoutDataView, getString(R.string.msg_post_failure));
                            }
                        });
                    }
                });
            } catch (Exception e) {
                Utility.hideLoadingDialog(getSupportFragmentManager());
                e.printStackTrace();
                Utility.showSnackBar(mLayoutDataView, getString(R.string.internal_error_msg));

            }
        } else {
            Utility.showSnackBar(mLayoutDataView, getString(R.string.no_internet));
        }
    }

    /**
     * The checks run in order: a user with an empty user name is asked to log in, then a blank or
     * whitespace-only comment is rejected, and only then is the post request sent.
     */
    private View.OnClickListener postClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Perform action on click
            if(application.getLoggedInUser().getUserName().isEmpty()) {
                Utility.showSnackBar(mLayoutDataView,"Please login first to comment");
            }
            else if(etxtNewsComment.getText().toString().trim().isEmpty())
            {
                Utility.showSnackBar(mLayoutDataView,"Please enter your comment");
            }
            else {
                initiatePostApiCall();
            }

        }

    };
}

/*
 * Shows market indices and sub-indices as two stacked lists of rows, first from the database cache
 * and then from a network refresh. onActivityCreated renders the cached list through setViews and
 * then calls fetchIndexData. fetchIndexData posts to the index endpoint, saves the first entry's
 * date as the as-of date, stores the list in the database and renders it again. setViews splits
 * entries by indexType into the two holders and rebuilds both from scratch, so repeated refreshes
 * do not duplicate rows. The indexInfoList array field becomes non-null once something has been
 * rendered, and the fetch and its error paths read it to choose between full-screen states and a
 * snackbar.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.BaseActivity;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.IndexInfo;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerAsOfDate;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.ColouredTextView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexInfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    ScrollView scrollView;
    LinearLayout indexInfoHolder;
    LinearLayout subIndexInfoHolder;

    /**
     * Created in onActivityCreated before the first setViews and fetchIndexData calls, which read
     * and write the stored as-of date through it.
     */
    SharedPreferenceManagerAsOfDate sharedPreferenceManagerAsOfDate;

    private final String text_asOfDate = "As Of Date ";
    /**
     * Rebuilt by setViews on every non-empty render: entries with indexType 1 go to
     * indexInfoArrayList and all others go to subIndexInfoList.
     */
    ArrayList<IndexInfo> subIndexInfoList;
    ArrayList<IndexInfo> indexInfoArrayList;

    Comparator<IndexInfo> compareIndex = new Comparator<IndexInfo>() {
        @Override
        public int compare(IndexInfo o1, IndexInfo o2) {
            if (o1.indexName.equalsIgnoreCase("nepse")) {
                showLog("index", "1");
                return -1;
            } else if (o1.indexName.equalsIgnoreCase("sensitive")) {
                showLog("index", "2");
                return -1;
            } else if (o1.indexName.equalsIgnoreCase("float")) {
                showLog("index", "3");
                return -1;
            }
            showLog("index", "4");
            return 1;
        }
    };

    /**
     * Only its null state is read: it is set the first time setViews renders a non-empty list.
     * From then on fetchIndexData skips the loading view and reports errors by snackbar instead of
     * the error screen.
     */
    IndexInfo[] indexInfoList;
    Context context;
    View view;

    public static IndexInfoFragment newInstance() {
        return new IndexInfoFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        setHasOptionsMenu(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_market_index, container, false);
        return view;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        scrollView = view.findViewById(R.id.scrollView);
        indexInfoHolder = view.findViewById(R.id.indexInfoHolder);
        subIndexInfoHolder = view.findViewById(R.id.subIndexInfoHolder);

        // The error view's reload button and a swipe-to-refresh gesture both rerun the same fetch.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchIndexData();
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen to both Firebase Analytics and the Analytics tracker, the latter
        // under the current toolbar title; the cast needs the host to be a BaseActivity.
        firebaseAnalytics.setCurrentScreen(getActivity(), "Info Index Fragment", IndexInfoFragment.this.getClass().getSimpleName());
        tracker.setScreenName(((BaseActivity) getActivity()).geToolbarTitle());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sharedPreferenceManagerAsOfDate = new SharedPreferenceManagerAsOfDate(getActivity());

        // Shows cached rows at once; an empty cache renders nothing and leaves the loading state
        // to fetchIndexData.
        setViews(mDatabaseManager.getIndicesSubIndicesInfo());

        fetchIndexData();
    }

    private void initiateToolbar() {
        // Skipped while the fragment is not visible, so the subtitle is only changed for a shown
        // screen.
        if (isVisible())
            runInUiThread(new Runnable() {
                @Override
                public void run() {
                    String asOfDate = "";

                    // With no stored date the subtitle is left unchanged; otherwise it becomes the
                    // as-of label followed by the date as formatted by DateUtility.
                    if (!sharedPreferenceManagerAsOfDate.getAsOfDateDateIndexInfo().isEmpty()) {
                        asOfDate = getString(R.string.text_as_of) + DateUtility.getAsOfDateTime(sharedPreferenceManagerAsOfDate.getAsOfDateDateIndexInfo());
                        setToolbarSubTitle(asOfDate);
                    }
                }
            });
    }

    /**
     * Appends without clearing, so setViews must create fresh lists before each call.
     */
    private void createIndexSubIndexList(ArrayList<IndexInfo> indexInfo) {
        for (IndexInfo specificIndexInfo : indexInfo) {
            if (specificIndexInfo.indexType == 1) {
                indexInfoArrayList.add(specificIndexInfo);
            } else {
                subIndexInfoList.add(specificIndexInfo);
            }
        }
    }

    @Override
    public void onRefresh() {
        fetchIndexData();
    }

    private class ItemViewHolder {
        public TextView txtIndexName;
        public TextView txtIndexValue;
        public ColouredTextView ctxtIndexChange;
        public ColouredTextView ctxtIndexChangeInPercentage;

        public ItemViewHolder(View v) {

            this.txtIndexName = (TextView) v.findViewById(R.id.txtIndexName);
            this.txtIndexValue = (TextView) v.findViewById(R.id.txtIndexValue);
            this.ctxtIndexChange = (ColouredTextView) v.findViewById(R.id.ctxtIndexChange);
            this.ctxtIndexChangeInPercentage = (ColouredTextView) v.findViewById(R.id.ctxtIndexChangeInPercentage);
            // Only the percentage view has its font icon turned off; the absolute-change view
            // keeps its default.
            this.ctxtIndexChangeInPercentage.setFontIconStatus(false);
        }
    }

    private void addDataInViews(List<IndexInfo> indexInfo, ViewGroup viewGroup) {
        for (IndexInfo specificIndexInfo : indexInfo) {
            // indexInfoHolder only supplies layout parameters because attachToRoot is false; the
            // row is then added to viewGroup, which may be either holder.
            View view = getActivity().getLayoutInflater().inflate(R.layout.index_item, indexInfoHolder, false);
            ItemViewHolder holder = new ItemViewHolder(view);
            holder.txtIndexName.setText(specificIndexInfo.indexName);
            holder.txtIndexValue.setText(Utility.getFormatedNumberWithoutRoundOff(specificIndexInfo.indexValue));
            holder.ctxtIndexChange.setIndexValue(specificIndexInfo.absoluteChange);
            holder.ctxtIndexChangeInPercentage.setPercentageValue(specificIndexInfo.percentageChange);

            viewGroup.addView(view);
        }
        // Forces a redraw and re-measure after the batch of rows is added.
        viewGroup.invalidate();
        viewGroup.requestLayout();
    }

    private void setViews(final ArrayList indexInfo) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                initiateToolbar();
                // An empty list changes nothing on screen and does not end the loading state. That
                // is why the fetch callback calls showDataView itself for an empty result.
                if (indexInfo.size() > 0) {
                    ArrayList<IndexInfo> specificIndexInfo = (ArrayList<IndexInfo>) indexInfo;
                    indexInfoList = new IndexInfo[4];
                    subIndexInfoList = new ArrayList<>();
                    indexInfoArrayList = new ArrayList<>();
                    createIndexSubIndexList(specificIndexInfo);

                    // Old rows are removed before adding. For example, a second fetch of 3 indices
                    // and 10 sub-indices still shows 3 and 10 rows, not 6 and 20.
                    indexInfoHolder.removeAllViews();
                    subIndexInfoHolder.removeAllViews();
                    addDataInViews(indexInfoArrayList, indexInfoHolder);
                    addDataInViews(subIndexInfoList, subIndexInfoHolder);

                    showDataView();
                }
            }
        });
    }


    private void fetchIndexData() {

        // The full-screen loading view is used only until the first render; later refreshes keep
        // the current rows visible.
        if (indexInfoList == null) {
            showLoading();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body is a JSON object carrying a Date field.
            jsonObject.put("Date", "");
            api.post(Urls.GET_INDEX, null, jsonObject, new Callback<JSONArray>() {
                @Override
                public void onSuccess(final JSONArray jsonArray) throws Exception {
                    // The reply can arrive after the fragment is detached, when getString and the
                    // activity are unavailable, so it is ignored then.
                    if (isAdded()) {
                        // This local list shadows the indexInfoList field; onError below reads the
                        // field, not this list.
                        ArrayList<IndexInfo> indexInfoList = (ArrayList<IndexInfo>) getListFromJsonArray(jsonArray, IndexInfo.class);
                        if (indexInfoList != null && !indexInfoList.isEmpty())
                            sharedPreferenceManagerAsOfDate.setAsOfDateIndexInfo(indexInfoList.get(0).strDate);
                        //else if index info is null dont change the aS OF Date

                        mDatabaseManager.storeIndicesInfo(indexInfoList);
                        // Renders through setViews, which also refreshes the toolbar subtitle from
                        // the date saved above; the list was stored first so the next
                        // onActivityCreated shows it from the cache.
                        setViews(indexInfoList);
                        // An empty result still ends the loading view.
                        if (indexInfoList.isEmpty())
                            showDataView();
                    }
                }

                @Override
                public void onError(String message) {
                    // If nothing has been rendered yet, the error screen with a try-again action
                    // is shown; otherwise the rows stay and a snackbar shows the message.
                    if (isAdded() && indexInfoList == null) {
                        showErrorLoading(message, getString(R.string.text_try_again), R.drawable.ic_network_error);
                    } else if (isAdded()) {
                        showSnackBarOnError(message);
                    }
                }
            });
        } catch (Exception e) {
            // Reached if building the body or sending the request throws; reported as an internal
            // error in the same two ways as a network error.
            e.printStackTrace();
            if (isAdded() && indexInfoList == null) {
                showErrorLoading(getString(R.string.text_internal_error), R.drawable.ic_internal_error);
            } else if (isAdded()) {
                showSnackBarOnError(getString(R.string.text_internal_error));
            }
        }
    }
}

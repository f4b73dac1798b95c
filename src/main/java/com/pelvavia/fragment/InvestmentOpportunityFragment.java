/*
 * Shows a paged, pull-to-refresh list of investment opportunities for one category. It fills the
 * list from the local database first, then from a POST request. onActivityCreated reads the
 * category, clears the adapter, shows stored rows and starts the first fetch. A reply for offset 1
 * is stored and the list is rebuilt from the database, while later pages are sorted and appended.
 * Reaching the end of the list asks for the next page only when the item count is a multiple of
 * limit, and inProgress lets just one request run at a time.
 */
package com.pelvavia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavia.R;
import com.pelvavia.activity.PDFWebActivity;
import com.pelvavia.activity.WebActivity;
import com.pelvavia.adapter.InvestmentOpportunityAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.helper.PdfUrlHelper;
import com.pelvavia.helper.RecyclerViewScrollEndListener;
import com.pelvavia.interfaces.OnRecyclerViewItemClickListner;
import com.pelvavia.model.InvestmentOpportunity;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class InvestmentOpportunityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    ArrayList<InvestmentOpportunity> investmentOpportunityArrayList = new ArrayList<>();
    RecyclerView rvInvestmentOpportunitiesList;
    InvestmentOpportunityAdapter investmentOpportunityAdapter;
    /**
     * Category id, sent as categoryID and used as the database key; read from the arguments in
     * onActivityCreated.
     */
    int categoryType;
    /**
     * One-based position of the first item requested: 1 for the first page and on refresh, item
     * count + 1 when paging.
     */
    private int offset = 1;
    /**
     * Page size, also used to tell whether the last page came back full.
     */
    private int limit = 30;
    /**
     * Set when a fetch starts and cleared on its completion paths, so overlapping requests are
     * skipped.
     */
    private boolean inProgress = false;

    public InvestmentOpportunityFragment() {
    }

    /**
     * The category goes into the arguments under the same key that onActivityCreated reads, so it
     * survives fragment recreation.
     */
    public static InvestmentOpportunityFragment newInstance(int categoryType) {

        Bundle args = new Bundle();
        args.putInt("categoryType", categoryType);
        InvestmentOpportunityFragment fragment = new InvestmentOpportunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offset = 1;
        inProgress = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_investment_opportunities, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        super.initView(view);
        rvInvestmentOpportunitiesList = (RecyclerView) view.findViewById(R.id.rvInvestMentOpportunitiesList);
        investmentOpportunityAdapter = new InvestmentOpportunityAdapter();
        investmentOpportunityAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListner<InvestmentOpportunity>() {
            @Override
            public void onRecyclerViewItemClick(InvestmentOpportunity item, int position) {
                // Without a network only a snackbar is shown, since both detail screens load
                // remote content.
                if (Utility.isNetworkAvailable(getContext())) {
                    Intent intentWebView;
                    // A non-empty PDF name wins over the image field; if both are null or empty,
                    // the tap does nothing.
                    if (item.getDescriptionPdf() != null && !item.getDescriptionPdf().isEmpty()) {
                        intentWebView = new Intent(getActivity(), PDFWebActivity.class);
                        intentWebView.putExtra("PAGE_TITLE", getString(R.string.text_investment_opp_detail));
                        // The full PDF URL is the helper's base URL followed by the item's file
                        // name.
                        intentWebView.putExtra("PDF_URL", PdfUrlHelper.getInvestmentOppPdfUrl() + item.getDescriptionPdf());
                        startActivity(intentWebView);
                    } else if (item.getDescriptionImage() != null && !item.getDescriptionImage().isEmpty()) {
                        intentWebView = new Intent(getActivity(), WebActivity.class);
                        intentWebView.putExtra("PAGE_TITLE", getString(R.string.text_investment_opp_detail));
                        // The image field is wrapped in a minimal HTML body and passed as a string
                        // for the web screen to render.
                        String htmlContent = "<html><body>" + item.getDescriptionImage() + "</body></html>";
                        intentWebView.putExtra("WEB_STRING", htmlContent);
                        startActivity(intentWebView);
                    }
                } else {
                    Utility.showSnackBar(rvInvestmentOpportunitiesList, getString(R.string.no_internet));
                }
            }
        });

        rvInvestmentOpportunitiesList.setAdapter(investmentOpportunityAdapter);
        rvInvestmentOpportunitiesList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));
        rvInvestmentOpportunitiesList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Retries with the current offset, so a failed later page is requested again rather than
        // page one.
        mReloadData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchShareOpportunity();
            }
        });

        rvInvestmentOpportunitiesList.addOnScrollListener(new RecyclerViewScrollEndListener(new RecyclerViewScrollEndListener.ScrollEndReachListener() {
            @Override
            public void scrollEndReached() {
                // Example: 30 items gives 30 % 30 == 0, so offset becomes 31; 45 items means the
                // last page was short and no more is fetched.
                if (investmentOpportunityAdapter.getItemCount() % limit == 0) {
                    if (!inProgress) {
                        offset = investmentOpportunityAdapter.getItemCount() + 1;
                        fetchShareOpportunity();
                    }
                }
            }
        }));
        // A swipe calls onRefresh on this fragment.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    public void setListItems(final List<InvestmentOpportunity> arrayList) {
        // Posted to the UI thread because it is also called from network callbacks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty adapter takes the list as is, even an empty one; otherwise only a
                // non-empty list is appended.
                if (investmentOpportunityAdapter.getItemCount() == 0) {
                    investmentOpportunityAdapter.setItemList(arrayList);
                    showDataView();
                } else {
                    if (arrayList.size() > 0) {
                        investmentOpportunityAdapter.addNewItems((ArrayList<InvestmentOpportunity>) arrayList);
                        showDataView();
                    }
                }
                // Still empty after the update, so the empty-state view is shown instead of the
                // list.
                if (investmentOpportunityAdapter.getItemCount() == 0) {
                    showErrorLoading(getString(R.string.text_no_data), getString(R.string.text_try_again), R.drawable.ic_empty_state);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        offset = 1;
        // Requires arguments, as set by newInstance; without them getArguments returns null and
        // this line throws.
        categoryType = getArguments().getInt("categoryType");
        // Cached rows are shown at once and the first page is then fetched to replace them.
        investmentOpportunityAdapter.clearList();
        manageDataFromDatabase();
        rvInvestmentOpportunitiesList.scrollToPosition(0);
        fetchShareOpportunity();
    }

    private void clearAdapterData() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                investmentOpportunityAdapter.clearList();
            }
        });
    }

    private void fetchShareOpportunity() {

        // A second call while a request is pending is dropped, including one from refresh or the
        // reload button.
        if (inProgress) {
            return;
        }
        inProgress = true;
        try {
            // The full loading view is shown only when nothing is on screen yet; later pages load
            // without hiding the list.
            if (investmentOpportunityAdapter.getItemCount() == 0) {
                showLoading();
            }
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("offset", offset);
            jsonObject.put("limit", limit);
            jsonObject.put("categoryID", categoryType);

            showLog("investment_opportunities_request", jsonObject.toString());
            api.post(Urls.GET_INVESTMENT_OPPORTUNITY, null, jsonObject, new Callback<JSONObject>() {

                @Override
                public void onSuccess(JSONObject response) throws Exception {

                    try {
                        // Once the fragment is detached the reply is dropped without touching
                        // views or resources.
                        if (!InvestmentOpportunityFragment.this.isAdded()) {
                            inProgress = false;
                            return;
                        }
                        if (response.getInt("responseCode") == 1) {
                            List<InvestmentOpportunity> associateList =
                                    getListFromJsonArray(response.getJSONArray("investmentOpp"),
                                            InvestmentOpportunity.class);
                            // Every successful page is written to the database under this category
                            // before the list is updated.
                            mDatabaseManager.storeInvestmentOpportunities(associateList, categoryType);
                            // Reads the offset that was sent rather than the field, because the
                            // field may have changed while the request was pending.
                            if (jsonObject.getInt("offset") == 1) {
                                // The clear and the rebuild are both run through runOnUiThread in
                                // this order, so the clear runs first and the rebuild hits the
                                // empty-adapter branch that replaces the list.
                                clearAdapterData();
                                manageDataFromDatabase();
                            } else {
                                // Uses the natural ordering of InvestmentOpportunity for the
                                // appended page only; page one takes the database order instead.
                                Collections.sort(associateList);
                                setListItems(associateList);
                            }
                        } else {
                            // A responseCode other than 1 shows the server's message together with
                            // the current item count.
                            showMessage(investmentOpportunityAdapter.getItemCount(), response.getString("responseMessage"), R.drawable.ic_network_error);
                        }
                        inProgress = false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (InvestmentOpportunityFragment.this.isAdded())
                            onError(getString(R.string.internal_error_msg));
                    }
                }

                @Override
                public void onError(String error) {
                    if (InvestmentOpportunityFragment.this.isAdded())
                        showMessage(investmentOpportunityAdapter.getItemCount(), error, R.drawable.ic_network_error);
                    inProgress = false;
                }
            });

        } catch (Exception e) {
            // Reached if building the request fails; inProgress is cleared so a later fetch can
            // still run.
            e.printStackTrace();
            if (InvestmentOpportunityFragment.this.isAdded())
                showMessage(investmentOpportunityAdapter.getItemCount(), getContext().getString(R.string.text_internal_error), R.drawable.ic_internal_error);
            inProgress = false;
        }
    }

    private void manageDataFromDatabase() {
        // Stored opportunities are listed by status group 1, 2, then 3
        ArrayList<InvestmentOpportunity> openOpportunity = mDatabaseManager.getInvestOpportunity(categoryType, 1);
        ArrayList<InvestmentOpportunity> availableOpportunity = mDatabaseManager.getInvestOpportunity(categoryType, 2);
        ArrayList<InvestmentOpportunity> closedOpportunity = mDatabaseManager.getInvestOpportunity(categoryType, 3);
        // Concatenation keeps the database order within each group.
        ArrayList<InvestmentOpportunity> listItems = new ArrayList<>();
        listItems.addAll(openOpportunity);
        listItems.addAll(availableOpportunity);
        listItems.addAll(closedOpportunity);
        setListItems(listItems);
    }

    @Override
    public void onRefresh() {
        // Resetting offset makes the success path store the reply and rebuild the whole list from
        // the database.
        offset = 1;
        fetchShareOpportunity();
    }
}

/*
 * Lists a company's top shareholders in a RecyclerView. The list is filled from a cached server
 * response and then refreshed from the network. onActivityCreated reads the company code and shows
 * any cached list through setDatafromDatabase. It then calls fetchTopShareHolders, which the
 * reload button and swipe-to-refresh also trigger. A successful response is shown and saved as raw
 * JSON under Constants.TOP_SHAREHOLDERS, the same key the cache read uses. Failures take over the
 * whole screen only while the adapter is empty; otherwise they appear as a snackbar over the
 * existing rows.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelvavia.R;
import com.pelvavia.adapter.CompanyTopShareHoldersRecycleAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.model.TopShareHolders;
import com.pelvavia.utility.Constants;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyTopShareHoldersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    RecyclerView rvTopShareHoldersList;
    CompanyTopShareHoldersRecycleAdapter companyTopShareHoldersRecycleAdapter;
    /**
     * Company code sent to the server and used as the cache key. It stays "" when no arguments
     * were supplied.
     */
    private String companyCode = "";
    /**
     * Stores the code under the "code" key that onActivityCreated reads.
     */
    public static CompanyTopShareHoldersFragment newInstance(String companyCode){
        CompanyTopShareHoldersFragment companyFragment=new CompanyTopShareHoldersFragment();
        Bundle b= new Bundle();
        b.putString("code", companyCode);
        companyFragment.setArguments(b);
        return  companyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the AGM history layout; its list view is found by rvAgmHistoryList in initViews.
        return inflater.inflate(R.layout.fragment_company_agm_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        super.initView(view);
        rvTopShareHoldersList = (RecyclerView) view.findViewById(R.id.rvAgmHistoryList);
        rvTopShareHoldersList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvTopShareHoldersList.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        companyTopShareHoldersRecycleAdapter = new CompanyTopShareHoldersRecycleAdapter();
        rvTopShareHoldersList.setAdapter(companyTopShareHoldersRecycleAdapter);
        // The base fragment's reload control retries the fetch directly, without checking the
        // network first.
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchTopShareHolders();
            }
        });
        getMSwipeRefreshLayout().setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //get the passed string
        if(getArguments()!=null) {
            companyCode = getArguments().getString("code");
        }
        setDatafromDatabase();
        fetchTopShareHolders();
    }

    /**
     * Parses the cached JSON and reads its "Name" array. A missing cache entry, bad JSON or a
     * missing key is caught and printed, and the adapter keeps whatever it had.
     */
    private void setDatafromDatabase() {
        try {
            String companyDetail = getMDatabaseManager().getCompanyDetail(companyCode, Constants.TOP_SHAREHOLDERS);
            JSONObject topShareHoldersJson = new JSONObject(companyDetail);
            ArrayList<TopShareHolders> topShareHoldersList = getListFromJsonArray(topShareHoldersJson.getJSONArray("Name"));
            setAdapterListData(topShareHoldersList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the adapter's rows. An empty list switches to the no-data state with a retry label.
     */
    private void setAdapterListData(ArrayList<TopShareHolders> topShareHoldersList) {
        companyTopShareHoldersRecycleAdapter.setDividendArrayList(topShareHoldersList);
        if (topShareHoldersList.size() > 0) {
            showDataView();
        } else {
            showErrorLoading(getString(R.string.text_no_data),getString(R.string.text_try_again),R.drawable.ic_empty_state);
        }
    }

    private void fetchTopShareHolders() {
        try {
            // The spinner appears only on an empty list with a network. A refresh over existing
            // rows keeps them on screen.
            if (companyTopShareHoldersRecycleAdapter.getItemCount() == 0 && isNetworkAvailable()) {
                showLoading();
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyCode", companyCode);
            api.post(Urls.GET_COMPANY_TOP_SHARE_HOLDERS, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject result) throws Exception {
                    if (isAdded()) {
                        showLog("top shareholders", result.toString());
                        // responseCode 1 carries the list. Parsing happens on the callback thread,
                        // and the adapter update is posted to the UI thread.
                        if (result.getInt("responseCode") == 1) {
                            final ArrayList<TopShareHolders> topShareHoldersList = getListFromJsonArray(result.getJSONArray("Name"));
                            runInUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setAdapterListData(topShareHoldersList);
                                }
                            });
                            // Saves the whole response object so that setDatafromDatabase can
                            // parse its "Name" array the same way later.
                            getMDatabaseManager().storeCompanyDetail(companyCode, result.toString(), Constants.TOP_SHAREHOLDERS);
                        } else if (result.getInt("responseCode") == 13) {
                            showErrorLoading(getString(R.string.text_no_data), R.drawable.ic_empty_state);
                        } else if (companyTopShareHoldersRecycleAdapter.getItemCount() == 0) {
                            showErrorLoading(getString(R.string.text_internal_error), getString(R.string.text_try_again), R.drawable.ic_internal_error);
                        } else {
                            showSnackBarOnError(result.getString("ResponseMessage"));
                        }

                    }
                }

                @Override
                public void onError(String error) {
                    if (isAdded()) {
                        // The error text becomes the full-screen message only when there is
                        // nothing to show; otherwise existing rows stay.
                        if (companyTopShareHoldersRecycleAdapter.getItemCount() == 0) {
                            showErrorLoading(error, getString(R.string.text_try_again), R.drawable.ic_network_error);
                        } else {
                            showSnackBarOnError(error);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures while building the request; the error screen is shown only if the
            // fragment is attached and the list is empty.
            if (isAdded() && companyTopShareHoldersRecycleAdapter.getItemCount() == 0) {
                showErrorLoading(getString(R.string.text_internal_error), getString(R.string.text_try_again), R.drawable.ic_internal_error);
            }
        }
    }

    /**
     * Turns each array element into a shareholder whose name is the element's string form and
     * whose id is its 1-based position. For example, ["A","B"] gives (1,"A") and (2,"B"). An
     * element that throws is skipped, but later ids still follow the original positions.
     */
    public ArrayList<TopShareHolders> getListFromJsonArray(JSONArray jsonArray){
        ArrayList<TopShareHolders> arrayList=new ArrayList<>();
        for(int i=0;i<jsonArray.length();i++){
            try {
                TopShareHolders topShareHolders=new TopShareHolders();
                topShareHolders.setShareHolderId(i+1);
                topShareHolders.setShareHolderName(jsonArray.get(i).toString());
                arrayList.add(topShareHolders);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return arrayList;
    }
    @Override
    public void onRefresh() {
        // Without a network the swipe is ended through the base no-connection handler instead of
        // starting a request.
        if(isNetworkAvailable())
            fetchTopShareHolders();
        else
            noInternetConnectionWhenSwipeRefresh();
    }
}

/*
 * Lists a company's key people: the response last stored for the company code is shown first, then
 * a request fetches the list again, replaces the adapter contents and stores the raw response. The
 * adapter's item count decides how problems appear. With an empty list, a full error or
 * empty-state screen replaces it; otherwise a snackbar shows the message and the old rows remain.
 * The reload button calls fetchKeyPeople, and swipe refresh calls it when the network is
 * available. Each JSON element is converted on its own, so one bad entry does not drop the rest.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.adapter.CompanyKeyPeopleRecycleAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.model.KeyPeople;
import com.pelvavia.utility.Constants;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.view.DividerItemDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyKeyPeopleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private String companyCode = "";
    RecyclerView rvKeyPeopleList;
    CompanyKeyPeopleRecycleAdapter companyKeyPeopleRecycleAdapter;

    public CompanyKeyPeopleFragment() {
    }

    public static CompanyKeyPeopleFragment newInstance(String code) {
        CompanyKeyPeopleFragment fragment = new CompanyKeyPeopleFragment();
        Bundle args = new Bundle();
        args.putString("code", code);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_agm_history, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Company Key People", null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        // The base initView runs first, before getMReloadData and getMSwipeRefreshLayout are used
        // below.
        super.initView(view);
        rvKeyPeopleList = view.findViewById(R.id.rvAgmHistoryList);
        rvKeyPeopleList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvKeyPeopleList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));
        // The adapter starts empty. Its item count is what fetchKeyPeople and the callbacks check
        // to tell whether any rows are on screen.
        companyKeyPeopleRecycleAdapter = new CompanyKeyPeopleRecycleAdapter();
        rvKeyPeopleList.setAdapter(companyKeyPeopleRecycleAdapter);
        this.getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchKeyPeople();
            }
        });
        getMSwipeRefreshLayout().setOnRefreshListener(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            companyCode = getArguments().getString("code");
        }
        // Stored rows go in before the request, so the loading screen in fetchKeyPeople is skipped
        // whenever stored data exists.
        setDataFromDatabase();
        fetchKeyPeople();
    }

    private void setDataFromDatabase() {
        // The stored value is the whole server response saved by fetchKeyPeople, so the people are
        // read from its "keyPeople" array just as in onSuccess.
        String _payloadKeyPeople = getMDatabaseManager().getCompanyDetail(companyCode, Constants.KEY_PEOPLE);
        try {
            JSONObject jsonResult = new JSONObject(_payloadKeyPeople);
            ArrayList<KeyPeople> keyPeopleList = getListFromJsonArray(jsonResult.getJSONArray("keyPeople"));
            setAdapterListData(keyPeopleList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAdapterListData(ArrayList<KeyPeople> keyPeopleList) {
        // The adapter receives the list even when it is empty; an empty list then brings up the
        // no-data screen with a try-again label.
        companyKeyPeopleRecycleAdapter.setDividendArrayList(keyPeopleList);
        if (keyPeopleList.size() > 0) {
            showDataView();
        } else {
            showErrorLoading(getString(R.string.text_no_data), getString(R.string.text_try_again), R.drawable.ic_empty_state);
        }
    }

    private void fetchKeyPeople() {
        try {
            // The loading screen appears only when nothing is listed and the network is up;
            // otherwise existing rows stay visible during the request.
            if (companyKeyPeopleRecycleAdapter.getItemCount() == 0 && isNetworkAvailable()) {
                showLoading();
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("companyCode", companyCode);
            api.post(Urls.GET_COMPANY_KEY_PEOPLE, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    // A response arriving after the fragment has left its activity is dropped, so
                    // getString and the views are not used without a host.
                    if (!isAdded())
                        return;
                    showLog("key people", mResult.toString());
                    // Code 1 carries the list. Code 13 shows the no-data screen without a
                    // try-again label. Any other code shows an internal error, or a snackbar with
                    // the server's ResponseMessage when rows are already shown.
                    if (mResult.getInt("responseCode") == 1) {
                        final ArrayList<KeyPeople> keyPeopleArrayList = getListFromJsonArray(mResult.getJSONArray("keyPeople"));
                        Handler handler = new Handler(Looper.getMainLooper());
                        // Adapter and screen changes are posted to the main looper, while the raw
                        // response is stored right away on the callback's thread.
                        handler.post(new Runnable() {
                            public void run() {
                                setAdapterListData(keyPeopleArrayList);
                            }
                        });
                        getMDatabaseManager().storeCompanyDetail(companyCode, mResult.toString(), Constants.KEY_PEOPLE);
                    } else if (mResult.getInt("responseCode") == 13) {
                        showErrorLoading(getString(R.string.text_no_data), R.drawable.ic_empty_state);
                    } else {
                        if (companyKeyPeopleRecycleAdapter.getItemCount() == 0) {

                            showErrorLoading(getString(R.string.text_internal_error),
                                    getString(R.string.text_try_again), R.drawable.ic_internal_error);

                        } else {
                            showSnackBarOnError(mResult.getString("ResponseMessage"));
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (!isAdded())
                        return;

                    // When rows are on screen, a failed refresh shows only a snackbar and keeps
                    // them.
                    if (companyKeyPeopleRecycleAdapter.getItemCount() == 0 && isAdded()) {
                        showErrorLoading(error, getString(R.string.text_try_again), R.drawable.ic_network_error);
                    } else {
                        showSnackBarOnError(error);
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or starting the request throws. The list is replaced by an
            // internal error screen only when nothing is listed.
            e.printStackTrace();
            if (!isAdded())
                return;
            if (companyKeyPeopleRecycleAdapter.getItemCount() == 0) {
                showErrorLoading(getString(R.string.text_internal_error),
                        getString(R.string.text_try_again), R.drawable.ic_internal_error);
            }
        }
    }


    public ArrayList<KeyPeople> getListFromJsonArray(JSONArray jsonArray) {
        ArrayList<KeyPeople> keyPeopleList = new ArrayList<>();
        // Example: an array of three entries where the second fails to convert yields a list of
        // the other two, in order; an empty array yields an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                KeyPeople keyPeople = GsonUtils.fromJson(jsonArray.get(i).toString(), KeyPeople.class);
                keyPeopleList.add(keyPeople);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return keyPeopleList;
    }

    @Override
    public void onRefresh() {
        // When offline, the request is skipped and the base class's
        // noInternetConnectionWhenSwipeRefresh is called instead.
        if (isNetworkAvailable())
            fetchKeyPeople();
        else
            noInternetConnectionWhenSwipeRefresh();
    }
}

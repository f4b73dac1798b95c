/*
 * Shows one company's profile: the copy stored in the local database is displayed first, then a
 * request keyed by the company code fetches a fresh profile, stores it and redraws the view.
 * mCompanyProfileInfo records whether anything is on screen. While it is null the fetch shows a
 * loading screen and network failures show a full error screen; otherwise failures leave the shown
 * data in place. setData fills the detail rows and hides those with no value, and a click handler
 * collapses or expands the description. Swipe refresh repeats the fetch when online, or shows a
 * snackbar when offline.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.model.CompanyProfileInfo;
import com.pelvavia.utility.Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfoFragment extends BaseFragment {
    TextView txtCompanyDescription;
    TextView txtRegistarOfficeLocation;
    TextView txtHeadQuaterAddress;
    TextView txtCompanyName;
    TextView txtCompanyPhone;
    TextView txtCompanyEmail;
    TextView txtCompanyCeo;
    TextView txtCompanyWebsite;
    View fadeView;
    TextView txtReadMore;
    LinearLayout readMoreLayout;
    /**
     * Rows that wrap each detail value; setData hides a whole row when its matching profile field
     * is null or empty.
     */
    LinearLayout llCompanyOwnerRow, llWebsiteRow, llContactRow, llEmailRow, llOfficeLocationRow, llheadQuarterAddressRow;
    /**
     * True means the next click on readMoreLayout expands the description, and the handler flips
     * it after every click. initView clicks once at startup, so after that this is false and the
     * description is expanded.
     */
    private boolean readMoreState = true;

    /**
     * Holds the database copy read in onActivityCreated, then the profile of each successful fetch.
     */
    CompanyProfileInfo mCompanyProfileInfo;
    /**
     * Filled from the "code" argument in onActivityCreated and sent as CompanyCode by every fetch;
     * it stays empty when the fragment has no arguments.
     */
    String companyCode = "";

    public CompanyInfoFragment() {

    }

    /**
     * The code goes into the fragment arguments under "code", which onActivityCreated reads back;
     * unlike a constructor parameter, arguments are kept when the system recreates the fragment.
     */
    public static CompanyInfoFragment newInstance(String code) {
        CompanyInfoFragment fragment = new CompanyInfoFragment();
        Bundle args = new Bundle();
        args.putString("code", code);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for onResume, which reports the screen name each time the fragment resumes.
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_profile, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(), "Company Info", null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Lookups and listeners must be in place before onActivityCreated calls setData, which
        // writes into these views.
        initView(view);
    }

    @Override
    public void initView(final View view) {
        super.initView(view);
        txtCompanyName = view.findViewById(R.id.txtCompanyName);
        txtCompanyDescription = view.findViewById(R.id.txtCompanyDescription);
        txtHeadQuaterAddress = view.findViewById(R.id.txtHeadQuaterAddress);
        txtRegistarOfficeLocation = view.findViewById(R.id.txtRegistarOfficeLocation);
        txtCompanyPhone = view.findViewById(R.id.txtCompanyPhone);
        txtCompanyEmail = view.findViewById(R.id.txtCompanyEmail);
        txtCompanyCeo = view.findViewById(R.id.txtCompanyOwner);
        txtCompanyWebsite = view.findViewById(R.id.txtCompanyWebsite);
        readMoreLayout = view.findViewById(R.id.readMoreLayout);
        fadeView = view.findViewById(R.id.fadeview);
        txtReadMore = view.findViewById(R.id.txtReadMore);

        txtReadMore = view.findViewById(R.id.txtReadMore);
        readMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Expanding removes the fade overlay and lets the text take its full height.
                // Collapsing restores the overlay and clips the text to 100 converted by
                // Utility.intToDpi for the current activity.
                if (readMoreState) {
                    fadeView.setVisibility(View.GONE);
                    txtCompanyDescription.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    txtReadMore.setText("Read Less");
                } else {
                    fadeView.setVisibility(View.VISIBLE);
                    txtCompanyDescription.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utility.intToDpi(100, getActivity())));
                    txtReadMore.setText("Read More");
                }

                readMoreState = !readMoreState;
            }
        });

        // Runs the handler once with readMoreState true, so the description starts expanded
        // showing "Read Less", and the first tap by the user collapses it.
        readMoreLayout.performClick();

        llheadQuarterAddressRow = view.findViewById(R.id.llheadQuarterAddressRow);
        llOfficeLocationRow = view.findViewById(R.id.llOfficeLocationRow);
        llContactRow = view.findViewById(R.id.llContactRow);
        llEmailRow = view.findViewById(R.id.llEmailRow);
        llCompanyOwnerRow = view.findViewById(R.id.llCompanyOwnerRow);
        llWebsiteRow = view.findViewById(R.id.llWebsiteRow);

        getMSwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh shows the loading screen only when no profile has been displayed yet;
                // otherwise the old data stays visible while the request runs.
                if (isNetworkAvailable())
                    fetchProfile(companyCode, mCompanyProfileInfo == null);
                else
                    noInternetConnectionWhenSwipeRefresh();
            }
        });
    }

    // This method used to show snackbar when connection is not established
    @Override
    public void noInternetConnectionWhenSwipeRefresh() {
        // Posted to the UI thread so the spinner and snackbar are changed there, whichever thread
        // the caller is on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getMSwipeRefreshLayout() != null)
                    getMSwipeRefreshLayout().setRefreshing(false);
                Utility.showSnackBar(getMLayoutDataView(), getString(R.string.no_internet));
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            companyCode = getArguments().getString("code");
        }
        // The code is first mapped to a company name through the stored company info, and the
        // stored profile is looked up by that name. A null result makes the fetch below show the
        // loading screen.
        mCompanyProfileInfo = getMDatabaseManager().getCompanyProfileInfo(getMDatabaseManager().getCompanyInfoFromSymbol(companyCode).companyName);
        // setData returns at once on null, so with nothing stored the screen keeps its initial
        // state until the fetch answers.
        setData(mCompanyProfileInfo);
        fetchProfile(companyCode, mCompanyProfileInfo == null);
    }

    private void fetchProfile(String _companyCode, boolean isLoadingEnable) {

        if (isLoadingEnable)
            showLoading();
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("CompanyCode", _companyCode);

            api.post(Urls.FETCH_COMPANY_INFO, null, jsonParam, new Callback<JSONArray>() {
                @Override
                public void onSuccess(JSONArray mResult) throws Exception {
                    // The response can arrive after the fragment has left its activity; returning
                    // here keeps resources and views from being used without a host.
                    if (!isAdded())
                        return;

                    showLog("Company information", mResult.toString());

                    Gson gson = new GsonBuilder().create();
                    // The response is a JSON array of profiles. Gson maps it to a list through the
                    // TypeToken, which carries the element type that a plain class literal cannot.
                    ArrayList<CompanyProfileInfo> companyProfile = gson.fromJson(mResult.toString(),
                            new TypeToken<ArrayList<CompanyProfileInfo>>() {
                            }.getType());

                    //Save fetched company data to database
                    getMDatabaseManager().storeCompanyInformation(companyProfile);
                    // Only the first profile is displayed. An empty array still goes to the
                    // database and leaves the current view unchanged.
                    if (companyProfile.size() > 0) {
                        mCompanyProfileInfo = companyProfile.get(0);
                        setData(mCompanyProfileInfo);
                    }
                }

                @Override
                public void onError(String error) {
                    // Unlike onSuccess this tests visibility, so a fragment that is attached but
                    // hidden also ignores the error.
                    if (!isVisible())
                        return;

                    // Error text containing the app's network-unavailable message is passed on as
                    // it is; any other failure is reported as "Server Error".
                    if (error != null && error.contains(getResources().getString(R.string.text_network_not_avaliable))) {
                        onNetworkError(error);
                        return;
                    }

                    onNetworkError("Server Error");
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNetworkError(final String message) {
        super.onNetworkError(message);
        // The full error screen with a try-again label replaces the view only when no profile is
        // held; with data already shown, only the base class handling runs.
        if (mCompanyProfileInfo == null)
            showErrorLoading(
                    message,
                    getString(R.string.text_try_again),
                    R.drawable.ic_network_error);
    }

    /**
     * A null profile is ignored. Every row is shown first, then an empty or null field hides its
     * whole row, or the description view. The view updates are posted to the main looper because
     * this is also called from the network callback.
     */
    public void setData(final CompanyProfileInfo companyInfo) {

        if (companyInfo == null)
            return;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                txtCompanyName.setText(companyInfo.companyName);
                // A previous call may have hidden some rows, so they are reset here; without this,
                // a field that gains a value after a refresh would stay hidden.
                for (View row : new View[]{txtCompanyDescription, llheadQuarterAddressRow, llOfficeLocationRow, llContactRow, llEmailRow, llCompanyOwnerRow, llWebsiteRow})
                    row.setVisibility(View.VISIBLE);

                if (companyInfo.companyInformation != null && !companyInfo.companyInformation.isEmpty())
                    txtCompanyDescription.setText(companyInfo.companyInformation);
                else
                    txtCompanyDescription.setVisibility(View.GONE);

                if (companyInfo.headOfficeLocation != null && !companyInfo.headOfficeLocation.isEmpty())
                    txtHeadQuaterAddress.setText(companyInfo.headOfficeLocation);
                else
                    llheadQuarterAddressRow.setVisibility(View.GONE);

                if (companyInfo.registerOfficeLocation != null && !companyInfo.registerOfficeLocation.isEmpty())
                    txtRegistarOfficeLocation.setText(companyInfo.registerOfficeLocation);
                else
                    llOfficeLocationRow.setVisibility(View.GONE);

                if (companyInfo.phoneNo != null && !companyInfo.phoneNo.isEmpty())
                    txtCompanyPhone.setText(companyInfo.phoneNo);
                else
                    llContactRow.setVisibility(View.GONE);

                if (companyInfo.email != null && !companyInfo.email.isEmpty())
                    txtCompanyEmail.setText(companyInfo.email);
                else
                    llEmailRow.setVisibility(View.GONE);

                if (companyInfo.ceoName != null && !companyInfo.ceoName.isEmpty())
                    txtCompanyCeo.setText(companyInfo.ceoName);
                else
                    llCompanyOwnerRow.setVisibility(View.GONE);

                if (companyInfo.website != null && !companyInfo.website.isEmpty())
                    txtCompanyWebsite.setText(companyInfo.website);
                else
                    llWebsiteRow.setVisibility(View.GONE);

            }
        });

        // Runs at once on the calling thread, before the posted Runnable has filled the views.
        showDataView();
    }

}

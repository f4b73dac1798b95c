/*
 * Shows one company's profile: cached details first, then a server refresh, plus a collapsible
 * description. The company code comes in through the fragment arguments and is used in
 * onActivityCreated. That code looks up the company name, and the name loads the profile stored in
 * the local database. The stored profile is shown at once, and fetchProfile then requests fresh
 * data. A successful fetch is stored and shown with setData. setData hides each row whose field is
 * empty. A loading or error screen appears only when nothing was cached, so a fetch failure leaves
 * the cached profile in place.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Holds the bound views plus the cached profile. Views are assigned in initView, so setData must
 * not run before onViewCreated.
 */
public class CompanyProfileFragment extends BaseFragment {
    TextView txtCompanyName;
    TextView txtCompanyDescription;
    TextView txtHeadQuaterAddress;
    TextView txtRegistarOfficeLocation;
    TextView txtCompanyPhone;
    TextView txtCompanyEmail;
    TextView txtCompanyCeo;
    TextView txtCompanyWebsite;
    LinearLayout readMoreLayout;
    View fadeView;
    TextView txtReadMore;

    LinearLayout llheadQuarterAddressRow;
    LinearLayout llOfficeLocationRow;
    LinearLayout llContactRow;
    LinearLayout llEmailRow;
    LinearLayout llCompanyOwnerRow;
    LinearLayout llWebsiteRow;

    /**
     * Profile read from the database in onActivityCreated. It is assigned only there, and
     * onNetworkError and the loading flag test it for null.
     */
    CompanyProfileInfo mCompanyProfileInfo;

    /**
     * Builds the fragment with the company code stored under the "code" argument key, which
     * onActivityCreated reads back.
     */
    public static CompanyProfileFragment newInstance(String companycode){
        CompanyProfileFragment companyFragment=new CompanyProfileFragment();
        Bundle b= new Bundle();
        b.putString("code", companycode);
        companyFragment.setArguments(b);
        return  companyFragment;
    }
    /**
     * True means the next click on readMoreLayout expands the description; each click flips it.
     */
    private boolean readMoreState = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_company_profile, container, false);
    }

        @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        txtCompanyName = (TextView) view.findViewById(R.id.txtCompanyName);
        txtCompanyDescription = (TextView) view.findViewById(R.id.txtCompanyDescription);
        txtHeadQuaterAddress = (TextView) view.findViewById(R.id.txtHeadQuaterAddress);
        txtRegistarOfficeLocation = (TextView) view.findViewById(R.id.txtRegistarOfficeLocation);
        txtCompanyPhone = (TextView) view.findViewById(R.id.txtCompanyPhone);
        txtCompanyEmail = (TextView) view.findViewById(R.id.txtCompanyEmail);
        txtCompanyCeo = (TextView) view.findViewById(R.id.txtCompanyOwner);
        txtCompanyWebsite = (TextView) view.findViewById(R.id.txtCompanyWebsite);
        readMoreLayout = (LinearLayout) view.findViewById(R.id.readMoreLayout);
        fadeView = view.findViewById(R.id.fadeview);
        txtReadMore = (TextView) view.findViewById(R.id.txtReadMore);
        txtReadMore = (TextView) view.findViewById(R.id.txtReadMore);

        readMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding removes the fade overlay and lets the description wrap its full text.
                // Collapsing restores the overlay and a fixed height from Utility.intToDpi(100,
                // activity).
                if(readMoreState){
                    fadeView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams txtCompanyDescriptionParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    txtCompanyDescription.setLayoutParams(txtCompanyDescriptionParams);
                    txtReadMore.setText("Read Less");
                }else{
                    fadeView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams txtCompanyDescriptionParams =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utility.intToDpi(100,getActivity()));
                    txtCompanyDescription.setLayoutParams(txtCompanyDescriptionParams);
                    txtReadMore.setText("Read More");
                }
                readMoreState = !readMoreState;
            }
        });

        // Runs the listener once while readMoreState is still true. The description therefore
        // starts expanded, with "Read Less" shown and readMoreState left false.
        readMoreLayout.performClick();

        llheadQuarterAddressRow = (LinearLayout) view.findViewById(R.id.llheadQuarterAddressRow);
        llOfficeLocationRow = (LinearLayout) view.findViewById(R.id.llOfficeLocationRow);
        llContactRow = (LinearLayout) view.findViewById(R.id.llContactRow);
        llEmailRow = (LinearLayout) view.findViewById(R.id.llEmailRow);
        llCompanyOwnerRow = (LinearLayout) view.findViewById(R.id.llCompanyOwnerRow);
        llWebsiteRow = (LinearLayout) view.findViewById(R.id.llWebsiteRow);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stays empty when no arguments were set, and that empty code is still used for the lookup
        // and the request.
        String companyCode="";
        if(getArguments()!=null) {
            companyCode = getArguments().getString("code");
        }
        // Two-step lookup: the symbol gives a company record whose companyName then keys the
        // stored profile. A null result is ignored by setData.
        mCompanyProfileInfo=getMDatabaseManager().getCompanyProfileInfo(getMDatabaseManager().getCompanyInfoFromSymbol(companyCode).companyName);
        setData(mCompanyProfileInfo);

        // The spinner is requested only when no cached profile exists, so a refresh over cached
        // data is silent.
        fetchProfile(companyCode,mCompanyProfileInfo==null);
    }

    /**
     * Posts {"CompanyCode": code} and expects a JSON array of profiles.
     */
    private void fetchProfile(String companyCode, boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CompanyCode", companyCode);
            api.post(Urls.FETCH_COMPANY_INFO, null, jsonObject, new Callback<JSONArray>() {
                @Override
                public void onSuccess(JSONArray result) throws Exception {
                    // The callback may arrive after the fragment is detached, so results are
                    // dropped unless it is still added.
                    if (isAdded()) {
                        showLog("Company information", result.toString());
                        // Gson maps the array's JSON fields onto CompanyProfileInfo. The whole
                        // list is stored, but only its first entry is displayed; an empty array
                        // changes nothing on screen.
                        ArrayList<CompanyProfileInfo> companyProfileInfoArrayList
                                = new GsonBuilder().create().fromJson(result.toString(),
                                new TypeToken<ArrayList<CompanyProfileInfo>>() {
                                }.getType());
                        getMDatabaseManager().storeCompanyInformation(companyProfileInfoArrayList);
                        if (companyProfileInfoArrayList.size() > 0) {
                            setData(companyProfileInfoArrayList.get(0));
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // Errors whose text contains the network-unavailable string are passed on
                    // unchanged. Every other error becomes the generic "Server Error" message.
                    if (isAdded() && error.contains(getResources().getString(R.string.text_network_not_avaliable))) {
                        onNetworkError(error);
                    } else if (isAdded()) {
                        onNetworkError("Server Error");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNetworkError(String message) {
        super.onNetworkError(message);
        if (mCompanyProfileInfo == null) {
            showErrorLoading(message);
        }
    }

    public void setData(final CompanyProfileInfo companyProfileInfo) {
        // A null profile leaves the current views untouched and does not call showDataView.
        if(companyProfileInfo==null)
            return;
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                txtCompanyName.setText(companyProfileInfo.companyName);
                // Every row is shown first, then an empty or null field hides its whole row; for
                // the description, only the text is hidden. So a row hidden by one call shows
                // again when a later call has its field.
                for (View row : new View[]{txtCompanyDescription, llheadQuarterAddressRow, llOfficeLocationRow, llContactRow, llEmailRow, llCompanyOwnerRow, llWebsiteRow})
                    row.setVisibility(View.VISIBLE);
                if(companyProfileInfo.companyInformation!=null && !companyProfileInfo.companyInformation.isEmpty()) {
                    txtCompanyDescription.setText(companyProfileInfo.companyInformation);
                }
                else txtCompanyDescription.setVisibility(View.GONE);
                if(companyProfileInfo.headOfficeLocation!=null && !companyProfileInfo.headOfficeLocation.isEmpty()) {
                    txtHeadQuaterAddress.setText(companyProfileInfo.headOfficeLocation);
                }else {
                    llheadQuarterAddressRow.setVisibility(View.GONE);
                }
                if(companyProfileInfo.registerOfficeLocation!=null && !companyProfileInfo.registerOfficeLocation.isEmpty()) {
                    txtRegistarOfficeLocation.setText(companyProfileInfo.registerOfficeLocation);
                }
                else{
                    llOfficeLocationRow.setVisibility(View.GONE);
                }
                if(companyProfileInfo.phoneNo!=null && !companyProfileInfo.phoneNo.isEmpty()) {
                    txtCompanyPhone.setText(companyProfileInfo.phoneNo);
                }else{
                    llContactRow.setVisibility(View.GONE);
                }
                if(companyProfileInfo.email!=null && !companyProfileInfo.email.isEmpty()) {
                    txtCompanyEmail.setText(companyProfileInfo.email);
                }else{
                    llEmailRow.setVisibility(View.GONE);
                }
                if(companyProfileInfo.ceoName!=null && !companyProfileInfo.ceoName.isEmpty()) {
                    txtCompanyCeo.setText(companyProfileInfo.ceoName);
                }else{
                    llCompanyOwnerRow.setVisibility(View.GONE);
                }
                if(companyProfileInfo.website!=null && !companyProfileInfo.website.isEmpty()) {
                    txtCompanyWebsite.setText(companyProfileInfo.website);
                }else{
                    llWebsiteRow.setVisibility(View.GONE);
                }
            }

        });
        // Called right after the update is posted to the UI thread, not from inside the Runnable.
        showDataView();
    }
}

/*
 * Lets the user look up IPO/FPO allotment results. When the activity is created, a company list is
 * fetched from the server into a spinner. Search then posts the chosen company and a 16-character
 * BOID to a second endpoint, and the returned rows fill a RecyclerView. Both requests report
 * through the base fragment's loading, data and error views. The shared isIpoCompanyApi flag
 * records which request last failed, so the reload button repeats that one. Clear resets the form
 * and empties the list without contacting the server.
 */
package com.pelvavia.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavia.R;
import com.pelvavia.adapter.IpoResultAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.common.BaseFragment;
import com.pelvavia.model.IPOResult;
import com.pelvavia.model.IpoCompany;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.SpinnerTextLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IpoFpoResultFragment extends BaseFragment implements View.OnClickListener {

    private SpinnerTextLayout spCompanyCode;
    private EditText etBoidText;
    private Button btnClear;
    private Button btnSearch;
    private RecyclerView rvResult;
    private IpoResultAdapter ipoResultAdapter;

    private boolean validateSpinner = false;
    /**
     * Chooses which request the reload button retries: true after a company-list failure, false
     * after a result failure. It starts true because the company list is the first request made.
     */
    private boolean isIpoCompanyApi = true;

    public static IpoFpoResultFragment newInstance() {
        return new IpoFpoResultFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ipo_fpo_result, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        spCompanyCode = view.findViewById(R.id.spCompanyCode);
        etBoidText = view.findViewById(R.id.etMaterial);
        // Numeric keyboard only; the length is enforced later by isBoidValueValid, not limited by
        // the field itself.
        etBoidText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFLETHint(etBoidText, getString(R.string.text_boid));
        btnClear = view.findViewById(R.id.btnClear);
        btnSearch = view.findViewById(R.id.btnSearch);
        btnClear.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        rvResult = view.findViewById(R.id.rvResult);
        rvResult.setLayoutManager(new LinearLayoutManager(getContext()));
        rvResult.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        ipoResultAdapter = new IpoResultAdapter();
        rvResult.setAdapter(ipoResultAdapter);

        // The reload control belongs to the base fragment's error view. It reruns whichever
        // request last failed, so a failed search is retried with the current spinner and BOID
        // values without validating them again.
        getMReloadData().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isIpoCompanyApi) {
                    fetchIpoCompanies();
                } else {
                    fetchIpoResult();
                }
            }
        });

        spCompanyCode.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking any company clears an earlier "No Company" error left by
                // isCompanyValueValid.
                spCompanyCode.setErrorMessage(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The company list is loaded first so the spinner has an adapter with entries before a
        // search can pass isCompanyValueValid.
        fetchIpoCompanies();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClear:
                validateSpinner = false;
                // Returns the spinner to its first entry rather than emptying it, since the
                // fetched company list stays loaded.
                spCompanyCode.getSpinner().setSelection(0);
                spCompanyCode.setErrorMessage(null);
                etBoidText.setText("");
                // Passing an empty list clears any results shown from an earlier search.
                ipoResultAdapter.setIpoResultList(new ArrayList<IPOResult>());
                break;
            case R.id.btnSearch:
                searchClicked();
                break;
        }
    }

    private void searchClicked() {
        // Short-circuits, so the BOID is only checked, and its error only set, once the company
        // check has passed.
        if (isCompanyValueValid() && isBoidValueValid()) {
            Utility.hideKeyboard(getActivity());
            fetchIpoResult();
        }
    }

    private void setDataInSpinner(final List<IpoCompany> list) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                // ArrayAdapter labels each entry with IpoCompany's toString(), and that same text
                // is later sent as companyName in fetchIpoResult.
                spCompanyCode.getSpinner().setAdapter(new ArrayAdapter<>(getContext(), R.layout.multiline_spinner_item, list));
            }
        });
        showDataView();
    }


    private void setDataInList(final List<IPOResult> list) {
        runInUiThread(new Runnable() {
            @Override
            public void run() {
                ipoResultAdapter.setIpoResultList(list);
            }
        });
        showDataView();
    }


    private boolean isCompanyValueValid() {
        // A missing or empty adapter means the company fetch failed or returned no rows, so there
        // would be no selected item to send.
        if (spCompanyCode.getSpinner().getAdapter() == null || spCompanyCode.getSpinner().getAdapter().getCount() == 0) {
            spCompanyCode.setErrorMessage("No Company");
            return false;
        } else {
            spCompanyCode.setErrorMessage(null);
            return true;
        }
    }

    private boolean isBoidValueValid() {
        // Trimmed before checking; for example, " 1234567890123456 " passes as 16 characters.
        String boId = etBoidText.getText().toString().trim();
        if (boId.isEmpty()) {
            etBoidText.setError(getString(R.string.text_field_cannot_be_empty));
            return false;
        } else if (boId.length() != 16) {
            etBoidText.setError(getString(R.string.form_field_error));
            return false;
        } else {
            etBoidText.setError(null);
            return true;
        }
    }


    /* Network call to get the IPO companies for the spinner */
    private void fetchIpoCompanies() {
        showLoading();
        api.post(Urls.GET_IPO_COMPANIES, null, new JSONObject(), new Callback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject mResult) throws Exception {
                try {
                    // Any responseCode other than 1 is thrown, so it lands in the same catch as a
                    // parse failure and shows the internal-error view.
                    if (mResult.getInt("responseCode") == 1) { // check for success
                        List<IpoCompany> list = GsonUtils.getListFromJsonArray(mResult.getJSONArray("ipoCompanies"), IpoCompany.class);
                        setDataInSpinner(list);
                    } else {
                        throw new Exception();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // getString needs an attached fragment, so a response that arrives after the
                    // fragment is detached is ignored.
                    if (isAdded()) {
                        isIpoCompanyApi = true;
                        showErrorLoading(getString(R.string.text_internal_error),
                                getString(R.string.try_again), R.drawable.ic_internal_error);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (isAdded()) {
                    isIpoCompanyApi = true;
                    showErrorLoading(getString(R.string.error_server),
                            getString(R.string.try_again), R.drawable.ic_network_error);
                }
            }
        });
    }

    private void fetchIpoResult() {
        try {
            showLoading();
            JSONObject jsonObject = new JSONObject();
            // If the spinner has no selected item, this line throws, and the outer catch turns
            // that into the internal-error view.
            jsonObject.put("companyName", spCompanyCode.getSpinner().getSelectedItem().toString());
            jsonObject.put("boId", etBoidText.getText().toString());

            api.post(Urls.GET_IPO_RESULT, null, jsonObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    try {
                        int code = mResult.getInt("responseCode");
                        if (code == 1) { // check for success
                            List<IPOResult> list = GsonUtils.getListFromJsonArray(mResult.getJSONArray("ipoResult"), IPOResult.class);
                            setDataInList(list);
                        } else if (code == 13) { // for no data
                            showErrorLoading("No Data Found", R.drawable.ic_empty_state);
                        } else {
                            throw new Exception();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isAdded()) {
                            isIpoCompanyApi = false;
                            showErrorLoading(getString(R.string.text_internal_error),
                                    getString(R.string.try_again), R.drawable.ic_internal_error);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    if (isAdded()) {
                        isIpoCompanyApi = false;
                        showErrorLoading(getString(R.string.error_server),
                                getString(R.string.try_again), R.drawable.ic_network_error);
                    }
                }
            });
        } catch (Exception e) {
            // Reached only for failures while building the request, such as a JSONException from
            // put or a missing selection, before any network call is made.
            e.printStackTrace();
            isIpoCompanyApi = false;
            showErrorLoading(getString(R.string.internal_error_msg),
                    getString(R.string.try_again), R.drawable.ic_internal_error);
        }
    }
}

/*
 * Lets the user edit the base price of a sale record and posts it to the server. The price, a
 * minimum price and the SalesRecord come from the arguments, read when the view is created, and
 * the price prefills the field. Save parses the field and, if it is a number, sends the client id,
 * share-sales id and price. A response code of 1 turns the returned objSales JSON into a new
 * SalesRecord for the ApiCallListener and closes the dialog. A loading dialog covers the request
 * and is hidden on every outcome.
 */
package com.pelvavia.dialogs;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pelvavia.R;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.sections.transactions.domain.SalesRecord;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import org.json.JSONObject;

public class BasePriceEditDialogFragment extends BaseDialogFragment {

    public static final String BASE_PRICE = "BASE_PRICE";
    public static final String MINIMUM_BASE_PRICE = "MINIMUM_BASE_PRICE";
    public static final String SALES_RECORD = "SALES_RECORD";

    Button btnSave;
    EditText etxtBasePrice;
    double basePrice = 0;
    double minBasePrice = 0;
    SalesRecord salesRecord;

    ApiCallListener apiCallListener;

    public interface ApiCallListener {
        void apiCallCompleted(SalesRecord updatedSalesRecord);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_fragment_base_price_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            basePrice = getArguments().getDouble(BASE_PRICE, 0);
            minBasePrice = getArguments().getDouble(MINIMUM_BASE_PRICE, 0);
            salesRecord = getArguments().getParcelable(SALES_RECORD);
        }

        etxtBasePrice = findEditTextInsideFLET(view, R.id.floatingLayoutBasePrice);
        etxtBasePrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Zero means no price, so the field stays empty; 125.5 shows as "125.5" through string
        // concatenation.
        if (basePrice > 0)
            etxtBasePrice.setText((basePrice + ""));

        btnSave = (Button) view.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field and text that Double.valueOf cannot parse, such as "12a", both
                // show the same invalid-price message and send nothing.
                if (!etxtBasePrice.getText().toString().isEmpty()) {
                    try {
                        basePrice = Double.valueOf(etxtBasePrice.getText().toString());
                    } catch (NumberFormatException e) {
                        Utility.showSnackBar(getView(), getString(R.string.base_price_invalid_msg));
                        return;
                    }
                    saveBasePrice(basePrice);
                } else
                    Utility.showSnackBar(getView(), getString(R.string.base_price_invalid_msg));
            }
        });
    }

    private void saveBasePrice(double amount) {
        try {
            // Shown before the request is built so that every path below, including the catch, has
            // a dialog to hide.
            Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.saving_data));
            JSONObject parms = new JSONObject();
            // A null salesRecord throws here and falls to the catch, which reports an internal
            // error.
            parms.put("clientID", salesRecord.getClientId());
            parms.put("shareSalesID", salesRecord.getShareSalesId());
            parms.put("basePrice", amount);

            Utility.showLog("base_price_edit_request_params", parms.toString());
            ApiRequest.getInstance(requireContext()).post(Urls.EDIT_BASE_PRICE, null, parms, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) throws Exception {
                    Utility.showLog("base_price_edit_response", result.toString());
                    Utility.hideLoadingDialog(getChildFragmentManager());

                    if (result.getInt("responseCode") == 1) {
                        // Without a listener the updated record is not parsed, but the dialog
                        // still closes.
                        if (apiCallListener != null) {
                            SalesRecord updatedSalesRecord = GsonUtils.fromJson(result.getJSONObject("objSales").toString(), SalesRecord.class);
                            apiCallListener.apiCallCompleted(updatedSalesRecord);
                        }
                        dismiss();
                    } else {
                        // Any other response code keeps the dialog open and shows the server's
                        // message.
                        Utility.showSnackBar(getView(), result.getString("responseMessage"));
                    }
                }

                @Override
                public void onError(String error) {
                    Utility.hideLoadingDialog(getChildFragmentManager());
                    Utility.showSnackBar(getView(), error);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            Utility.hideLoadingDialog(getChildFragmentManager());
            Utility.showSnackBar(getView(), getString(R.string.internal_error_msg));
        }
    }

    private boolean isBasePriceValid(double basePrice) {
        // Accepts prices above zero and up to minBasePrice inclusive; with a minimum of 100, 100
        // passes while 0 and 100.01 fail.
        return basePrice > 0 && basePrice <= minBasePrice;
    }

    public void setApiCallListener(ApiCallListener apiCallListener) {
        this.apiCallListener = apiCallListener;
    }
}

/*
 * Shows a form for entering a new share purchase for a client, or editing one passed in, and posts
 * it to the server. onCreate reads the client and any existing record from the host activity's
 * intent. onViewCreated binds the views and then either fills them from the record or preselects
 * the "secondary" share type with a default demat fee. Share type and demat choices show or hide
 * fields and add or remove them from the FormValidator, so the fields that are validated follow
 * the fields that are visible. Save validates, builds a PurchaseRecord, sends it as JSON and, on
 * success, opens the purchase detail screen.
 */
package com.pelvavia.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelvavia.R;
import com.pelvavia.activity.PurchaseDetailActivity;
import com.pelvavia.adapter.SpinnerArrayAdapter;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.autocomplete.CustomAutoCompleteLayout;
import com.pelvavia.dialogs.DatePickerFragment;
import com.pelvavia.model.AddPurchaseResponse;
import com.pelvavia.model.Client;
import com.pelvavia.model.PurchaseRecord;
import com.pelvavia.model.ShareType;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager;
import com.pelvavia.utility.AnimUtils;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.pelvavia.view.FontIcon;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPurchaseRecordFragment extends BaseFragment {


    /**
     * Error kinds passed to customAutoComplete.setError: EMPTY when no company text was entered,
     * WRONG_VALUE when the text is not an accepted company.
     */
    private static final int EMPTY = 0;
    private static final int WRONG_VALUE = 1;
    private static final int NO_ERROR = 2;

    /**
     * Intent extra keys; SELECTED_USER and PURCHASE_RECORD are read in onCreate, and SELECTED_USER
     * is written again into the detail screen intent.
     */
    public static final String SELECTED_USER = "SELECTED_USER";
    public static final String PURCHASE_RECORD = "PURCHASE_RECORD";
    public static final String IS_FROM_PLEDGE = "isFromPledge";


    Toolbar mToolbar;
    EditText etxtDate;
    Spinner spShareType;
    EditText etxtBrokerNo;

    EditText etxtTransactionID;

    EditText etxtCertificateID;
    EditText etxtPrice;
    EditText etxtQuantity;

    CustomAutoCompleteLayout customAutoComplete;

    TextView txtShowHide;

    LinearLayout llShowHideLayoutWrapper;

    Button btnSave;

    EditText etxtKittaFrom;

    EditText etxtKittaTo;

    FontIcon fiDateIcon;

    AppCompatCheckBox cbDmat;
    EditText etxtDematFee;
    EditText textFieldBillNo;

    CheckBox cbPledged;
    EditText textFieldNameTransferFee;

    FormValidator formValidator;
    Client client;
    SharedPreferenceManager sharedPreferenceManager;
    private PurchaseRecord purchaseRecord;

    private boolean spListenerWork=false;
    TextView txtToolbarTitle;
    TextView txtToolbarSubTitle;
    /**
     * Filled from the database in setShareTypeArrayAdapter and used to build the spinner adapter
     * in the same order, so a spinner position indexes straight into this list.
     */
    List<ShareType> shareTypeArrayList = new ArrayList<>();



    /**
     * Main share type listener: maps the selected spinner position to its share type id and
     * rebuilds the form for it. onViewCreated installs it at once for new records; for edits it is
     * installed only after the first selection event.
     */
    AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int shareSelected = shareTypeArrayList.get(position).getShareTypeId();
            setViewByShareType(shareSelected);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

    };
    private LinearLayout llBNContainer;
    private LinearLayout llTIDContainer;

    /**
     * Looks the type up in the database by id and compares its name without regard to case.
     * "secondary" shows broker number, transaction id, price, bill number and the demat box, and
     * makes price and broker required. "bonus" hides price and stops validating it. Any other type
     * shows and requires price. Every non-secondary type also hides and clears the broker and
     * transaction fields, hides bill number and both fee fields, and removes their validation.
     */
    private void setViewByShareType(int shareTypeId) {
        ShareType shareType = mDatabaseManager.getShareType(shareTypeId);
        String shareTypeName = shareType.getShareTypeName();

        if (shareTypeName.toLowerCase().equalsIgnoreCase("secondary")) {
            //secondary
            llBNContainer.setVisibility(View.VISIBLE);
            etxtBrokerNo.setVisibility(View.VISIBLE);
            llTIDContainer.setVisibility(View.VISIBLE);
            etxtTransactionID.setVisibility(View.VISIBLE);
            ((LinearLayout) etxtPrice.getParent()).setVisibility(View.VISIBLE);
            // Checking the box fires its listener only when the state changes, which then runs
            // manageViewBasedOnChecked to pick which fee field is shown and required.
            cbDmat.setChecked(true);
            cbDmat.setVisibility(View.VISIBLE);
            ((LinearLayout) textFieldBillNo.getParent()).setVisibility(View.VISIBLE);

            formValidator.addField((MaterialEditText) etxtPrice, FormValidator.ValidationType.NON_EMPTY);
            formValidator.addField((MaterialEditText) etxtBrokerNo, FormValidator.ValidationType.NON_EMPTY);
        } else {
            if (shareTypeName.toLowerCase().equalsIgnoreCase("bonus")) {
                //bonus
                formValidator.removeField((MaterialEditText) etxtPrice);
                ((LinearLayout) etxtPrice.getParent()).setVisibility(View.GONE);
            } else {
                formValidator.addField((MaterialEditText) etxtPrice, FormValidator.ValidationType.NON_EMPTY);
                ((LinearLayout) etxtPrice.getParent()).setVisibility(View.VISIBLE);
            }

            llBNContainer.setVisibility(View.GONE);
            etxtBrokerNo.setVisibility(View.GONE);
            // Cleared so getPurchaseRecordFromForm reads empty text here: the broker becomes an
            // empty string, and the transaction id becomes 0 and is dropped from the JSON in
            // callAddPurchaseApi.
            etxtBrokerNo.setText("");
            llTIDContainer.setVisibility(View.GONE);
            etxtTransactionID.setVisibility(View.GONE);
            etxtTransactionID.setText("");
            cbDmat.setVisibility(View.GONE);
            // Unchecking runs manageViewBasedOnChecked, which adds the name transfer fee as
            // required. The lines below run afterwards and remove that validation again, so
            // neither fee is required for non-secondary types.
            cbDmat.setChecked(false);
            ((LinearLayout) textFieldNameTransferFee.getParent()).setVisibility(View.GONE);
            ((LinearLayout) etxtDematFee.getParent()).setVisibility(View.GONE);
            ((LinearLayout)textFieldBillNo.getParent()).setVisibility(View.GONE);

            formValidator.removeField((MaterialEditText) etxtBrokerNo);
            formValidator.removeField((MaterialEditText) etxtDematFee);
            formValidator.removeField((MaterialEditText) textFieldNameTransferFee);
        }


    }

    /**
     * Decides between expanding and collapsing by comparing the current label with the "show"
     * string. Collapsing also clears both kitta fields, so the record gets 0 for them and their
     * keys are removed from the JSON that is sent.
     */
    private View.OnClickListener showHideBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (txtShowHide.getText().toString().equalsIgnoreCase(getString(R.string.show))) {

                AnimUtils.expand(llShowHideLayoutWrapper);

                txtShowHide.setText(getString(R.string.hide));
            } else {
                AnimUtils.collapse(llShowHideLayoutWrapper);

                txtShowHide.setText(getString(R.string.show));
                etxtKittaFrom.setText("");
                etxtKittaTo.setText("");
            }

        }
    };
    private View.OnClickListener calendarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            displayCalendar();
        }
    };
    /**
     * The picker reports months from 0, so 1 is added before formatting; picking March gives
     * monthOfYear 2 and passes 3.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            String formateDateToSet=DatePickerFragment.getDate(year,monthOfYear+1,dayOfMonth);
            etxtDate.setText(formateDateToSet);
        }
    };

    /**
     * Because && short-circuits, the company check is skipped when the validator fails. The else
     * branch calls it again so the company field shows its error in either failure case.
     */
    private View.OnClickListener saveBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (formValidator.areAllFieldsValidated() && isRemainingFieldsValid()) {

                callAddPurchaseApi();
            } else {

                isRemainingFieldsValid();
                Utility.showSnackBar(mLayoutDataView, getString(R.string.form_validation_message));
            }
        }
    };


    /**
     * A null purchaseRecord means a new record is being added. The same field is later filled by
     * getPurchaseRecordFromForm and decides in onSuccess whether the local copy is updated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        formValidator = new FormValidator(getActivity());
        client= getActivity().getIntent().getParcelableExtra(SELECTED_USER);
        purchaseRecord =getActivity().getIntent().getParcelableExtra(PURCHASE_RECORD);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this.getContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_purchase_record, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        firebaseAnalytics.setCurrentScreen(getActivity(),"Add Purchase Record",getClass().getSimpleName());
    }

    /**
     * Binds the views and sets up their input rules. Only date (non-empty) and quantity (natural
     * number) are registered with the validator here. Price, broker and the fee fields are added
     * or removed later by setViewByShareType and manageViewBasedOnChecked. The spinner adapter is
     * set here, before onViewCreated attaches any selection listener.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        customAutoComplete = (CustomAutoCompleteLayout) rootView.findViewById(R.id.customAutoComplete);
        etxtDate = (EditText) rootView.findViewById(R.id.etxtDate);
        // Opening the picker on focus as well as on click means reaching the field by keyboard
        // focus also brings up the calendar.
        etxtDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                if (isFocused) {
                    displayCalendar();
                }
            }
        });
        etxtDate.setOnClickListener(calendarClickListener);
        // With no key listener the date cannot be typed, so its text only comes from the picker or
        // from setValuesInField.
        etxtDate.setKeyListener(null);

        etxtBrokerNo = (EditText) rootView.findViewById(R.id.etxtBrokerNo);
        llBNContainer=(LinearLayout) rootView.findViewById(R.id.llBNContainer);
        llTIDContainer=(LinearLayout)rootView.findViewById(R.id.llTIDContainer);
          etxtTransactionID = (EditText) rootView.findViewById(R.id.etxtTransactionID);
        etxtTransactionID.setInputType(InputType.TYPE_CLASS_NUMBER);

        etxtCertificateID = (EditText) rootView.findViewById(R.id.etxtCertificateID);
        etxtCertificateID.setInputType(InputType.TYPE_CLASS_NUMBER);

         etxtQuantity = (EditText) rootView.findViewById(R.id.etxtQuantity);
        etxtQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);

         etxtPrice = (EditText) rootView.findViewById(R.id.etxtPrice);
        etxtKittaFrom=(EditText)rootView.findViewById(R.id.etxtKittaFrom);
        etxtKittaFrom.setInputType(InputType.TYPE_CLASS_NUMBER);

        etxtKittaTo=(EditText)rootView.findViewById(R.id.etxtKittaTo);
        etxtKittaTo.setInputType(InputType.TYPE_CLASS_NUMBER);

        cbDmat = (AppCompatCheckBox) rootView.findViewById(R.id.cbDmat);
        etxtDematFee=(EditText)rootView.findViewById(R.id.etxtDematFee);

        textFieldBillNo=(EditText)rootView.findViewById(R.id.textfieldBillNo);
        textFieldNameTransferFee=(EditText)rootView.findViewById(R.id.etxtNameTransfer);

        spShareType = (Spinner) rootView.findViewById(R.id.spShareType);
        // Quantity is capped at 9 digits, so its largest value, 999,999,999, still fits in an int
        // and Integer.valueOf in getPurchaseRecordFromForm does not overflow on it. Price is
        // capped at 8 characters.
        etxtPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        etxtQuantity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        cbDmat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                manageViewBasedOnChecked(b);

            }
        });
setShareTypeArrayAdapter();

        cbPledged = (CheckBox) rootView.findViewById(R.id.cbPledged);

        txtShowHide = (TextView) rootView.findViewById(R.id.txtShowHide);
        txtShowHide.setOnClickListener(showHideBtnClickListener);

        llShowHideLayoutWrapper = (LinearLayout) rootView.findViewById(R.id.llShowHideLayoutWrapper);
        btnSave = (Button) rootView.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(saveBtnClickListener);
        fiDateIcon = (FontIcon) rootView.findViewById(R.id.fiDateIcon);
        fiDateIcon.setOnClickListener(calendarClickListener);

        formValidator.addField((MaterialEditText) etxtDate, FormValidator.ValidationType.NON_EMPTY);
        formValidator.addField((MaterialEditText) etxtQuantity, FormValidator.ValidationType.NATURAL_NUMBER);
        setCompanyAutoCompleteAdapter(customAutoComplete);
    }

    /**
     * Keeps exactly one fee field shown and required. A demat purchase needs the demat fee and a
     * non-demat one needs the name transfer fee; the other field is collapsed and removed from the
     * validator.
     */
    private void manageViewBasedOnChecked(boolean b) {
        if (b) {
            AnimUtils.collapse((LinearLayout) textFieldNameTransferFee.getParent());
            AnimUtils.expand((LinearLayout) etxtDematFee.getParent());

            formValidator.addField((MaterialEditText)etxtDematFee, FormValidator.ValidationType.NON_EMPTY);
            formValidator.removeField((MaterialEditText)textFieldNameTransferFee);
        } else {
            AnimUtils.expand((LinearLayout) textFieldNameTransferFee.getParent());
            AnimUtils.collapse((LinearLayout) etxtDematFee.getParent());

            formValidator.addField((MaterialEditText)textFieldNameTransferFee, FormValidator.ValidationType.NON_EMPTY);
            formValidator.removeField((MaterialEditText)etxtDematFee);
        }
    }

    /**
     * Selects the first share type whose name is "secondary", ignoring case. If none matches, the
     * spinner keeps its current selection. The resulting selection goes to the listener installed
     * just before this call.
     */
    private void selectSecondaryShareType() {
        int index=0;
        for (int i=0;i<shareTypeArrayList.size();i++){

                if (shareTypeArrayList.get(i).getShareTypeName().equalsIgnoreCase("secondary")){
                    index=i;
                    spShareType.setSelection(index);
                    break;
                }
        }
    }

    /**
     * Loads share types from the database and wraps them in the spinner adapter, keeping the list
     * and the adapter in the same order.
     */
    private void setShareTypeArrayAdapter()  {
        shareTypeArrayList = mDatabaseManager.getShareType();

        SpinnerArrayAdapter adapterShareType = new SpinnerArrayAdapter(getActivity(), shareTypeArrayList.toArray(new ShareType[shareTypeArrayList.size()]), R.color.light_grey);
        spShareType.setAdapter(adapterShareType);

    }

    /**
     * In edit mode a one-shot listener takes the first selection event, the one for the share type
     * restored from the record, and only swaps in the real listener. This keeps setViewByShareType
     * from clearing the broker and transaction values just loaded. In new mode the real listener
     * is attached first, then "secondary" is selected and the demat fee defaults to 25.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        if (purchaseRecord != null) {
            showLoading();
            setValuesInField();
            spShareType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    spShareType.setOnItemSelectedListener(listener);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        else {
            spShareType.setOnItemSelectedListener(listener);
            selectSecondaryShareType();
        etxtDematFee.setText("25");
        }
        showDataView();
    }

    /**
     * Fills the form from the record passed in. The spinner listener is removed while the matching
     * share type is selected by id. Transaction id, certificate id and the kitta numbers are shown
     * only when above 0, so stored zeros appear as empty fields. Any exception is logged and
     * leaves the remaining fields unfilled.
     */
    private void setValuesInField() {
        try {
            if (purchaseRecord != null) {
                etxtDate.setText(DateUtility.getFormFieldDateString(purchaseRecord.getTransactionDate()));

                spShareType.setOnItemSelectedListener(null);

                for (int i = 0; i < spShareType.getAdapter().getCount(); i++) {
                    ShareType shareType = (ShareType) spShareType.getAdapter().getItem(i);
                    if (purchaseRecord.getShareTypeID() == shareType.getShareTypeId()) {
                        spShareType.setSelection(i);
                        break;
                    }
                }

                etxtBrokerNo.setText(purchaseRecord.getBrokerID() + "");
                textFieldBillNo.setText(purchaseRecord.billNo);
                if (purchaseRecord.getTID() > 0) {
                    etxtTransactionID.setText(purchaseRecord.getTID() + "");
                }
                if (purchaseRecord.getCID() > 0) {
                    etxtCertificateID.setText(purchaseRecord.getCID() + "");
                }

                customAutoComplete.setText(purchaseRecord.getCompany());
                etxtQuantity.setText(purchaseRecord.getPurchasedQuantity() + "");
                etxtPrice.setText(Utility.getFormattedDoubleWithoutRoundOff(purchaseRecord.getPrice()) + "");

                // manageViewBasedOnChecked is also called directly, because setChecked triggers
                // the listener only when the state changes. For example, an unchecked box with
                // isDmat false would otherwise never lay out the fee fields.
                cbDmat.setChecked(purchaseRecord.isDmat);
                manageViewBasedOnChecked(purchaseRecord.isDmat);
                etxtDematFee.setText(Utility.getFormattedDoubleWithoutRoundOff(purchaseRecord.getDematfee())+"");
                textFieldNameTransferFee.setText(Utility.getFormattedDoubleWithoutRoundOff(purchaseRecord.nameTransferFee)+"");
                cbPledged.setChecked(purchaseRecord.getIsPledged());
                if (purchaseRecord.getKittaFrom()>0) {
                    etxtKittaFrom.setText(purchaseRecord.getKittaFrom() + "");
                }
                if (purchaseRecord.getKittaTo()>0) {
                    etxtKittaTo.setText(purchaseRecord.getKittaTo() + "");
                }
            }
        } catch (Exception e) {
            Utility.showLog("add_purchase_error", e.getMessage());
        }
    }

    /**
     * In edit mode the picker starts from the date in the field, or from today if that text cannot
     * be parsed. The month from Calendar is 0-based and is passed unchanged. The current time is
     * always passed as max_date.
     */
    public void displayCalendar() {

        Utility.hideKeyboard(getActivity());

        DatePickerFragment dateChooserDialog = new DatePickerFragment();
        dateChooserDialog.setCallback(dateSetListener);
        Bundle bundle = new Bundle();

        if (purchaseRecord != null) {
            Calendar calendar = Calendar.getInstance();

            Date parseDate = DateUtility.getDateFromSimpleDateFormatString(etxtDate.getText().toString());
            if (parseDate != null) {
                calendar.setTime(parseDate);
            }
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

            bundle.putInt("year", year);
            bundle.putInt("month", month);
            bundle.putInt("day", dayOfMonth);
        }
        bundle.putLong("max_date", Calendar.getInstance().getTimeInMillis());
        dateChooserDialog.setArguments(bundle);
        dateChooserDialog.show(getChildFragmentManager(), "Date Picker");
    }


    /**
     * Checks the company field, which the FormValidator does not cover. It returns true only for
     * non-empty text accepted by isEnteredTextValid; otherwise it marks the field with EMPTY or
     * WRONG_VALUE and returns false.
     */
    private Boolean isRemainingFieldsValid() {
        Boolean isAllFieldValidated = false;
        if (customAutoComplete.getText().isEmpty()) {
            customAutoComplete.setError(EMPTY);
        } else if (customAutoComplete.isEnteredTextValid(customAutoComplete.getText())) {
            isAllFieldValidated = true;
        } else {
            customAutoComplete.setError(WRONG_VALUE);

        }
        return isAllFieldValidated;
    }

    /**
     * Shows a saving dialog, turns the form into JSON and posts it wrapped under
     * "objPurchaseRecord". DematFee is put in explicitly. KittaFrom, KittaTo and TxnID are removed
     * when their fields are empty, so the 0 placeholders set by getPurchaseRecordFromForm are not
     * sent.
     */
    private void callAddPurchaseApi() {

        Utility.showLoadingDialog(getChildFragmentManager(), getString(R.string.saving_data));

        try {
            PurchaseRecord objPurchaseRecord = getPurchaseRecordFromForm();

            JSONObject objPurchaseRecordJson = objPurchaseRecord.toJson();
            objPurchaseRecordJson.put("DematFee", objPurchaseRecord.getDematfee());
            if (etxtKittaFrom.getText().toString().isEmpty()) {
                objPurchaseRecordJson.remove("KittaFrom");
            }

            if (etxtKittaTo.getText().toString().isEmpty()) {
                objPurchaseRecordJson.remove("KittaTo");
            }

            if (etxtTransactionID.getText().toString().isEmpty()) {
                objPurchaseRecordJson.remove("TxnID");
            }


            JSONObject jObjBody = new JSONObject();

            jObjBody.put("objPurchaseRecord", objPurchaseRecordJson);


            showLog("purchase params", jObjBody.toString());

            // Each callback first checks isAdded so a detached fragment is left alone. UI work is
            // posted to the main thread executor.
            api.post(Urls.ADD_PURCHASE_RECORD, null, jObjBody, new Callback() {
                @Override
                public void onSuccess(Object response) {

                    if (isAdded()) {
                        final AddPurchaseResponse addPurchaseResponse = GsonUtils.fromJson(response.toString(), AddPurchaseResponse.class);
                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                Utility.hideLoadingDialog(getChildFragmentManager());
                                Utility.showSnackBar(mLayoutDataView, addPurchaseResponse.responseMessage);
                                // Only response code 1 counts as saved. In edit mode the local
                                // record is updated with the server's copy. The detail screen is
                                // then opened with that copy, the client and the host's fromPledge
                                // flag, the same intent is set as the activity result, and the
                                // form activity finishes.
                                if (addPurchaseResponse.responseCode == 1) {
                                    if (purchaseRecord != null) {
                                        //update local purchase record
                                        mDatabaseManager.updatePurchaseRecord(addPurchaseResponse.getObjPurchase(), client);
                                    }
                                    Intent intent = new Intent(getContext(), PurchaseDetailActivity.class);
                                    intent.putExtra("PURCHASE_DETAIL", addPurchaseResponse.getObjPurchase());
                                    intent.putExtra("IS_REDIRECTED_FROM_EDIT", true);
                                    intent.putExtra("fromPledge", getActivity().getIntent().getBooleanExtra("fromPledge",false));
                                    intent.putExtra(AddPurchaseRecordFragment.SELECTED_USER, client);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().startActivity(intent);
                                    getActivity().finish();
                                }
                            }
                        });

                    }

                }

                @Override
                public void onError(String errorMessage) {
                    if (isAdded()) {
                        appExecutors.mainThread().execute(new Runnable() {
                            @Override
                            public void run() {
                                Utility.hideLoadingDialog(getChildFragmentManager());
                            }
                        });
                        showMessageOnError();
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            if (isAdded()) {
                Utility.showSnackBar(mLayoutDataView, getString(R.string.text_json_parse_error));
            }
        }


    }


    /**
     * Copies the form into the existing record when editing, so fields this method does not set
     * keep their loaded values, or into a new record otherwise. The company is upper-cased. Empty
     * id and kitta fields become 0, and an empty price becomes 0.0, as with a hidden bonus price.
     * Fees are set only when their text is non-empty. A parse exception is printed and stops
     * filling, and the finally block still returns the partly filled record.
     */
    private PurchaseRecord getPurchaseRecordFromForm() {

        if (purchaseRecord == null) {
            purchaseRecord = new PurchaseRecord();
        }
        try {
            purchaseRecord.setCompany(customAutoComplete.getText().toUpperCase());
            purchaseRecord.setTransactionDate(DateUtility.getDateFromClientString(etxtDate.getText().toString()));
            ShareType shareType = shareTypeArrayList.get(spShareType.getSelectedItemPosition());
            purchaseRecord.setShareTypeID(shareType.getShareTypeId());
            purchaseRecord.setBrokerID(etxtBrokerNo.getText().toString());

            if (etxtCertificateID.getText().toString().isEmpty()) {

                purchaseRecord.setCID(0L);
            } else {
                purchaseRecord.setCID(Long.valueOf(etxtCertificateID.getText().toString()));
            }
            if (etxtTransactionID.getText().toString().isEmpty()) {
                purchaseRecord.setTID(0L);
            } else {
                purchaseRecord.setTID(Long.valueOf(etxtTransactionID.getText().toString()));
            }
            if (etxtKittaFrom.getText().toString().isEmpty()) {

                purchaseRecord.setKittaFrom(0);
            } else {
                purchaseRecord.setKittaFrom(Integer.valueOf(etxtKittaFrom.getText().toString()));
            }

            if (etxtKittaTo.getText().toString().isEmpty()) {
                purchaseRecord.setKittaTo(0);
            } else {
                purchaseRecord.setKittaTo(Integer.valueOf(etxtKittaTo.getText().toString()));
            }
            if (!etxtPrice.getText().toString().isEmpty()) {
                purchaseRecord.setPrice(Double.valueOf(etxtPrice.getText().toString()));
            } else {
                purchaseRecord.setPrice(0.0);
            }

            // Quantity is validated as a natural number before saving and is at most 9 digits, so
            // it parses into an int.
            purchaseRecord.setPurchasedQuantity(Integer.valueOf(etxtQuantity.getText().toString()));
            // Every saved record is tied to the client read from the intent in onCreate.
            purchaseRecord.setClientID(client.getId());
            purchaseRecord.setIsPledged(cbPledged.isChecked());

            purchaseRecord.billNo=textFieldBillNo.getText().toString();
            purchaseRecord.isDmat =cbDmat.isChecked();
            if (!textFieldNameTransferFee.getText().toString().isEmpty()) {
                purchaseRecord.nameTransferFee=Double.parseDouble(textFieldNameTransferFee.getText().toString());
            }
            if (!etxtDematFee.getText().toString().isEmpty()) {
                purchaseRecord.setDematfee(Double.parseDouble(etxtDematFee.getText().toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return purchaseRecord;
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Shows the loading state and then switches straight to the data view.
     */
    private void loadPurchaseRecordForm() {
        showLoading();
        showDataView();
    }

}

/*
 * Shows one listed broker firm and the contacts stored against it. The intent's broker list is
 * drawn as one read-only row per entry, with a call button. The first entry's code then keys the
 * contacts saved in DatabaseManager, which are appended below as removable, callable rows. The add
 * button opens one input row at a time; saving it writes a BrokerInfo to the database and swaps
 * the input row for a read-only one. Calls go through makeACall, which parks the call intent in a
 * field so onRequestPermissionsResult can start it once CALL_PHONE is granted.
 */
package com.pelvavia.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.pelvavia.R;
import com.pelvavia.database.DatabaseManager;
import com.pelvavia.model.BrokerInfo;
import com.pelvavia.model.ListedBrokerInfo;
import com.pelvavia.utility.AnimUtils;
import com.pelvavia.utility.Utility;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.List;

public class ListedBrokerDetailActivity extends BaseActivity {

    LinearLayout addFieldLayout;
    Button btnAddExtraField;
    /**
     * Broker code taken from the first intent entry; every contact saved or loaded on this screen
     * is keyed by it.
     */
    String id;
    Toolbar toolbar;
    /**
     * Request code that onRequestPermissionsResult matches to know the result belongs to the call
     * permission request.
     */
    public static final int MY_PERMISSIONS_REQUEST = 123;
    /**
     * Last call intent built by makeACall, kept so it can be started after the permission dialog
     * returns.
     */
    Intent intent;
    /**
     * These four fields point at the views of the most recent input row, since each addFields call
     * overwrites them.
     */
    Button btnCancel;
    Button btnSave;
    EditText textFieldName;
    EditText textFieldNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listed_broker_detail);
        super.initView();

        toolbar = findViewById(R.id.appBarMain);
        setCustomToolbarTitle(toolbar, "Broker Detail", null);
        btnAddExtraField = findViewById(R.id.btnAddExtraField);
        btnAddExtraField.setOnClickListener(onButtonclickLister);
        addFieldLayout = findViewById(R.id.addFieldLayout);

        // The extra must hold at least one entry: index 0 supplies both the broker code and the
        // firm name.
        ArrayList<ListedBrokerInfo> listedBrokerInfoList = getIntent().getParcelableArrayListExtra("listedBrokerData");

        id = listedBrokerInfoList.get(0).code;
        LinearLayout firmInfoLayout = findViewById(R.id.firmInfoLayout);

        System.out.println("Size" + listedBrokerInfoList.size());
        for (int i = 0; i < listedBrokerInfoList.size(); i++) {
            ListedBrokerInfo listedBrokerInfo = listedBrokerInfoList.get(i);

            View brokerDetailItem = LayoutInflater.from(this).inflate(R.layout.listed_broker_detail_item, null);

            TextView codeNo = brokerDetailItem.findViewById(R.id.codeNo);
            codeNo.setText(listedBrokerInfo.code);
            TextView phoneNo = brokerDetailItem.findViewById(R.id.phoneNo);
            phoneNo.setText(listedBrokerInfo.telNo);
            TextView address = brokerDetailItem.findViewById(R.id.address);
            address.setText(listedBrokerInfo.address);
            View txtCall = brokerDetailItem.findViewById(R.id.txtCall);

            txtCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null or empty number makes the call button do nothing.
                    if (listedBrokerInfo.telNo!=null && listedBrokerInfo.telNo.length()>0) {

                        // The number field may hold several comma-separated numbers. For example,
                        // "111,222" splits into two items, and the user picks one from a dialog.
                        String[] splitStrings=listedBrokerInfo.telNo.split(",");

                        if (splitStrings.length>1) {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(ListedBrokerDetailActivity.this, R.style.DialogTheme);

                            dialog.setTitle("Select Phone Number");

                            dialog.setItems(splitStrings, new DialogInterface.OnClickListener(){
                                public void onClick(DialogInterface dialog, int position){
                                    // The position chosen in the dialog indexes straight into the
                                    // split array, so choosing the second item dials "222".
                                    String phoneNumber = splitStrings[position];
                                    makeACall(phoneNumber);
                                }
                            });
                            dialog.show();

                        }else {
                            // With no comma the whole field is dialled as it stands.
                            makeACall(listedBrokerInfo.telNo);
                        }
                    }

                }
            });

            firmInfoLayout.addView(brokerDetailItem);
        }
        TextView firmName = findViewById(R.id.firmName);
        firmName.setText(listedBrokerInfoList.get(0).firmName);

        // Stored contacts are drawn after the firm rows, each added through addData in the order
        // the database returns them.
        List<BrokerInfo> brokerInfoList = DatabaseManager.getInstance(this).getBrokerInfo(id);

        for (BrokerInfo brokerInfo : brokerInfoList) {
            addData(brokerInfo);
        }

    }

    /**
     * Builds an ACTION_CALL intent for the tel: URI and starts it at once if the call can be made
     * now. Otherwise it asks for the permission first.
     */
    private void makeACall(String phoneNumber) {

        final String uri = "tel:"+phoneNumber;
        intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));

        // Before API 23 the manifest permission is granted at install, so the call starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PERMISSIONS = {Manifest.permission.CALL_PHONE};
            if (ActivityCompat.checkSelfPermission(ListedBrokerDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The call waits in the intent field; the result callback starts it if the user
                // grants the permission.
                requestPermissions(PERMISSIONS,
                        MY_PERMISSIONS_REQUEST);

            }else {
                startActivity(intent);
            }

        }else {
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Any other request code is ignored.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Starts the call that was pending when the permission was requested.
                    if (intent !=null)
                        startActivity(intent);
                } else {
                    Utility.showSnackBar(mLayoutDataView, "Permission was not granted.Unable to make request for call");
                }
                return;
            }
    }

    /***
     * Adds a new input row for a broker contact.
     */
    View.OnClickListener onButtonclickLister = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            // Each click appends one new input row at the end of addFieldLayout. Save and Cancel
            // rely on that row being the last child.
            addFieldLayout.addView(addFields());
        }
    };


    /***
     * Adds input fields to the add a broker activity
     */
    private View addFields() {
        // Inflates an empty contact input row with its remove and call controls hidden. It also
        // collapses the add button until Save or Cancel expands it again.
        LayoutInflater brokerInfoInputLayout = getLayoutInflater();
        View brokerInfoInputView = brokerInfoInputLayout.inflate(R.layout.layout_add_extra_field_input, null);

        TextView txtRemove = brokerInfoInputView.findViewById(R.id.txtRemove);
        txtRemove.setVisibility(View.GONE);

        btnCancel = brokerInfoInputView.findViewById(R.id.btnCancel);
        btnSave = brokerInfoInputView.findViewById(R.id.btnSave);

        textFieldName = brokerInfoInputView.findViewById(R.id.textFieldName);
        textFieldNumber = brokerInfoInputView.findViewById(R.id.textFieldMobile);
        brokerInfoInputView.findViewById(R.id.fiCall).setVisibility(View.GONE);
        textFieldName.requestFocus();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utility.hideKeyboard(ListedBrokerDetailActivity.this);

                // Name is checked before number. The first empty one gets an error and focus, and
                // nothing is saved.
                if (textFieldName.getText().toString().trim().length() < 1) {
                    textFieldName.setError("Empty Name ");
                    textFieldName.requestFocus();
                    return;
                }

                if (textFieldNumber.getText().toString().trim().length() < 1) {
                    textFieldNumber.setError("Empty Number");
                    textFieldNumber.requestFocus();
                    return;
                }

                BrokerInfo brokerInfo = new BrokerInfo();

                // The contact is stored under the firm's broker code, with the trimmed name and
                // number.
                brokerInfo.brokerId = id;
                brokerInfo.brokerName = textFieldName.getText().toString().trim();
                brokerInfo.phoneNumber = textFieldNumber.getText().toString().trim();
                DatabaseManager.getInstance(ListedBrokerDetailActivity.this).insertBrokerInfo(brokerInfo);

                // Removing the last child before addData matters: addData appends the new
                // read-only row at the end, so reversing the order would delete the saved row and
                // leave the input row.
                addFieldLayout.removeViewAt(addFieldLayout.getChildCount() - 1);
                updateUi(true);

                addData(brokerInfo);

                // Hiding the keyboard is posted to the focused view so it runs after the layout
                // changes above; clearing focus stops it reopening.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View currentFocus = getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.post(new Runnable() {
                        @Override
                        public void run() {
                            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                            currentFocus.clearFocus();
                        }
                    });
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel discards the input row, which is the last child, without saving anything.
                addFieldLayout.removeViewAt(addFieldLayout.getChildCount() - 1);
                updateUi(true);
            }
        });

        // Collapsing here keeps the add button hidden while this input row is open.
        updateUi(false);

        return brokerInfoInputView;
    }


    /***
     * Changes UI  and the show hide status of add field button
     * based on action performed.
     */
    public void updateUi(boolean isButtonVisible) {

        // True expands the add button and false collapses it, both through AnimUtils.
        if (isButtonVisible) {
            AnimUtils.expand(btnAddExtraField);
        } else {
            AnimUtils.collapse(btnAddExtraField);
        }

    }

    /**
     * Appends a saved contact as a read-only row, reusing the input layout. Its fields are made
     * non-focusable and underline-free, its Save/Cancel bar is hidden, and its remove and call
     * controls are shown.
     */
    public void addData(final BrokerInfo brokerInfo) {
        LayoutInflater brokerInfoInputLayout = getLayoutInflater();

        View brokerInfoInputView = brokerInfoInputLayout.inflate(R.layout.layout_add_extra_field_input, null);

        MaterialEditText textFieldName = brokerInfoInputView.findViewById(R.id.textFieldName);
        MaterialEditText textFieldMobile = brokerInfoInputView.findViewById(R.id.textFieldMobile);

        TextView textView = brokerInfoInputView.findViewById(R.id.txtName);
        TextView txtRemove = brokerInfoInputView.findViewById(R.id.txtRemove);
        txtRemove.setVisibility(View.VISIBLE);

        textFieldMobile.setText(brokerInfo.phoneNumber);
        textFieldName.setText(brokerInfo.brokerName);

        textFieldName.setFocusable(false);
        textFieldMobile.setFocusable(false);

        textFieldName.setHideUnderline(true);
        textFieldMobile.setHideUnderline(true);

        // The tag carries the contact so the remove handler can delete the matching database
        // record.
        txtRemove.setTag(brokerInfo);

        txtRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remove control's direct parent is assumed to be the row that was added to
                // addFieldLayout.
                addFieldLayout.removeView((View) view.getParent());

                BrokerInfo brokerInfo = (BrokerInfo) view.getTag();
                // The database record is matched by broker code and phone number together.
                DatabaseManager.getInstance(ListedBrokerDetailActivity.this).removeBrokerinfo(brokerInfo.brokerId,
                        brokerInfo.phoneNumber);
            }
        });

        brokerInfoInputView.findViewById(R.id.fiCall).setVisibility(View.VISIBLE);
        brokerInfoInputView.findViewById(R.id.fiCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A contact with no number makes the call control do nothing.
                if (brokerInfo.phoneNumber!=null && brokerInfo.phoneNumber.length()>0) {
                    makeACall(brokerInfo.phoneNumber);
                }
            }
        });
        brokerInfoInputView.findViewById(R.id.separator).setVisibility(View.VISIBLE);
        brokerInfoInputView.findViewById(R.id.llButtonLayout).setVisibility(View.GONE);

        addFieldLayout.addView(brokerInfoInputView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home/up button closes the screen; the event is still passed on to super.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}

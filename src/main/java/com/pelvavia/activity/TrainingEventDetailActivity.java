/*
 * Shows one training event's details, requested by the event id from the launching intent, and
 * lets the user register through TrainingEventRegisterDialog. onCreate sets the toolbar, binds the
 * views in initView, then calls fetchEventDetail. Its success callback parses the "data" object
 * with GsonUtils and passes it to setData, which fills the views on the UI thread. Whether
 * registration stays possible depends only on the KEY_EVENT_TYPE string extra, not on the fetched
 * detail.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.dialogs.TrainingEventRegisterDialog;
import com.pelvavia.helper.EventType;
import com.pelvavia.model.TrainingEventDetail;
import com.pelvavia.utility.DateUtility;
import com.pelvavia.utility.GsonUtils;

import org.json.JSONObject;

public class TrainingEventDetailActivity extends BaseActivity {

    /**
     * Integer extra; a missing value reads as 0, both in the request and in the registration
     * dialog.
     */
    public static final String KEY_EVENT_ID = "KEY_EVENT_ID";
    /**
     * String extra, shown as the type badge and compared with EventType.New to decide whether
     * registration is allowed.
     */
    public static final String KEY_EVENT_TYPE = "KEY_EVENT_TYPE";

    private TextView txtTitle;
    private TextView txtEventDate;
    private TextView txtEventVenue;
    private TextView txtTiming;
    private TextView txtEventType;
    private Button btnRegister;
    private TextView txtEventDesc;
    private TextView txtOrganizer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_event_detail);
        setToolbarTitle((Toolbar) findViewById(R.id.toolbar), "Event Detail", true);
        initView();
        fetchEventDetail();
    }

    @Override
    protected void initView() {
        super.initView();
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtEventDate = (TextView) findViewById(R.id.txtEventDate);
        txtEventVenue = (TextView) findViewById(R.id.txtEventVenue);
        txtTiming = (TextView) findViewById(R.id.txtTiming);
        txtEventType = (TextView) findViewById(R.id.txtEventType);
        btnRegister = (Button) findViewById(R.id.btnRegister);
        txtEventDesc = (TextView) findViewById(R.id.txtEventDesc);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrainingEventRegisterDialog trainingEventRegisterDialog = new TrainingEventRegisterDialog();
                Bundle bundle = new Bundle();
                // The dialog receives the event id under its own key, "EVENT_ID_KEY", not
                // KEY_EVENT_ID.
                bundle.putInt("EVENT_ID_KEY", getIntent().getIntExtra(KEY_EVENT_ID, 0));
                trainingEventRegisterDialog.setArguments(bundle);
                trainingEventRegisterDialog.show(getSupportFragmentManager(), "TrainingEventRegisterDialog");
            }
        });
    }

    public void setData(final TrainingEventDetail trainingEventDetail) {
        // Posted with runOnUiThread so that callers on any thread can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtTitle.setText(trainingEventDetail.getEventName());
                // Start and end dates arrive as formatted strings; DateUtility parses and
                // reformats them before they are joined as "start to end".
                String startDate = DateUtility.getDateFormat(DateUtility.getDateFromSimpleDateFormatString(trainingEventDetail.getFormattedStartDate()));
                String endDate = DateUtility.getDateFormat(DateUtility.getDateFromSimpleDateFormatString(trainingEventDetail.getFormattedEndDate()));
                txtEventDate.setText(startDate + " to " + endDate);
                txtEventVenue.setText(trainingEventDetail.getVenue());
                // Times are shown as received, without reformatting.
                txtTiming.setText(trainingEventDetail.getFormattedStartTime() + " to " + trainingEventDetail.getFormattedEndTime());
                String eventType = getIntent().getStringExtra(KEY_EVENT_TYPE);
                txtEventType.setText(eventType);
                // A case-insensitive match with EventType.New's name keeps the button enabled and
                // gives a green badge; any other type disables and greys the button and gives a
                // red badge.
                if (eventType.equalsIgnoreCase(EventType.New.name()))
                    txtEventType.setBackgroundResource(R.drawable.green_rounded_corner);
                else {
                    btnRegister.setEnabled(false);
                    btnRegister.setBackgroundResource(R.drawable.btn_grey_border);
                    btnRegister.setTextColor(ContextCompat.getColor(btnRegister.getContext(), R.color.labelColor));
                    txtEventType.setBackgroundResource(R.drawable.red_rounded_corner);
                }
                txtEventDesc.setText(trainingEventDetail.getEventDesc());
            }
        });
    }

    private void fetchEventDetail() {
        try {
            showLoading();
            JSONObject eventRequestObj = new JSONObject();
            eventRequestObj.put("eventId", getIntent().getIntExtra(KEY_EVENT_ID, 0));
            showLog("event_detail_request", eventRequestObj.toString());
            api.post(Urls.GET_TRAINING_EVENT_DETAIL, null, eventRequestObj, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    try {
                        // Success needs both responseCode 1 and a "data" field. Code 13 shows the
                        // message with the empty-state icon, and any other code shows it with the
                        // network-error icon.
                        if (mResult.getInt("responseCode") == 1 && mResult.has("data")) {
                            setData(GsonUtils.fromJson(mResult.getJSONObject("data").toString(), TrainingEventDetail.class));
                            showDataView();

                        } else if (mResult.getInt("responseCode") == 13)
                            showErrorLoading(mResult.getString("responseMessage"), R.drawable.ic_empty_state);
                        else
                            showErrorLoading(mResult.getString("responseMessage"), R.drawable.ic_network_error);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failures while reading or parsing the response go to onError with the
                        // internal error message, so they appear like a network error.
                        onError(getString(R.string.internal_error_msg));
                    }
                }

                @Override
                public void onError(String error) {
                    showErrorLoading(error, R.drawable.ic_network_error);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when building or posting the request throws; it uses a separate
            // internal-error string and icon.
            showErrorLoading(getString(R.string.text_internal_error), R.drawable.ic_internal_error);
        }
    }
}

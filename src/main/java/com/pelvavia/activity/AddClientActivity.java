/*
 * Collects a new client's name, email, phone and investor type and registers them with the server.
 * initView attaches each field to a FormValidator rule. The add button posts a clientInfo object
 * to CLIENT_REGISTRATION only when every field passes, then shows the server's message or closes
 * on success.
 */
package com.pelvavia.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.pelvavia.R;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.Response;
import com.pelvavia.utility.FormValidator;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class AddClientActivity extends BaseActivity implements View.OnClickListener {

  public final static String EXTRA_RESULT_NEW_CLIENT = "new_client";
  private EditText txtFieldFullName;
  private EditText txtFieldPhone;
  private EditText txtFieldEmail;
  private Button btnAddClient;
  /**
   * Holds the validation rules for the three text fields. It is created before initView because
   * initView registers the fields on it.
   */
  private FormValidator formValidator;
  private RadioButton rbIndividual;
  private RadioButton rbInstitutional;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_client);
    formValidator = new FormValidator(this);
    initView();
  }

  @Override
  protected void initView() {
    // The full-name field capitalizes words, the email field uses the email keyboard and the phone
    // field uses the phone keyboard.
    super.initView();
    Toolbar toolbar = findViewById(R.id.toolbar);
    setCustomToolbarTitle(toolbar, getString(R.string.text_add_client), null);
    txtFieldFullName = findEditTextInsideFLET(R.id.fletFullName);
    txtFieldFullName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
    formValidator.addField((MaterialEditText) txtFieldFullName, FormValidator.ValidationType.NON_EMPTY);
    setFLETHint(txtFieldFullName, getString(R.string.full_name));

    txtFieldEmail = findEditTextInsideFLET(R.id.fletEmail);
    formValidator.addField((MaterialEditText) txtFieldEmail, FormValidator.ValidationType.EMAIL);
    txtFieldEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    setFLETHint(txtFieldEmail, getString(R.string.email));

    txtFieldPhone = findEditTextInsideFLET(R.id.fletPhone);
    formValidator.addField((MaterialEditText) txtFieldPhone, FormValidator.ValidationType.PHONE);
    txtFieldPhone.setInputType(InputType.TYPE_CLASS_PHONE);
    setFLETHint(txtFieldPhone, getString(R.string.phone));

    btnAddClient = findViewById(R.id.btnAddClient);
    btnAddClient.setOnClickListener(this);
    rbIndividual = findViewById(R.id.rb_individual);
    rbInstitutional = findViewById(R.id.rb_institutional);
    // Individual starts checked, so investorType always has a value.
    rbIndividual.setChecked(true);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btnAddClient) {
      // A form that fails validation sends nothing and shows no loading dialog.
      if (formValidator.areAllFieldsValidated()) {
        JSONObject params = new JSONObject();
        JSONObject clientInfoParam = new JSONObject();
        // Shown before the JSON is built, so the callbacks below are what hide it.
        Utility.showLoadingDialog(getSupportFragmentManager(), getString(R.string.text_requesting));
        try {
          clientInfoParam.put("fullName", txtFieldFullName.getText().toString());
          clientInfoParam.put("phoneNo", txtFieldPhone.getText().toString());
          clientInfoParam.put("email", txtFieldEmail.getText().toString());
          // Sends the text of the chosen radio's string resource, not a code. With Individual
          // checked, the body is
          // {"clientInfo":{"fullName":…,"phoneNo":…,"email":…,"investorType":<text_individual>}}.
          clientInfoParam.put("investorType", rbIndividual.isChecked() ? getString(R.string.text_individual) : getString(R.string.text_institutional));
          params.put("clientInfo", clientInfoParam);
          showLog("params add client", params.toString());
          api.post(Urls.CLIENT_REGISTRATION, null, params, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject mResult) throws Exception {
              Utility.hideLoadingDialog(getSupportFragmentManager());
              final Response response = GsonUtils.fromJson(mResult.toString(), Response.class);
              // responseCode 1 counts as success: the screen says so and closes, with no result
              // (the caller's RESULT_OK path needs the new client's whole record, expiry included,
              // which this reply is not known to carry). Any other code shows the server's message.
              if (response.responseCode == 1) {
                // Runs the toast and finish() through runOnUiThread so they execute on the main
                // thread, whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    Toast.makeText(AddClientActivity.this, R.string.text_client_added, Toast.LENGTH_SHORT).show();
                    finish();
                  }
                });
              } else
                Utility.showSnackBar((View) btnAddClient.getParent(), response.responseMessage);
            }

            @Override
            public void onError(String error) {
              Utility.hideLoadingDialog(getSupportFragmentManager());
              // Shows the error string from the API layer directly.
              Utility.showSnackBar((View) btnAddClient.getParent(), error);
            }
          });
        } catch (JSONException e) {
          e.printStackTrace();
          Utility.showSnackBar((View) btnAddClient.getParent(), getString(R.string.text_json_parse_error));
        }
      }
    }
  }
}

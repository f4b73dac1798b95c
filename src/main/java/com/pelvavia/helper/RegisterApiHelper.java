/*
 * Sends a sign-up request built from a UserInfoRegister to the register-user endpoint and reports
 * the outcome through a Callback. On success it saves the returned userID with
 * SharedPreferenceManagerUserId before passing the raw response on. Server refusals, and any
 * exception while building or sending, become onError messages.
 */
package com.pelvavia.helper;

import android.content.Context;

import com.pelvavia.R;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.sections.signup.domain.model.UserInfoRegister;
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerUserId;

import org.json.JSONObject;

public class RegisterApiHelper {
    Context context;
    ApiRequest api;


    public RegisterApiHelper(Context context, ApiRequest api){
        this.context = context;
        this.api = api;

    }

    public void callApi(UserInfoRegister user, final Callback callback){
        try{


            JSONObject userObject = new JSONObject();

            userObject.put("UserType", user.getUserType());
            // Optional name, company, contact, gender and birth fields become "" when null. Email,
            // Country, PhoneNumber, UserName and Password are put as they are, and org.json drops
            // a key whose value is null.
            userObject.put("FirstName", user.getFirstName()!=null?user.getFirstName():"");
            userObject.put("LastName",user.getLastName()!=null?user.getLastName():"");
            userObject.put("CompanyName",user.getCompanyName()!=null?user.getCompanyName():"");
            userObject.put("ContactName",user.getContactName()!=null?user.getContactName():"");
            userObject.put("Email",user.getEmail());
            userObject.put("Country",user.getCountry());
            userObject.put("PhoneNumber",user.getPhoneNo());
            userObject.put("UserName",user.getUserName());
            // Every registration is sent with SubscriptionType fixed at "Basic".
            userObject.put("SubscriptionType","Basic");
            userObject.put("Gender",user.getGender()!=null?user.getGender():"");
            userObject.put("DateOfBirth", user.getDatefBirth() != null ? user.getDatefBirth() : "");
            userObject.put("Password",user.getPassword());


            JSONObject mObject = new JSONObject();
            mObject.put("user",userObject);


            api.post(Urls.REGISTER_USER, null, mObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    if(mResult.getInt("responseCode") == 1){
                        if(mResult.has("userID")){
                            // The id is stored before the caller's onSuccess runs, so that handler
                            // can already read it from preferences.
                            new SharedPreferenceManagerUserId(context).setUserId(mResult.getString("userID"));
                            callback.onSuccess(mResult);
                        }else{
                            // A responseCode of 1 without a userID is treated as a failure and
                            // reported with the generic internal-error text.
                            callback.onError(context.getString(R.string.internal_error_msg));
                        }



                    }else{
                        // Any other responseCode passes the server's responseMessage to the
                        // caller.
                        callback.onError(mResult.getString("responseMessage"));
                    }
                }

                @Override
                public void onError(String message) {
                    callback.onError(message);
                }
            });

        }catch (Exception e){
            callback.onError(context.getString(R.string.internal_error_msg));
            e.printStackTrace();
        }

    }
}

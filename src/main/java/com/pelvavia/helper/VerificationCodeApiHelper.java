/*
 * Wraps two server calls. callCaptchaApi fetches a captcha and parses its "data" into a
 * CaptchaResponse. callVerificationApi posts the entered code, the phone number, the captcha
 * answer and the captcha token for checking. Both turn the server's JSON into the caller's
 * onSuccess or onError.
 */
package com.pelvavia.helper;

import android.content.Context;

import com.pelvavia.R;
import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.CaptchaResponse;
import com.pelvavia.utility.GsonUtils;

import org.json.JSONObject;

public class VerificationCodeApiHelper {
    Context context;
    ApiRequest api;


    public VerificationCodeApiHelper(Context context, ApiRequest api){
        this.context = context;
        this.api = api;

    }

    public void callVerificationApi(String code, String phoneNumber,String inputCaptcha,String captchaToken, final Callback callback){
        try{
            JSONObject mObject = new JSONObject();

            mObject.put("Code",code);
            mObject.put("PhoneNumber", phoneNumber);
            mObject.put("InputCaptcha" , inputCaptcha);
            mObject.put("Token" , captchaToken);


            api.post(Urls.VERIFICATION_CODE, null, mObject, new Callback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject mResult) throws Exception {
                    // A responseCode of 1 means the code was accepted, and the whole response is
                    // forwarded. Otherwise the server's responseMessage goes through this
                    // anonymous callback's own onError, which passes it on, so both failure paths
                    // reach the caller the same way.
                    if(mResult.getInt("responseCode") == 1){
                        callback.onSuccess(mResult);
                    }else{
                        onError(mResult.getString("responseMessage"));
                    }
                }

                @Override
                public void onError(String message) {
                    callback.onError(message);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            // A failure while building the JSON, or a synchronous failure of post, ends here with
            // the generic internal-error message.
            callback.onError(context.getString(R.string.internal_error_msg));
        }
    }

    public void callCaptchaApi(final Callback<CaptchaResponse> callback){

        api.post(Urls.GET_CAPTCHA_IMAGE, null, null, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject mResult) throws Exception {
                if (mResult.has("data")) {
                    CaptchaResponse resposne = GsonUtils.fromJson(mResult.getJSONObject("data").toString(), CaptchaResponse.class);
                    callback.onSuccess(resposne);
                } else {
                    // A reply without "data" and a transport error both report onError(null), so
                    // callers get no message text for captcha failures.
                    callback.onError(null);
                }
            }

            @Override
            public void onError(String message) {
                callback.onError(null);
            }
        });
    }
}

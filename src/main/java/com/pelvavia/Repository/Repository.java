/*
 * Singleton that fetches an advertisement through ApiRequest and turns the reply into an Ad for
 * the caller. getAd picks the ad key from the AdType and posts it to Urls.GET_ADVERT. A server
 * refusal, a request error and a failure while building the request are all reported through the
 * same callback's onError.
 */
package com.pelvavia.Repository;

import com.pelvavia.api.ApiRequest;
import com.pelvavia.api.Callback;
import com.pelvavia.api.Urls;
import com.pelvavia.model.Ad;
import com.pelvavia.model.AdType;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import org.json.JSONObject;

public class Repository {

    private static Repository instance;

    ApiRequest api;

    /**
     * The ApiRequest from the first call is kept; api arguments passed on later calls are ignored.
     */
    public static Repository getInstance(ApiRequest api) {
        if (instance == null) {
            instance = new Repository(api);
        }

        return (instance);
    }

    private Repository(ApiRequest api) {
        this.api = api;
    }


    private final String PARAM_FOOTER = "np-m-f-1";
    private final String PARAM_FULL_SCREEN = "np-m-l-1";

    public void getAd(AdType type, Callback callback) {
        try {
            JSONObject params = new JSONObject();
            // FOOTER sends the footer key; every other AdType gets the full-screen key.
            params.put("adKey", type == AdType.FOOTER ? PARAM_FOOTER : PARAM_FULL_SCREEN);
            api.post(Urls.GET_ADVERT, null, params, new Callback<JSONObject>() {
                @Override
                public void onSuccess(final JSONObject mResult) throws Exception {
                    // Success needs a responseCode that is present and equal to 1; any other
                    // reply, including one with no code, is reported as No Data.
                    if (mResult.has("responseCode") && mResult.getInt("responseCode") == 1) {
                        Ad ad = GsonUtils.fromJson(mResult.getJSONObject("ad").toString(), Ad.class);
                        callback.onSuccess(ad);
                    } else {
                        callback.onError("No Data");
                    }
                }

                @Override
                public void onError(String message) {
                    Utility.showLog("AD_ERROR", message);
                    callback.onError(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        }
    }

}

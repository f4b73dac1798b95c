/*
 * Sends JSON requests to the server over one shared OkHttp client and reports results through
 * Callback. getInstance must run before any request, because it creates both the single instance
 * and the client that post and get use. post adds the secret, version and platform headers,
 * unwraps the reply's "d" member and sends a session-expired code to the registered listener. get
 * passes the whole reply on. The other public methods build bodies for specific endpoints and turn
 * the unwrapped reply into model objects before calling the caller's callback.
 */
package com.pelvavia.api;

import android.content.Context;
import android.util.Log;

import com.pelvavia.R;
import com.pelvavia.model.SubscriptionHistory;
import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.utility.GsonUtils;
import com.pelvavia.utility.Utility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {

    public final static MediaType JSON_REQUEST_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Both static fields are set together in the first getInstance call and kept for the life of
     * the process.
     */
    private static ApiRequest apiRequest = null;

    /**
     * Used to check network state and read error strings; it is the context from the first
     * getInstance call.
     */
    private Context context;

    private static OkHttpClient okHttpClient = null;

    /**
     * Null until setSessionExpirationListener is called; until then a session-expired reply is
     * dropped.
     */
    private SessionExpirationListener sessionExpirationListener;

    private ApiRequest(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance lazily; later calls return the same instance and ignore their context
     * argument.
     */
    public static ApiRequest getInstance(Context context) {
        if (apiRequest == null) {
            apiRequest = new ApiRequest(context);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // Connect, write and read each have a two-minute timeout, so a stalled call can wait
            // that long before onFailure runs.
            builder.connectTimeout(2, TimeUnit.MINUTES);
            builder.writeTimeout(2, TimeUnit.MINUTES);
            builder.readTimeout(2, TimeUnit.MINUTES);

            okHttpClient = builder.build();

        }
        return apiRequest;
    }

    /**
     * Simple POST Request
     */
    public void post(String uRl, final Map<String, String> headers, JSONObject json, final Callback mCallback) {

        // With no network, onError runs at once on the caller's thread with a localized message,
        // and no request is built.
        if (!Utility.isNetworkAvailable(this.context)) {
            mCallback.onError(this.context.getString(R.string.text_network_not_avaliable));
            return;
        }

        // A null body is sent as {}.
        if(json == null) json = new JSONObject();

        Request.Builder builder = new Request.Builder();
        RequestBody mRequestBody = RequestBody.create(JSON_REQUEST_TYPE, json.toString());

        builder.post(mRequestBody);
        builder.url(uRl);

        // Caller headers are applied first; header() replaces any earlier value with the same
        // name.
        if (headers != null) for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }

        ApiRequestHelper apiRequestHelper = new ApiRequestHelper();
        // The secret is set with header(), so it overrides a caller header of the same name.
        // Version and platform use addHeader, so they are appended beside any caller value.
        builder.header(apiRequestHelper.getSecretParamKey(), apiRequestHelper.getSecretKey());
        builder.addHeader(apiRequestHelper.getVersionCodeKey(), String.valueOf(apiRequestHelper.getVersionCode()));
        builder.addHeader(apiRequestHelper.getPlatformKey(), apiRequestHelper.getPlatform());

        Request request = builder.build();

        // enqueue runs the call asynchronously, so both handlers below, and the caller's callback,
        // run on an OkHttp worker thread rather than the calling thread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException is dropped; the caller gets only a fixed message.
                mCallback.onError("Error Contacting Server");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String mResponse = response.body().string();
                    Log.d("NP_response_params", mResponse);
                    JSONObject jsonObject = new JSONObject(mResponse);
                    // The payload must sit under a "d" member; if it is missing, get throws and
                    // the catch below reports "Unknown error".
                    Object obj = jsonObject.get("d");

                    if (obj instanceof JSONObject) {
                        // An object payload goes to onSuccess unless it carries the
                        // session-expired code.
                        JSONObject jsonDObject = (JSONObject) obj;
                        // Session Expired..
                        if (jsonDObject.has("responseCode") && jsonDObject.getInt("responseCode") == 11) {
                            // Response code 11 marks an expired session: only the listener is
                            // told, with the server's message, and the caller's callback gets
                            // neither onSuccess nor onError.
                            if (sessionExpirationListener != null)
                                sessionExpirationListener.onSessionExpired(jsonDObject.getString("responseMessage"));

                        } else mCallback.onSuccess(jsonDObject);

                    } else {
                        // A JSON null is read as JSONObject.NULL, whose string form is "null", and
                        // is replaced by the emptyJson fallback. So {"d":null} reaches onSuccess
                        // as responseCode 2, while arrays, strings and numbers pass through
                        // unchanged.
                        if (obj == null || obj.toString().equalsIgnoreCase("null")) {
                            mCallback.onSuccess(emptyJson());
                        } else
                            mCallback.onSuccess(obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // This also catches exceptions thrown by the caller's onSuccess, so a failure
                    // inside the callback reaches that callback's onError as "Unknown error".
                    mCallback.onError("Unknown error");
                }
            }
        });
    }

    /**
     * Unlike post, sends only the caller's headers. It hands the whole reply to onSuccess without
     * unwrapping "d" or checking for session expiry.
     */
    public void get(String uRl, final Map<String, String> headers, final Callback mCallback) {

        if (!Utility.isNetworkAvailable(this.context)) {
            mCallback.onError(this.context.getString(R.string.text_network_not_avaliable));
            return;
        }

        Request.Builder builder = new Request.Builder();
        builder.url(uRl);
        builder.get();

        if (headers != null) for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }

        Request request = builder.build();

        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException's own message is passed on and may be null.
                mCallback.onError(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body must parse as a JSON object; an array or a non-JSON reply ends in
                    // "Unknown error".
                    mCallback.onSuccess(new JSONObject(response.body().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.onError("Unknown error");
                }
            }
        });
    }

    /**
     * Builds the payload used when the reply's "d" is null: responseCode 2 with a fixed message.
     */
    private JSONObject emptyJson() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("responseMessage", "internal error");
            jsonObject.put("responseCode", 2);
        } catch (Exception e) {

        }

        return jsonObject;
    }

    /**
     * Posts the user ID to the logout endpoint; a JSON error while building the body goes straight
     * to onError.
     */
    public void logout(String userID, Callback<JSONObject> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserID", userID);
            post(Urls.LOGOUT, null, jsonObject, callback);
        } catch (Exception exception) {
            callback.onError(exception.getMessage());
        }
    }


    public void getSubscriptionHistoryList(JSONObject jsonObject, final Callback<List<SubscriptionHistory>> callback) {
        // The inner callback is typed JSONObject. If "d" holds anything else, the generic bridge
        // cast throws inside post, and the caller gets "Unknown error".
        post(Urls.GET_SUBSCRIPTION_HISTORY, null, jsonObject, new Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject mResult) throws Exception {
                // The payload is read once as the shared Response model to check its code and
                // message, then read again as raw JSON for the list.
                com.pelvavia.model.Response response = GsonUtils.fromJson(mResult.toString(), com.pelvavia.model.Response.class);
                // Only responseCode 1 counts as success; any other code sends the server's
                // responseMessage to onError.
                if (response.responseCode == 1) {
                    List<SubscriptionHistory> subscriptionHistories = new ArrayList<>();
                    try {
                        // A missing "subscriptionHistoryInfo" array or a malformed element throws
                        // JSONException.
                        JSONArray jsonArray = mResult.getJSONArray("subscriptionHistoryInfo");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            subscriptionHistories.add(SubscriptionHistory.fromJson(jsonArray.getJSONObject(i)));
                        }
                    } catch (JSONException exception) {
                        callback.onError(context.getString(R.string.text_json_parse_error));
                        exception.printStackTrace();
                    }

                    callback.onSuccess(subscriptionHistories);
                } else {
                    callback.onError(response.responseMessage);
                }
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    /**
     * Posts an empty body and expects "d" to be an array of plans. Any other payload, including
     * the emptyJson fallback object, ends in "Unknown Error".
     */
    public void getSubscriptionInfo(final boolean isPaidOnly, final Callback callback) {
        post(Urls.GET_SUBSCRIPTION_PLAN_LIST, null, new JSONObject(), new Callback<Object>() {
            @Override
            public void onSuccess(Object mResult) throws Exception {

                if (mResult instanceof JSONArray) {
                    List<SubscriptionPlan> listFromJsonArray = GsonUtils.getListFromJsonArray((JSONArray) mResult, SubscriptionPlan.class);
                    // With isPaidOnly, plans whose type equals "free" in any letter case are
                    // removed through the iterator, which allows removal during the loop. For
                    // example, types [free, monthly, FREE] leave only monthly.
                    if (isPaidOnly) {
                        Iterator<SubscriptionPlan> iterator = listFromJsonArray.iterator();
                        while (iterator.hasNext()) {
                            SubscriptionPlan next = iterator.next();
                            if (next.getSubscriptionType().equalsIgnoreCase("free")) {
                                iterator.remove();
                            }
                        }
                    }

                    callback.onSuccess(listFromJsonArray);
                } else {
                    callback.onError("Unknown Error");
                }
            }

            @Override
            public void onError(String message) {
                callback.onError(message);
            }
        });
    }

    /**
     * Posts an empty body and passes the unwrapped "d" straight to the caller's callback.
     */
    public void getQuotasInfo(Callback<JSONObject> callback) {
        post(Urls.FETCH_QUOTAS_INFO, null, new JSONObject(), callback);
    }

    /**
     * Only one listener is kept; a later call replaces it and null removes it.
     */
    public void setSessionExpirationListener(SessionExpirationListener sessionExpirationListener) {
        this.sessionExpirationListener = sessionExpirationListener;
    }

}

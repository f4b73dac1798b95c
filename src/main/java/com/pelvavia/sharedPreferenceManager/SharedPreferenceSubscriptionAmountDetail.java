/*
 * Keeps at most one selected subscription plan in a private preferences file. The plan is
 * serialised to JSON through GsonUtils on write and parsed back into a SubscriptionPlan on read,
 * and clearing removes just that one entry.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvavia.model.SubscriptionPlan;
import com.pelvavia.utility.GsonUtils;

public class SharedPreferenceSubscriptionAmountDetail {
    final public String SHARED_PREFRENCE_NAME = "shared_pref_subscription_amount_detail_id";
    private final String SUBSCRIPTION_DETAIL_ID_KEY = "subscription_amount_detail_id";
    Context context;
    SharedPreferenceManager sharedPreferenceManager;

    public SharedPreferenceSubscriptionAmountDetail(Context context) {
        this.context = context;
        // Mode 0 is the value of Context.MODE_PRIVATE, so this file is private to the app like the
        // other preference wrappers.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, 0);
        sharedPreferenceManager = new SharedPreferenceManager(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    public void setSubscriptionDetail(SubscriptionPlan subscriptionPlan) {
        String subscriptionPlanJson = GsonUtils.toJson(subscriptionPlan);
        sharedPreferenceManager.put(SUBSCRIPTION_DETAIL_ID_KEY, subscriptionPlanJson);
    }

    /**
     * Writes the given text unchanged under the same key as the plan overload, replacing any
     * stored plan. getSubscriptionPlan later hands whatever text is stored there to fromJson.
     */
    public void setSubscriptionDetail(String transactionId) {
        sharedPreferenceManager.put(SUBSCRIPTION_DETAIL_ID_KEY, transactionId);
    }

    public SubscriptionPlan getSubscriptionPlan() {
        String subscriptionDetail = sharedPreferenceManager.get(SUBSCRIPTION_DETAIL_ID_KEY, null);
        return subscriptionDetail != null ? GsonUtils.fromJson(subscriptionDetail, SubscriptionPlan.class) : null;
    }

    public void clearSelectedSubscriptionPlan() {
        sharedPreferenceManager.removeSharedPreference(SUBSCRIPTION_DETAIL_ID_KEY);
    }

}

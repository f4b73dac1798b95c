// Stand-in for the Khalti checkout SDK (not served by Maven Central): the listener told how a checkout ended.
package com.khalti.checkout.helper;

import java.util.Map;

public interface OnCheckOutListener {

    void onSuccess(Map<String, Object> data);

    void onError(String action, Map<String, String> errorMap);
}

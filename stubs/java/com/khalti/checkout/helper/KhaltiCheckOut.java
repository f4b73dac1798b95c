// Stand-in for the Khalti checkout SDK (not served by Maven Central): showing the checkout answers unpaid, through the listener's onError on the main thread.
package com.khalti.checkout.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class KhaltiCheckOut {
    private final Context context;
    private final Config config;

    public KhaltiCheckOut(Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    /** Posted, as the real checkout answers after it has been shown. */
    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> errorMap = new HashMap<>();
                errorMap.put("detail", "Payment not made.");
                config.onCheckOutListener.onError("payment", errorMap);
            }
        });
    }
}

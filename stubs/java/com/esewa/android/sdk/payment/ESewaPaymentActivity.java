// Stand-in for the eSewa payment SDK (not served by Maven Central): the payment screen, which at once answers unpaid (RESULT_CANCELED).
package com.esewa.android.sdk.payment;

import android.app.Activity;
import android.os.Bundle;

public class ESewaPaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

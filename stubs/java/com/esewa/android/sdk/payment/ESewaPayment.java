// Stand-in for the eSewa payment SDK (not served by Maven Central): the payment request handed to the payment screen.
package com.esewa.android.sdk.payment;

import java.io.Serializable;

public class ESewaPayment implements Serializable {
    private String mAmount;
    private String mProductName;
    private String mProductId;
    private String mCallbackUrl;

    public ESewaPayment(String amount, String productName, String productId, String callbackUrl) {
        mAmount = amount;
        mProductName = productName;
        mProductId = productId;
        mCallbackUrl = callbackUrl;
    }
}

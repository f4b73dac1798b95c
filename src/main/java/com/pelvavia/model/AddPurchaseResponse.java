/*
 * Extends Response with one extra PurchaseRecord that Gson fills from the objPurchase JSON key.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.sections.transactions.domain.PurchaseRecord;

public class AddPurchaseResponse extends Response {

    @SerializedName("objPurchase")
    private PurchaseRecord objPurchase;

    public PurchaseRecord getObjPurchase() {
        return objPurchase;
    }
}

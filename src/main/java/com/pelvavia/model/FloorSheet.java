/*
 * Maps one floor sheet trade record from JSON by Gson into public fields.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

public class FloorSheet {

    @SerializedName("ID")
    public int id;

    @SerializedName("CompanyCode")
    public String companyCode;

    @SerializedName("Amount")
    public int amount;

    @SerializedName("ShareQuantity")
    public int shareQty;

    @SerializedName("Rate")
    public int rate;

    /**
     * This is the only key here starting with a lowercase letter, and it must match the payload
     * exactly to be filled.
     */
    @SerializedName("contractNo")
    public long contractNo;

    @SerializedName("BuyerBroker")
    public int buyerBroker;

    @SerializedName("SellerBroker")
    public int sellerBroker;

    public FloorSheet() {

    }
}

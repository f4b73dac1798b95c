/*
 * Gson-mapped response that adds paging details and a list of purchase records to the fields
 * inherited from Response.
 */
package com.pelvavia.wrapper;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.model.PagingDetail;
import com.pelvavia.model.Response;
import com.pelvavia.sections.transactions.domain.PurchaseRecord;

import java.util.ArrayList;

public class PurchaseRecordResponse extends Response {

    @SerializedName("Paging")
    public PagingDetail pagingDetail;

    @SerializedName("objPurchaseList")
    public ArrayList<PurchaseRecord> purchaseRecords;
}

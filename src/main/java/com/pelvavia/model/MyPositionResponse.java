/*
 * Gson wrapper for a position query, adding to the fields inherited from Response. It holds one
 * list of company-specific purchase records, one list of portfolio positions and the paging
 * cursors.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyPositionResponse extends Response {

    @SerializedName("objMyPositionPurchaseRecordInfo")
    public ArrayList<MyPosition> myPositionListCompanySpecific;

    @SerializedName("objPortMyPositionInfo")
    public ArrayList<MyPosition> myPositionList;

    @SerializedName("Paging")
    public PagingDetail pagingDetail;
}

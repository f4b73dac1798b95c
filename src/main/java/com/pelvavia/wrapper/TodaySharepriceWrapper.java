/*
 * Gson-mapped holder pairing a NepseIndex with a list of company share prices; it does not extend
 * Response.
 */
package com.pelvavia.wrapper;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.sections.liveTrading.domain.NepseIndex;
import com.pelvavia.sections.todaysshareprice.domain.CompanyIndex;

import java.util.ArrayList;

public class TodaySharepriceWrapper {
    @SerializedName("NepseIndex")
    public NepseIndex mNepseIndex;

    @SerializedName("SharePrices")
    public ArrayList<CompanyIndex> companyIndexList;

}

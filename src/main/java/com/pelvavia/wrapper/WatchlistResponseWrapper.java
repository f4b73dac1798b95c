/*
 * Response holding a list of CompanyInfo entries that Gson reads from the watchList key.
 */
package com.pelvavia.wrapper;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.model.CompanyInfo;
import com.pelvavia.model.Response;

import java.util.ArrayList;

public class WatchlistResponseWrapper extends Response{

    @SerializedName("watchList")
    public  ArrayList<CompanyInfo> watchList;
}

/*
 * Groups a live market snapshot filled by Gson: a list of stocks, a market status and a list of
 * index entries. The class has no setters, so each getter returns a field as Gson left it, which
 * is null when its key is missing.
 */
package com.pelvavia.model;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.sections.liveTrading.domain.NepseIndex;

import java.util.ArrayList;

public class LiveTrading {

    @SerializedName("StockList")
    ArrayList<Stock> stockList;

    @SerializedName("MarketStatus")
    MarketStatus marketStatus;

    /**
     * The JSON key IndexInfo fills a list typed with the liveTrading domain's NepseIndex class.
     */
    @SerializedName("IndexInfo")
    ArrayList<NepseIndex> nepseIndex;

    public LiveTrading() {

    }

    public MarketStatus getMarketStatus() {
        return marketStatus;
    }

    public ArrayList<NepseIndex> getNepseIndex() {
        return nepseIndex;
    }

    public ArrayList<Stock> getStockList() {
        return stockList;
    }
}

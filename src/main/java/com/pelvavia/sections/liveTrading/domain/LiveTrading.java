/*
 * Holds one live-trading response as Gson fills it from JSON: market status, the index rows and
 * the per-stock quotes, each read back through a plain getter.
 */
package com.pelvavia.sections.liveTrading.domain;

import com.google.gson.annotations.SerializedName;
import com.pelvavia.data.remote.models.StockLive;
import com.pelvavia.model.MarketStatus;

import java.util.ArrayList;
import java.util.List;

public class LiveTrading {
    @SerializedName("MarketStatus")
    MarketStatus marketStatus;

    /**
     * Gson leaves any of these three fields null when its key is missing from the JSON, so callers
     * should check before use.
     */
    @SerializedName("IndexInfo")
    ArrayList<NepseIndex> nepseIndex;

    @SerializedName("stocks")
    List<StockLive> stockList;

    public MarketStatus getMarketStatus() {
        return marketStatus;
    }

    public ArrayList<NepseIndex> getNepseIndex() {
        return nepseIndex;
    }

    public List<StockLive> getStockList() {
        return stockList;
    }
}

/*
 * Carries one price or content alert for a stock: Gson fills it from JSON, Java serialization lets
 * it be stored or passed whole, and the search interface exposes its symbol and name for matching.
 */
package com.pelvavia.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.pelvavia.interfaces.SearchableModel;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UserAlert implements Serializable, SearchableModel {

    @SerializedName("AlertID")
    public long alertId;
    @SerializedName("StockSymbol")
    public String stockSymbol;
    @SerializedName("UpperTarget")
    public double upperTarget = 0;
    @SerializedName("LowerTarget")
    public double lowerTarget = 0;
    @SerializedName("IsAnnouncementSet")
    public boolean isAnnouncementEnable;
    @SerializedName("IsNewsSet")
    public boolean isNewsEnable;
    /**
     * These two fields have no annotation, so Gson reads them only from keys spelled like the
     * field names.
     */
    public String stockName;
    public String message;

    public UserAlert() {

    }

    /**
     * Turns the JSONArray back into text and parses it with Gson; the anonymous TypeToken keeps
     * the List<UserAlert> element type that erasure would otherwise lose.
     */
    public static List<UserAlert> fromJsonArray(JSONArray userList) {
        Type type = new TypeToken<List<UserAlert>>() {
        }.getType();
        return new Gson().fromJson(userList.toString(), type);
    }

    @Override
    public List<String> getSearchableStrings() {
        List<String> list = new ArrayList<>();
        list.add(stockSymbol);
        list.add(stockName);
        return list;
    }
}

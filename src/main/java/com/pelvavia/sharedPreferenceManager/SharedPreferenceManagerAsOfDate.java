/*
 * Keeps one as-of date string per data set, such as share prices, listed companies, index info and
 * portfolio summary, in its own private preference file. Each setter and getter pair shares one
 * key and goes through the singleton SharedPreferenceManager from getInstance.
 * SharedPreferenceManagerCommision and SharedPreferenceMarketSummary also point that singleton at
 * their own files. Every getter passes an empty string as the default, so a date never stored
 * comes back as "" and not null. No date format is checked: callers get back exactly the string
 * they saved.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManagerAsOfDate {
    Context context;
    /**
     * File name passed to getSharedPreferences; renaming it leaves dates saved under the old name
     * in a file nothing here reads.
     */
    public final  String SHARED_PREFRENCE_NAME = "shared_pref_as_of_date";
    /**
     * Each key names one entry in the file; two setters sharing a key would overwrite each other's
     * date.
     */
    private final String TODAY_SHARE_PRICE_DATE_KEY = "asofdate";
    private final String LISTED_PRICE_DATE_KEY = "asofdateListed";
    private final String INDEX_INFO_DATE_KEY = "asofdateIndexInfo";
    private final String INDEX_INFO_DATE_WIDGET_KEY = "asofdateIndexInfoWidget";
    private final String LIVE_TRADING_DATE_KEY = "asofdateLiveTrading";
    private final String TOP_PERFORMERS_DATE_KEY = "asofdateTopPerformers";
    private final String WATCH_LIST_DATE_KEY = "asOfDateWatchList";
    private final String MARKET_SUMMARY_DATE_KEY = "asOfDateSummaryDate";
    private final String PORTFOLIO_SUMMARY_DATE_KEY = "asOfDatePortfolioSummaryDate";

    /**
     * Shared singleton, not owned by this class; other wrappers repoint it, so the methods below
     * reset its target before each use.
     */
    SharedPreferenceManager sharedPreferenceManager;
    /**
     * This class's own handle on its file, handed back to the shared manager on every call.
     */
    private SharedPreferences sharedPreferences;

    /**
     * The manager from getInstance is pointed at this class's file right after it is fetched.
     * Every get and put below points the shared manager at this file again before using it.
     */
    public SharedPreferenceManagerAsOfDate(Context context){
        this.context = context;
        sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, context.MODE_PRIVATE);
        sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    public void setAsOfDateTodaysSharePrice(String asofdate){
        // Repointing must come before put; without it the date could be written into whichever
        // file another wrapper selected last.
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(TODAY_SHARE_PRICE_DATE_KEY, asofdate);
    }

    public String getAsOfDateTodaysSharePrice(){
        // Same repointing for reads; otherwise the key could be looked up in another wrapper's
        // file and return that file's value or the default.
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.get(TODAY_SHARE_PRICE_DATE_KEY, "");
    }

    public void setAsOfDateListedCompany(String asofdate){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(LISTED_PRICE_DATE_KEY,asofdate);
    }

    /**
     * Reads the key written by setAsOfDateListedCompany despite the doubled "Date" in the name.
     */
    public String getAsOfDateDateListedCompany(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.get(LISTED_PRICE_DATE_KEY,"");
    }

    public void setAsOfDateIndexInfo(String asofdate){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(INDEX_INFO_DATE_KEY,asofdate);
    }

    public String getAsOfDateDateIndexInfo(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.get(INDEX_INFO_DATE_KEY,"");
    }

    /**
     * Kept under a separate key from setAsOfDateIndexInfo, so the two index info dates can differ.
     */
    public void setAsOfDateIndexInfoWidget(String asofdate){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(INDEX_INFO_DATE_WIDGET_KEY,asofdate);
    }

    public String getAsOfDateDateIndexInfoWidget(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.get(INDEX_INFO_DATE_WIDGET_KEY,"");
    }

    public void setAsOfDateTopPerformers(String asofdate){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(TOP_PERFORMERS_DATE_KEY,asofdate);
    }

    public String getAsOfDateDateTopPerformers(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.get(TOP_PERFORMERS_DATE_KEY,"");
    }

    public void setAsOfDateLiveTrading(String asofdate){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(LIVE_TRADING_DATE_KEY,asofdate);
    }

    public String getAsOfDateLiveTrading(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.get(LIVE_TRADING_DATE_KEY,"");
    }

    public void setAsOfDateWatchList(String asofdate){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(WATCH_LIST_DATE_KEY, asofdate);
    }

    public String getAsOfDateWatchList(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.get(WATCH_LIST_DATE_KEY, "");
    }

    public void setAsOfDateMarketSummary(String updatedDate) {
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(MARKET_SUMMARY_DATE_KEY,updatedDate);
    }

    /**
     * Reads the key written by setAsOfDateMarketSummary; the getter and setter names do not match,
     * but the key does.
     */
    public String getMarketSummaryDate() {
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.get(MARKET_SUMMARY_DATE_KEY,"");
    }

    public void setAsOfDatePortfolioSummary(String updatedDate) {
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(PORTFOLIO_SUMMARY_DATE_KEY,updatedDate);
    }

    /**
     * Pairs with setAsOfDatePortfolioSummary through PORTFOLIO_SUMMARY_DATE_KEY.
     */
    public String getPortfolioSummaryDate() {
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return sharedPreferenceManager.get(PORTFOLIO_SUMMARY_DATE_KEY,"");
    }
}

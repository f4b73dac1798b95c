package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps one "as of" date string per data screen in the "shared_pref_as_of_date" file. Each screen
 * has its own key, so storing one screen's date never changes another's.
 */
public class SharedPreferenceManagerAsOfDate {
    Context context;
    public final  String SHARED_PREFRENCE_NAME = "shared_pref_as_of_date";
    private final String TODAY_SHARE_PRICE_DATE_KEY = "asofdate";
    private final String LISTED_PRICE_DATE_KEY = "asofdateListed";
    private final String INDEX_INFO_DATE_KEY = "asofdateIndexInfo";
    private final String INDEX_INFO_DATE_WIDGET_KEY = "asofdateIndexInfoWidget";
    private final String LIVE_TRADING_DATE_KEY = "asofdateLiveTrading";
    private final String TOP_PERFORMERS_DATE_KEY = "asofdateTopPerformers";
    private final String WATCH_LIST_DATE_KEY = "asOfDateWatchList";
    private final String MARKET_SUMMARY_DATE_KEY = "asOfDateSummaryDate";
    private final String PORTFOLIO_SUMMARY_DATE_KEY = "asOfDatePortfolioSummaryDate";

    SharedPreferenceManager sharedPreferenceManager;

    /**
     * The manager from getInstance is pointed at this class's file right after it is fetched.
     * Every get and put below depends on that happening in this constructor.
     */
    public SharedPreferenceManagerAsOfDate(Context context){
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, context.MODE_PRIVATE);
        sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    public void setAsOfDateTodaysSharePrice(String asofdate){
        sharedPreferenceManager.put(TODAY_SHARE_PRICE_DATE_KEY, asofdate);
    }

    /**
     * Returns an empty string, not null, when no date has been stored for this key. The same holds
     * for every getter in this class.
     */
    public String getAsOfDateTodaysSharePrice(){
        return sharedPreferenceManager.get(TODAY_SHARE_PRICE_DATE_KEY, "");
    }

    public void setAsOfDateListedCompany(String asofdate){
        sharedPreferenceManager.put(LISTED_PRICE_DATE_KEY,asofdate);
    }

    public String getAsOfDateDateListedCompany(){
        return sharedPreferenceManager.get(LISTED_PRICE_DATE_KEY,"");
    }

    public void setAsOfDateIndexInfo(String asofdate){
        sharedPreferenceManager.put(INDEX_INFO_DATE_KEY,asofdate);
    }

    public String getAsOfDateDateIndexInfo(){
        return sharedPreferenceManager.get(INDEX_INFO_DATE_KEY,"");
    }

    /**
     * The widget has its own key, so the widget's date and the index-info screen's date are
     * tracked separately.
     */
    public void setAsOfDateIndexInfoWidget(String asofdate){
        sharedPreferenceManager.put(INDEX_INFO_DATE_WIDGET_KEY,asofdate);
    }

    public String getAsOfDateDateIndexInfoWidget(){
        return sharedPreferenceManager.get(INDEX_INFO_DATE_WIDGET_KEY,"");
    }

    public void setAsOfDateTopPerformers(String asofdate){
        sharedPreferenceManager.put(TOP_PERFORMERS_DATE_KEY,asofdate);
    }

    public String getAsOfDateDateTopPerformers(){
        return sharedPreferenceManager.get(TOP_PERFORMERS_DATE_KEY,"");
    }

    public void setAsOfDateLiveTrading(String asofdate){
        sharedPreferenceManager.put(LIVE_TRADING_DATE_KEY,asofdate);
    }

    public String getAsOfDateLiveTrading(){
        return sharedPreferenceManager.get(LIVE_TRADING_DATE_KEY,"");
    }

    public void setAsOfDateWatchList(String asofdate){
        sharedPreferenceManager.put(WATCH_LIST_DATE_KEY, asofdate);
    }

    public String getAsOfDateWatchList(){
        return sharedPreferenceManager.get(WATCH_LIST_DATE_KEY, "");
    }

    public void setAsOfDateMarketSummary(String updatedDate) {
        sharedPreferenceManager.put(MARKET_SUMMARY_DATE_KEY,updatedDate);
    }

    public String getMarketSummaryDate() {
        return sharedPreferenceManager.get(MARKET_SUMMARY_DATE_KEY,"");
    }

    public void setAsOfDatePortfolioSummary(String updatedDate) {
        sharedPreferenceManager.put(PORTFOLIO_SUMMARY_DATE_KEY,updatedDate);
    }

    public String getPortfolioSummaryDate() {
        return sharedPreferenceManager.get(PORTFOLIO_SUMMARY_DATE_KEY,"");
    }
}

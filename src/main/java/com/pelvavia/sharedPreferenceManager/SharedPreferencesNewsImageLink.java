/*
 * Keeps one news image URL string in its own private preference file, reading and writing it
 * through the shared manager singleton. Each method points the singleton at this file first, so it
 * still reaches this file even if another class has pointed the singleton elsewhere since
 * construction.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesNewsImageLink {
    SharedPreferenceManager sharedPreferenceManager;
    private Context context;
    private SharedPreferences sharedPreferences;
    private final String NEWS_IMAGE_URL = "news_image_url";
    public final String SHARED_PREFRENCE_NAME = "shared_pref_news_image_url";

    /**
     * Points the manager from getInstance at this private preference file; each put, get or
     * remove below points it at this file again before using it.
     */
    public SharedPreferencesNewsImageLink(Context context){
        this.context = context;
        sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, Context.MODE_PRIVATE);
        sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    public void setNewsImageUrl(String newsImageUrl){
        // A null URL is ignored, so any stored URL stays as it was; null cannot be used to clear
        // it.
        if(newsImageUrl != null) {
            sharedPreferenceManager.setSharedPreference(sharedPreferences);
            sharedPreferenceManager.put(NEWS_IMAGE_URL, newsImageUrl);
        }
    }

    public String getNewsImageUrl(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        // Returns an empty string when no URL has been stored.
        return sharedPreferenceManager.get(NEWS_IMAGE_URL, "");
    }

    public void clearSharedPrerence(){
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.removeSharedPreference();
    }
}

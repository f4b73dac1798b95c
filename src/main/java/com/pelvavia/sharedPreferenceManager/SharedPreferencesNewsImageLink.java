package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesNewsImageLink {
    SharedPreferenceManager sharedPreferenceManager;
    private Context context;
    private final String NEWS_IMAGE_URL = "news_image_url";
    public final String SHARED_PREFRENCE_NAME = "shared_pref_news_image_url";

    /**
     * Points the manager from getInstance at this private preference file before any put, get or
     * remove below uses it.
     */
    public SharedPreferencesNewsImageLink(Context context){
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, Context.MODE_PRIVATE);
        sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    public void setNewsImageUrl(String newsImageUrl){
        // A null URL is skipped, so any earlier stored value stays in place.
        if(newsImageUrl != null) {
            sharedPreferenceManager.put(NEWS_IMAGE_URL, newsImageUrl);
        }
    }

    public String getNewsImageUrl(){
        return sharedPreferenceManager.get(NEWS_IMAGE_URL, "");
    }

    public void clearSharedPrerence(){
        sharedPreferenceManager.removeSharedPreference();
    }
}

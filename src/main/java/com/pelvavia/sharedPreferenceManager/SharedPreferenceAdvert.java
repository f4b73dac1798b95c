/*
 * Keeps advert display state in its own private preferences file. It holds three scalar values
 * that are written together, and a set of StoredAd records stored as JSON strings; storing a
 * record replaces any earlier record with the same id.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvavia.sections.ad.StoredAd;
import com.pelvavia.utility.GsonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SharedPreferenceAdvert {

    public final String SHARED_PREFERENCE_ADVERT = "SHARED_PREFERENCE_ADVERT";
    private SharedPreferences sharedPreferences;
    private String LAST_DISPLAYED_TIME = "LAST_DISPLAYED_TIME";
    private String LAST_PUBLISHED_DATE = "LAST_PUBLISHED_DATE";
    private String LAST_AD_ID = "LAST_AD_ID";
    private String LAST_AD = "LAST_AD";

    public SharedPreferenceAdvert(Context context) {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_ADVERT, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 until storeAdDetails has written a value, so 0 also means never stored.
     */
    public long getLastDisplayedTime() {
        return sharedPreferences.getLong(LAST_DISPLAYED_TIME, 0);
    }

    public long getLastPublishedDate() {
        return sharedPreferences.getLong(LAST_PUBLISHED_DATE, 0);
    }

    public int getLastAdId() {
        return sharedPreferences.getInt(LAST_AD_ID, 0);
    }

    /**
     * All three values go through one editor and one apply(), so they are committed together.
     */
    public void storeAdDetails(long date, int lastAdId, long mostRecentAdDate) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(LAST_DISPLAYED_TIME, date);
        editor.putInt(LAST_AD_ID, lastAdId);
        editor.putLong(LAST_PUBLISHED_DATE, mostRecentAdDate);
        editor.apply();
    }

    public Set<String> getLastAds() {
        return sharedPreferences.getStringSet(LAST_AD, new HashSet<>());
    }

    public List<StoredAd> getStoredAds() {
        Set<String> adsStringSet = getLastAds();
        List<StoredAd> storedAds = new ArrayList<>();
        // Each JSON string is parsed back into a StoredAd. Order follows the set's iteration and
        // is not sorted.
        for (String item : adsStringSet) {
            StoredAd st = GsonUtils.fromJson(item, StoredAd.class);
            storedAds.add(st);
        }
        return storedAds;
    }

    public void storeAdDetails(StoredAd storedAd) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Copies the set so the instance handed back by getStringSet is not changed in place.
        Set<String> oldAds = new HashSet<>(getLastAds());
        Iterator<String> iterator = oldAds.iterator();
        // Drops every stored record with the incoming ad's id so that each id appears once. For
        // example, stored ids {3, 5} plus a new ad 5 leave {3}, and then the new 5 is added.
        while (iterator.hasNext()) {
            StoredAd stAd = GsonUtils.fromJson(iterator.next(), StoredAd.class);
            if (stAd.getId() == storedAd.getId()) {
                iterator.remove();
            }
        }
        oldAds.add(GsonUtils.toJson(storedAd));
        editor.putStringSet(LAST_AD, oldAds);
        editor.apply();
    }
}

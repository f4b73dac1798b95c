/*
 * Stores one news item or announcement as JSON under a single DETAIL key in its own preferences
 * file, working through the shared SharedPreferenceManager singleton. Other helpers also retarget
 * that singleton's one current SharedPreferences, so every method points it back at this file
 * before reading or writing. News and announcements share the key, so saving one replaces the
 * other.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvavia.sections.announcement.domain.Announcement;
import com.pelvavia.sections.news.domain.NewsOld;
import com.pelvavia.utility.GsonUtils;

public class SharedPreferenceHelperNewsAnnouncementDetail {
    public final String SHARED_PREFRENCE_NAME = "shared_pref_list_detail";
    SharedPreferenceManager sharedPreferenceManager;
    private SharedPreferences sharedPreferences;
    private final String DETAIL = "DETAIL";

    Context context;

    public SharedPreferenceHelperNewsAnnouncementDetail(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, Context.MODE_PRIVATE);
        sharedPreferenceManager = SharedPreferenceManager.getInstance(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    public void setNewsDetail(NewsOld newsOld) {
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        // If toJson returns null, put skips the write and the earlier detail stays.
        sharedPreferenceManager.put(DETAIL, GsonUtils.toJson(newsOld));
    }

    public NewsOld getNewsDetail() {
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        // get has a null default, so when nothing is stored fromJson receives null.
        return GsonUtils.fromJson(sharedPreferenceManager.get(DETAIL), NewsOld.class);
    }
    public void setAnnouncementDetail(Announcement announcement) {
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.put(DETAIL, GsonUtils.toJson(announcement));
    }

    public Announcement getAnnouncementDetail() {
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        return GsonUtils.fromJson(sharedPreferenceManager.get(DETAIL), Announcement.class);
    }

    /**
     * Clears every key in the "shared_pref_list_detail" file.
     */
    public void clearPreference() {
        // Retargeting first matters most here: without it, clear() would wipe whichever file the
        // singleton last pointed at.
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
        sharedPreferenceManager.removeSharedPreference();
    }
}

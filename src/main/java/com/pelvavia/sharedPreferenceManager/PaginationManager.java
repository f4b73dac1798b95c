/*
 * Persists paging cursors per path in a supplied SharedPreferences, packing before and after into
 * one "before=after" string.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.SharedPreferences;

import com.pelvavia.model.PagingDetail;
import com.pelvavia.utility.Utility;

public class PaginationManager {
    SharedPreferences pagingSettings;

    public PaginationManager(SharedPreferences mSharedPreferences) {
        pagingSettings = mSharedPreferences;
    }

    /**
     * Splits the stored string on '=', so "10=20" gives before "10" and after "20". A missing key
     * reads as "", and a value with an empty after part such as "10=" splits into one piece. Both
     * fail the length check, and the PagingDetail is returned at its constructor defaults.
     */
    public PagingDetail get(String path) {
        PagingDetail pagingDetail = new PagingDetail();
        String stringData = pagingSettings.getString(path, "");
        String[] splitString = stringData.split("=");
        Utility.showLog("test share pref" , pagingSettings.getString(path, "") + "sss");
        if (splitString.length == 2) {
            pagingDetail.before = splitString[0];
            pagingDetail.after = splitString[1];
        }
        return pagingDetail;
    }

    /**
     * A null detail is ignored and the stored cursors are kept. commit() writes to disk before
     * returning.
     */
    public void put(String path, PagingDetail mPagingDetail) {
        if(mPagingDetail == null) return;
        SharedPreferences.Editor editor = pagingSettings.edit();
        String writePagingValues = mPagingDetail.before + "=" + mPagingDetail.after;
        editor.putString(path, writePagingValues);
        editor.commit();
    }

    public PagingDetail getEmptyPagingDetail() {
        PagingDetail pagingDetail = new PagingDetail();
        pagingDetail.before = "";
        pagingDetail.after = "";
        return pagingDetail;
    }

    public void setSharedPreference(SharedPreferences sharedPreferences) {
        pagingSettings = sharedPreferences;
    }
}

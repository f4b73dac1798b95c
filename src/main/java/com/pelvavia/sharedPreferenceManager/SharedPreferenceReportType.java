/*
 * Saves and reads one report-type string per ReportTypes value in its own private preferences
 * file. The constructor binds a SharedPreferenceManager to that file before setReportType or
 * getReportType use it.
 */
package com.pelvavia.sharedPreferenceManager;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvavia.helper.ReportTypes;

public class SharedPreferenceReportType {
    final public String SHARED_PREFRENCE_NAME = "shared_pref_report_type";
    private final String KEY_NEPSE = "report_type_nepse";
    private final String KEY_INDEPTH_FA = "report_type_indepth_fa";
    Context context;
    SharedPreferenceManager sharedPreferenceManager;

    public SharedPreferenceReportType(Context context) {
        this.context = context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREFRENCE_NAME, Context.MODE_PRIVATE);
        sharedPreferenceManager = new SharedPreferenceManager(context);
        sharedPreferenceManager.setSharedPreference(sharedPreferences);
    }

    /**
     * Only NEPSE_REPORT and INDEPTH_FA map to a key. Any other value, including null, falls
     * through and stores nothing, since == on an enum never throws.
     */
    public void setReportType(String reportType, ReportTypes reportTypes) {
        if (reportTypes == ReportTypes.NEPSE_REPORT) {
            sharedPreferenceManager.put(KEY_NEPSE, reportType);
        } else if (reportTypes == ReportTypes.INDEPTH_FA) {
            sharedPreferenceManager.put(KEY_INDEPTH_FA, reportType);
        }
    }

    public String getReportType(ReportTypes reportTypes) {
        if (reportTypes == ReportTypes.NEPSE_REPORT) {
            return sharedPreferenceManager.get(KEY_NEPSE, null);
        } else if (reportTypes == ReportTypes.INDEPTH_FA) {
            return sharedPreferenceManager.get(KEY_INDEPTH_FA, null);
        }
        // Reached for any type with no key mapping. Callers can also get null for a mapped key
        // that was never written, because null is passed as the default.
        return null;
    }
}

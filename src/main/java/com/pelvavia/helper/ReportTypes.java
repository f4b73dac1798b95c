/*
 * Names five report kinds, and PdfUrlHelper maps each one to a PDF URL.
 */
package com.pelvavia.helper;

public enum ReportTypes {
    NEPSE_REPORT,
    WEEKLY_TA,
    INDEPTH_FA,
    INDEPTH_TA,
    FINANCIAL_REPORT
}

/*
 * Chooses which PDF endpoint from Urls to use. One switch picks a report URL by ReportTypes, and
 * two fixed getters return the investment-opportunity and news-detail PDF URLs.
 */
package com.pelvavia.helper;

import com.pelvavia.api.Urls;

public class PdfUrlHelper {

    public static String getPdfUrl(ReportTypes reportTypes){
        // All five ReportTypes constants have a case here, so the empty-string default is reached
        // only for a constant not listed. A null argument throws NullPointerException from the
        // switch itself.
        switch (reportTypes){
            case NEPSE_REPORT:
                return Urls.GET_NEPSE_PDF;
            case WEEKLY_TA:
                return Urls.GET_WEEKLY_TA_PDF;
            case INDEPTH_FA:
                return Urls.GET_INDEPTH_FA_PDF;
            case INDEPTH_TA:
                return Urls.GET_INDEPTH_TA_PDF;
            case FINANCIAL_REPORT:
                return Urls.GET_FINANACIAL_REPORT_PDF;
            default:
                return "";
        }
    }

    public static String getInvestmentOppPdfUrl(){
        return Urls.GET_INVESTMENT_OPP_PDF;
    }

    public static String getNewsPdfUrl(){
        return Urls.GET_NEWS_DETAIL_PDF;
    }
}

/*
 * Integer codes for news categories, with gaps: 0, 1, 9, 10, 11, 13.
 */
package com.pelvavia.helper;

public class NewsType {
    public static final int ANALYTIC = 1;
    public static final int LATEST_NEWS = 0;
    public static final int ECONOMY = 9;
    public static final int MARKET = 10;
    public static final int ARTICLE = 11;
    public static final int INTERVIEW = 13;
}

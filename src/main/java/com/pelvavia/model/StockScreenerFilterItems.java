/*
 * Defines six display labels for screener filter fields as string constants, plus a helper that
 * lists them in a fixed order.
 */
package com.pelvavia.model;

import java.util.ArrayList;

public class StockScreenerFilterItems {

    public static final String SHARE_PRICE = "Share Price";
    public static final String NET_PROFIT = "Net Profit (000)";
    public static final String EARNING_PER_SHARE = "Earning Per Share";
    public static final String NETWORTH_PER_SHARE = "Networth Per Share";
    public static final String PAID_UP_CAPITAL = "Paid Up Capital (000)";
    public static final String RESERVE_AND_SURPLUS = "Reserve and Surplus (000)";

    /**
     * Each call builds a new list through an anonymous ArrayList subclass whose initializer block
     * adds the labels. The list follows the add order here, not the order the constants are
     * declared in.
     */
    private ArrayList<String> getFilterItems() {

        return new ArrayList<String>() {{
            add(SHARE_PRICE);
            add(PAID_UP_CAPITAL);
            add(RESERVE_AND_SURPLUS);
            add(NET_PROFIT);
            add(EARNING_PER_SHARE);
            add(NETWORTH_PER_SHARE);
        }};
    }


}

// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

/**
 * Portfolio: buy/sell records, holdings (stock- and sector-wise), realized gains, commission
 * rates, base price, transactions and the watch list, all per user (portfolio.json) with figures
 * computed from the user's records and Market prices. Every portfolio/ path needs the bearer token;
 * the router puts the user in req.user. (portfolio/get-share-types is served by StartRoutes.)
 * Skeleton: the portfolio part fills this class.
 */
public final class PortfolioRoutes {
    private PortfolioRoutes() {
    }

    public static void register(Router r) {
        // Filled by the portfolio part.
    }
}

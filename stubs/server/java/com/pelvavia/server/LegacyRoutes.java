// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

/**
 * The older ASMX API of api/Urls.java for the older screens that are built: POST JSON to
 * /Modules/Admin/PortfolioApi/V2/PortfolioApi.asmx/&lt;Method&gt; (service "PortfolioApi") and
 * /Modules/Admin/ShareApi/ShareApi.asmx/&lt;Method&gt; (service "ShareApi"); register with
 * r.asmx(service, method, handler) and answer with Reply.asmx(responseCode, responseMessage, fields)
 * ({"d": {responseCode, responseMessage, ...}}; 1 OK, 13 no data, 11 session expired) or
 * Reply.asmx(array).
 * Skeleton: the parts whose older screens are built fill this class.
 */
public final class LegacyRoutes {
    private LegacyRoutes() {
    }

    public static void register(Router r) {
        // Filled by the parts that build older ASMX screens.
    }
}

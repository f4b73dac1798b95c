// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The background jobs' older ASMX calls (service "PortfolioApi"): GetMarketStatus for the daily
 * market-open notification (open time and status from market.json "marketHours" against the
 * request time) and RegisterDeviceToken for a refreshed push token (kept in account.json "devices",
 * the list account/save-app-device writes).
 */
public final class BackgroundRoutes {
    private BackgroundRoutes() {
    }

    public static void register(Router r) {
        Store store = r.store();

        r.asmx("PortfolioApi", "GetMarketStatus", req -> {
            Market m = store.market();
            boolean open = m.isOpen();
            JsonObject status = new JsonObject();
            status.addProperty("Status", open);
            status.addProperty("MarketOpenTime", m.openTime());
            status.addProperty("AsOfDate", open ? LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                    : (m.latestDate().isEmpty() ? "" : m.latestDate() + Market.CLOSE_TIME));
            JsonObject fields = new JsonObject();
            fields.add("marketStatus", status);
            return Reply.asmx(Reply.ASMX_OK, "Success", fields);
        });

        r.asmx("PortfolioApi", "RegisterDeviceToken", req -> {
            JsonObject device = Json.obj(req.obj(), "objDevice");
            String token = Json.str(device, "deviceToken").trim();
            if (token.isEmpty()) return Reply.asmx(Reply.ASMX_FAILED, "Device token is required", null);
            JsonArray devices = Json.arr(store.part("account"), "devices");
            JsonObject found = null;
            for (JsonObject d : Json.objects(devices)) if (Json.str(d, "deviceToken").equals(token)) found = d;
            if (found == null) {
                found = new JsonObject();
                found.addProperty("deviceToken", token);
                devices.add(found);
            }
            found.addProperty("deviceType", Json.str(device, "deviceType").isEmpty() ? "android" : Json.str(device, "deviceType"));
            return Reply.asmx(Reply.ASMX_OK, "Device registered", null);
        });
    }
}

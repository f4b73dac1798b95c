// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The start path: base URLs, app version, terms and privacy texts, the start-up advert, the company
 * lists the app caches, share types, device tokens, market status and the live index.
 * Data: start.json ("urls", "appVersion", "termsAndConditions", "privacyPolicy", "adverts",
 * "shareTypes"); devices are kept in account.json "devices".
 */
public final class StartRoutes {
    private StartRoutes() {
    }

    public static void register(Router r) {
        Store store = r.store();
        JsonObject start = store.part("start");

        r.get("get-urls", req -> Reply.ok(urls(store)));

        r.get("get-app-version", req -> {
            JsonObject v = new JsonObject();
            v.addProperty("androidVersionNo", Json.integer(Json.obj(start, "appVersion"), "androidVersionNo"));
            return Reply.ok(v);
        });

        r.get("get-terms-conditions", req -> Reply.ok(new JsonPrimitive(Json.str(start, "termsAndConditions"))));
        r.get("get-privacy-policy", req -> Reply.ok(new JsonPrimitive(Json.str(start, "privacyPolicy"))));

        r.get("get-mobile-advert-by-code", req -> Reply.list(adverts(store, req.q("adCode"))));

        r.post("get-companies", req -> Reply.list(companies(store, req, false)));
        r.post("get-companies-portfolio", req -> Reply.list(companies(store, req, true)));

        r.get("portfolio/get-share-types", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : Json.objects(Json.arr(start, "shareTypes"))) {
                JsonObject o = new JsonObject();
                o.addProperty("shareTypeId", Json.integer(t, "shareTypeId"));
                o.addProperty("shareTypeName", Json.str(t, "shareTypeName"));
                list.add(o);
            }
            return Reply.list(list);
        });

        // A device reports its push token before anyone logs in.
        r.open("account/save-app-device");
        r.post("account/save-app-device", req -> {
            String token = req.s("deviceToken").trim();
            if (token.isEmpty()) return Reply.success(false, "Device token is required");
            JsonObject device = device(store, token);
            device.addProperty("deviceType", req.s("deviceType").isEmpty() ? "android" : req.s("deviceType"));
            return Reply.success(true, "Device saved");
        });

        // After login the token is tied to the user.
        r.post("account/map-user-app-device", req -> {
            String token = req.s("deviceToken").trim();
            if (token.isEmpty()) return Reply.success(false, "Device token is required");
            JsonObject device = device(store, token);
            device.addProperty("deviceType", req.s("deviceType").isEmpty() ? "android" : req.s("deviceType"));
            device.addProperty("userId", Json.integer(req.user, "id"));
            return Reply.success(true, "Device mapped to user");
        });

        r.get("get-market-status", req -> {
            Market m = store.market();
            JsonObject o = new JsonObject();
            boolean open = m.isOpen();
            o.addProperty("marketStatus", open ? "Open" : "Closed");
            String asOf = open ? LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                    : (m.latestDate().isEmpty() ? "" : m.latestDate() + Market.CLOSE_TIME);
            o.addProperty("asOfDate", asOf);
            return Reply.ok(o);
        });

        r.get("get-index-live", req -> Reply.list(store.market().indicesLive(1)));
    }

    /** start.json "urls" with relative base addresses made absolute on this server. */
    static JsonObject urls(Store store) {
        JsonObject urls = Json.obj(store.part("start"), "urls").deepCopy();
        JsonObject base = Json.obj(urls, "baseUrls");
        for (String k : new ArrayList<>(base.keySet())) base.addProperty(k, absolute(store, Json.str(base, k)));
        JsonObject news = Json.obj(Json.obj(urls, "pelvaViaModules"), "news");
        if (news.has("basePath")) news.addProperty("basePath", absolute(store, Json.str(news, "basePath")));
        return urls;
    }

    static String absolute(Store store, String path) {
        if (path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) return path;
        return store.domain() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Adverts of the code (trimmed, any case) whose effective period includes now. */
    static List<JsonObject> adverts(Store store, String code) {
        List<JsonObject> list = new ArrayList<>();
        String now = LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        for (JsonObject ad : Json.objects(Json.arr(store.part("start"), "adverts"))) {
            if (!Json.str(ad, "adCode").trim().equalsIgnoreCase(code.trim())) continue;
            String from = Json.str(ad, "effectiveFromDate"), to = Json.str(ad, "effectiveToDate");
            if (!from.isEmpty() && now.compareTo(from) < 0) continue;
            if (!to.isEmpty() && now.compareTo(to) > 0) continue;
            JsonObject o = ad.deepCopy();
            o.addProperty("adImage", absolute(store, Json.str(ad, "adImage")));
            JsonObject paths = Json.obj(ad, "imagePaths").deepCopy();
            for (String k : new ArrayList<>(paths.keySet())) paths.addProperty(k, absolute(store, Json.str(paths, k)));
            o.add("imagePaths", paths);
            list.add(o);
        }
        return list;
    }

    /**
     * Companies filtered by the JSON array body (sector ids, codes or names; empty = all).
     * get-companies leaves out promoter-share listings; the portfolio list keeps them.
     */
    static List<JsonObject> companies(Store store, Req req, boolean portfolio) {
        Market m = store.market();
        List<Integer> sectorIds = new ArrayList<>();
        JsonElement body = req.json();
        if (body.isJsonArray()) {
            for (JsonElement e : (JsonArray) body) {
                JsonObject s = e.isJsonPrimitive() ? m.sectorByKey(e.getAsString()) : null;
                sectorIds.add(s == null ? -1 : Json.integer(s, "sectorId"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : m.companies()) {
            if (!portfolio && Json.bool(c, "isPromoterShare")) continue;
            if (!sectorIds.isEmpty() && !sectorIds.contains(Json.integer(c, "sectorId"))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("companyId", Json.integer(c, "companyId"));
            o.addProperty("companyName", Json.str(c, "companyName"));
            o.addProperty("sectorId", Json.integer(c, "sectorId"));
            o.addProperty("stockSymbol", Json.str(c, "stockSymbol"));
            o.addProperty("sectorName", m.sectorName(c));
            list.add(o);
        }
        return list;
    }

    private static JsonObject device(Store store, String token) {
        JsonArray devices = Json.arr(store.part("account"), "devices");
        for (JsonObject d : Json.objects(devices)) if (Json.str(d, "deviceToken").equals(token)) return d;
        JsonObject d = new JsonObject();
        d.addProperty("deviceToken", token);
        devices.add(d);
        return d;
    }
}

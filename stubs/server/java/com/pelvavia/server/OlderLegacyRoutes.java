// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

/**
 * The older ASMX API (api/Urls.java, service "PortfolioApi") for the older screens the program
 * reaches: the announcement detail a push message opens, and the notification list (menu id 5).
 * Data: older.json ("announcements" in the keys of the app's Announcement model, "notifications"
 * in the keys of model.Notifications), read into the store's "older" part at start.
 */
public final class OlderLegacyRoutes {
    private static final String SERVICE = "PortfolioApi";

    private OlderLegacyRoutes() {
    }

    public static void register(Router r) {
        Store store = r.store();
        JsonObject older = load(store);

        // {ID, companyCode, limit, Date}: the announcement with that id (and that company, when a
        // code is sent), as {CompanyAnnouncements:[...], ImageBaseURL, RemainingNewsCount}.
        r.asmx(SERVICE, "GetCompanyAnnouncementDetailByID", req -> {
            JsonObject body = req.obj();
            int id = parseInt(Json.str(body, "ID"));
            String companyCode = Json.str(body, "companyCode").trim();
            JsonArray found = new JsonArray();
            for (JsonObject a : Json.objects(Json.arr(older, "announcements"))) {
                if (Json.integer(a, "ID") != id) continue;
                if (!companyCode.isEmpty() && !companyCode.equalsIgnoreCase(Json.str(a, "CompanyCode"))) continue;
                found.add(a.deepCopy());
            }
            JsonObject fields = new JsonObject();
            fields.add("CompanyAnnouncements", found);
            fields.addProperty("ImageBaseURL", store.domain() + "Modules/Announcement/uploads/");
            fields.addProperty("RemainingNewsCount", 0);
            return found.size() > 0
                    ? Reply.asmx(Reply.ASMX_OK, "Success", fields)
                    : Reply.asmx(Reply.ASMX_NO_DATA, "No data found", fields);
        });

        // {}: every stored notification message, newest first, as objNotMessage.
        r.asmx(SERVICE, "GetNotificationMessage", req -> {
            JsonArray list = Json.arr(older, "notifications").deepCopy();
            JsonObject fields = new JsonObject();
            fields.add("objNotMessage", list);
            return list.size() > 0
                    ? Reply.asmx(Reply.ASMX_OK, "Success", fields)
                    : Reply.asmx(Reply.ASMX_NO_DATA, "No notification", fields);
        });

        // {notMessageID: "id"} or {notMessageID: [id, ...]}: removes those messages.
        r.asmx(SERVICE, "RemoveNotificationMessage", req -> {
            Set<Long> ids = new HashSet<>();
            JsonElement e = req.obj().get("notMessageID");
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) ids.add(parseLong(x.getAsString()));
            } else if (e != null && e.isJsonPrimitive()) {
                ids.add(parseLong(e.getAsString()));
            }
            JsonArray kept = new JsonArray();
            int removed = 0;
            for (JsonObject n : Json.objects(Json.arr(older, "notifications"))) {
                if (ids.contains(Json.lng(n, "NotMessageID"))) removed++;
                else kept.add(n);
            }
            older.add("notifications", kept);
            return removed > 0
                    ? Reply.asmx(Reply.ASMX_OK, "Notification removed", null)
                    : Reply.asmx(Reply.ASMX_FAILED, "No such notification", null);
        });
    }

    /** older.json from the data folder, kept as the store's "older" part. */
    private static JsonObject load(Store store) {
        JsonObject older = store.part("older");
        Path f = store.dir().resolve("older.json");
        if (older.size() == 0 && Files.isRegularFile(f)) {
            try {
                JsonElement e = JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8));
                if (e.isJsonObject()) for (var m : e.getAsJsonObject().entrySet()) older.add(m.getKey(), m.getValue());
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
        }
        return older;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

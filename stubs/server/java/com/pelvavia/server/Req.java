// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One incoming request: method, path (below the API root), query, headers and body. */
public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Headers headers;
    public final String body;
    /** The user the bearer token belongs to, set by the router for guarded paths. */
    public JsonObject user;
    public String token;

    Req(String method, String path, String rawQuery, Headers headers, String body) {
        this.method = method;
        this.path = path;
        this.query = parseQuery(rawQuery);
        this.headers = headers;
        this.body = body == null ? "" : body;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Query value, or "" when absent. */
    public String q(String name) {
        String v = query.get(name);
        return v == null ? "" : v.trim();
    }

    public int qi(String name, int def) {
        try {
            return Integer.parseInt(q(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double qd(String name, double def) {
        try {
            return Double.parseDouble(q(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The body parsed as JSON; JsonNull when empty or not JSON. */
    public JsonElement json() {
        if (body.isBlank()) return JsonNull.INSTANCE;
        try {
            return JsonParser.parseString(body);
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    /** The body as a JSON object (empty object when it is something else). */
    public JsonObject obj() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** String member of the JSON body, "" when absent. */
    public String s(String name) {
        return Json.str(obj(), name);
    }

    public String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? "" : v;
    }

    /** The token of an "Authorization: Bearer <token>" header, or "". */
    public String bearer() {
        String h = header("Authorization").trim();
        if (h.regionMatches(true, 0, "Bearer ", 0, 7)) return h.substring(7).trim();
        return "";
    }
}

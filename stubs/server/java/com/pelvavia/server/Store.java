// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The in-memory store: one JSON object per part, loaded from &lt;dir&gt;/&lt;part&gt;.json at start
 * (start, account, market, company, content, portfolio). Writes change these objects only; the files
 * stay as shipped. The router locks the store while a handler runs. Users live in account.json
 * ("users"); tokens are issued here.
 */
public final class Store {
    public static final String[] PARTS = {"start", "account", "market", "company", "content", "portfolio"};

    private final Path dir;
    private final Map<String, JsonObject> parts = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private String domain = "";
    private Market market;

    private Store(Path dir) {
        this.dir = dir;
    }

    static Store load(Path dir) throws IOException {
        Store s = new Store(dir);
        for (String part : PARTS) {
            Path f = dir.resolve(part + ".json");
            JsonObject o = new JsonObject();
            if (Files.isRegularFile(f)) {
                JsonElement e = JsonParser.parseString(Files.readString(f, StandardCharsets.UTF_8));
                if (e.isJsonObject()) o = e.getAsJsonObject();
            }
            s.parts.put(part, o);
        }
        s.market = new Market(s);
        return s;
    }

    /** The data folder (documents are served from its "documents" subfolder). */
    public Path dir() {
        return dir;
    }

    /** The live data of one part (an empty object when the part has no file). */
    public JsonObject part(String name) {
        return parts.computeIfAbsent(name, k -> new JsonObject());
    }

    /** The computed market view over market.json and company.json (prices, indices, quotes). */
    public Market market() {
        return market;
    }

    void setDomain(String domain) {
        this.domain = domain;
    }

    /** This server's own root address, e.g. http://127.0.0.1:8085/ */
    public String domain() {
        return domain;
    }

    /** Next id for a named sequence, kept in the part's "nextIds" object. */
    public int nextId(String part, String sequence, int first) {
        JsonObject ids = Json.obj(part(part), "nextIds");
        part(part).add("nextIds", ids);
        int next = ids.has(sequence) ? ids.get(sequence).getAsInt() : first;
        ids.addProperty(sequence, next + 1);
        return next;
    }

    // ---- users and tokens ----

    public JsonArray users() {
        return Json.arr(part("account"), "users");
    }

    public JsonObject userById(int id) {
        for (JsonObject u : Json.objects(users())) if (Json.integer(u, "id") == id) return u;
        return null;
    }

    /** The user whose userName or email equals the given name (ignoring case). */
    public JsonObject userByLogin(String name) {
        if (name == null || name.isBlank()) return null;
        String n = name.trim();
        for (JsonObject u : Json.objects(users())) {
            if (Json.str(u, "userName").equalsIgnoreCase(n) || Json.str(u, "email").equalsIgnoreCase(n)) return u;
        }
        return null;
    }

    /** A new random token for the user. */
    public String issueToken(JsonObject user) {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        String token = sb.toString();
        tokens.put(token, Json.integer(user, "id"));
        return token;
    }

    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Integer id = tokens.get(token);
        return id == null ? null : userById(id);
    }

    public void revokeToken(String token) {
        tokens.remove(token);
    }

    /** Ends every session of a user (after a password change, the current one is kept). */
    public void revokeTokensOf(int userId, String keep) {
        tokens.entrySet().removeIf(e -> e.getValue() == userId && !e.getKey().equals(keep));
    }
}

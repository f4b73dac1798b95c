// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Small null-safe readers over Gson's tree. */
public final class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    public static String str(JsonObject o, String name) {
        if (o == null) return "";
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static double num(JsonObject o, String name) {
        if (o == null) return 0;
        JsonElement e = o.get(name);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    public static int integer(JsonObject o, String name) {
        return (int) Math.round(num(o, name));
    }

    public static long lng(JsonObject o, String name) {
        return Math.round(num(o, name));
    }

    public static boolean bool(JsonObject o, String name) {
        if (o == null) return false;
        JsonElement e = o.get(name);
        return e != null && e.isJsonPrimitive() && e.getAsBoolean();
    }

    public static JsonArray arr(JsonObject o, String name) {
        if (o == null) return new JsonArray();
        JsonElement e = o.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            o.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    public static JsonObject obj(JsonObject o, String name) {
        if (o == null) return new JsonObject();
        JsonElement e = o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The objects of an array, as a list. */
    public static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : a) if (e.isJsonObject()) list.add(e.getAsJsonObject());
        return list;
    }

    public static JsonArray array(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    /** Rounds to two decimals, as prices and amounts are shown. */
    public static double r2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }
}

/*
 * Converts between JSON text and objects with one shared lenient Gson, and turns each element of
 * an org.json array into an object by reparsing that element's text.
 */
package com.pelvavia.utility;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * One lenient Gson for the JSON the old API returns as org.json objects.
 */
public class GsonUtils {

    private static final Gson gson = new GsonBuilder().setLenient().create();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> List<T> getListFromJsonArray(JSONArray jsonArray, Class<T> classOfT) {
        List<T> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // An element that get() cannot read is logged and skipped, so the list can be
                // shorter than the array; a Gson parse error is not caught here.
                list.add(fromJson(jsonArray.get(i).toString(), classOfT));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * As above, and sets the String field fieldName of every item to value.
     */
    public static <T> List<T> getListFromJsonArray(JSONArray jsonArray, Class<T> classOfT, String fieldName, String value) {
        List<T> list = getListFromJsonArray(jsonArray, classOfT);
        try {
            // Only fields declared on classOfT itself are found; a missing or inherited field is
            // logged, and the list is returned unchanged.
            Field field = classOfT.getDeclaredField(fieldName);
            field.setAccessible(true);
            for (T item : list) {
                field.set(item, value);
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return list;
    }
}

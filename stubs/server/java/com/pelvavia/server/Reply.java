// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * What a handler answers, with the envelope helpers of both APIs:
 * REST {message, statusCode, result} (plain, list, paged) and ASMX {"d": {...}}.
 */
public final class Reply {
    public final int httpStatus;
    public final String contentType;
    public final byte[] body;

    public Reply(int httpStatus, String contentType, byte[] body) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int httpStatus, JsonElement e) {
        return new Reply(httpStatus, "application/json; charset=utf-8", Json.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    // ---- REST envelope ----

    public static JsonObject envelope(String message, int statusCode, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("statusCode", statusCode);
        o.add("result", result == null ? JsonNull.INSTANCE : result);
        return o;
    }

    /** Response<T>: HTTP 200, statusCode 200. */
    public static Reply ok(JsonElement result) {
        return json(200, envelope("Success", 200, result));
    }

    public static Reply ok(String message, JsonElement result) {
        return json(200, envelope(message, 200, result));
    }

    /** ListResponse<T>. */
    public static Reply list(List<? extends JsonElement> items) {
        return ok(Json.array(items));
    }

    /** A refusal the app shows: HTTP 200 with a non-200 statusCode and the message. */
    public static Reply fail(int statusCode, String message) {
        return json(200, envelope(message, statusCode, JsonNull.INSTANCE));
    }

    /** An HTTP error with the envelope as body (401, 404, ...). */
    public static Reply httpError(int httpStatus, String message) {
        return json(httpStatus, envelope(message, httpStatus, JsonNull.INSTANCE));
    }

    /** Success{isDbSuccess, dbMessage}, the result of every write. */
    public static Reply success(boolean isDbSuccess, String dbMessage) {
        JsonObject s = new JsonObject();
        s.addProperty("isDbSuccess", isDbSuccess);
        s.addProperty("dbMessage", dbMessage);
        return ok(dbMessage, s);
    }

    /**
     * PagingResponse<T>: one page of the list, by the query's pageNo / itemsPerPage / pagePerDisplay
     * (defaults 1 / 25 / 10). totalNextPages counts the pages after this one, at most pagePerDisplay.
     */
    public static Reply paged(List<? extends JsonElement> all, Req req) {
        int pageNo = Math.max(1, req.qi("pageNo", 1));
        int itemsPerPage = req.qi("itemsPerPage", 25);
        if (itemsPerPage <= 0) itemsPerPage = 25;
        int pagePerDisplay = req.qi("pagePerDisplay", 10);
        if (pagePerDisplay <= 0) pagePerDisplay = 10;
        return ok(page(all, pageNo, itemsPerPage, pagePerDisplay));
    }

    public static JsonObject page(List<? extends JsonElement> all, int pageNo, int itemsPerPage, int pagePerDisplay) {
        int from = Math.min(all.size(), (pageNo - 1) * itemsPerPage);
        int to = Math.min(all.size(), from + itemsPerPage);
        JsonArray data = Json.array(all.subList(from, to));
        int totalPages = (all.size() + itemsPerPage - 1) / itemsPerPage;
        int next = Math.max(0, Math.min(pagePerDisplay, totalPages - pageNo));
        JsonObject pager = new JsonObject();
        pager.addProperty("itemsPerPage", itemsPerPage);
        pager.addProperty("pageNo", pageNo);
        pager.addProperty("pagePerDisplay", pagePerDisplay);
        pager.addProperty("totalNextPages", next);
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.add("pager", pager);
        return result;
    }

    // ---- ASMX envelope ----

    /** Response codes of the older API: 1 OK, 13 no data, 11 session expired. */
    public static final int ASMX_OK = 1, ASMX_FAILED = 2, ASMX_SESSION_EXPIRED = 11, ASMX_NO_DATA = 13;

    /** {"d": payload}; payload is usually an object with responseCode/responseMessage, or an array. */
    public static Reply asmx(JsonElement payload) {
        JsonObject o = new JsonObject();
        o.add("d", payload == null ? JsonNull.INSTANCE : payload);
        return json(200, o);
    }

    /** {"d": {responseCode, responseMessage, ...fields}}. */
    public static Reply asmx(int responseCode, String responseMessage, JsonObject fields) {
        JsonObject d = new JsonObject();
        d.addProperty("responseCode", responseCode);
        d.addProperty("responseMessage", responseMessage);
        if (fields != null) for (var e : fields.entrySet()) d.add(e.getKey(), e.getValue());
        return asmx(d);
    }
}

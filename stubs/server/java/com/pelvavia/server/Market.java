// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Market figures computed from the shipped data: companies (company.json "companies"), sectors and
 * the daily price table (market.json "sectors", "indices", "prices"). Quotes take the previous
 * trade date's close as previous closing; indices are capitalisation-weighted over their member
 * companies, scaled to the index's base value on the first trade date.
 * Dates are "yyyy-MM-dd"; date-times go out as "yyyy-MM-dd'T'HH:mm:ss", the format the app parses.
 */
public final class Market {
    public static final String CLOSE_TIME = "T15:00:00";
    private final Store store;

    Market(Store store) {
        this.store = store;
    }

    private JsonObject data() {
        return store.part("market");
    }

    public List<JsonObject> companies() {
        return Json.objects(Json.arr(store.part("company"), "companies"));
    }

    public JsonObject company(String symbol) {
        for (JsonObject c : companies()) if (Json.str(c, "stockSymbol").equalsIgnoreCase(symbol.trim())) return c;
        return null;
    }

    public JsonObject companyById(int id) {
        for (JsonObject c : companies()) if (Json.integer(c, "companyId") == id) return c;
        return null;
    }

    public List<JsonObject> sectors() {
        return Json.objects(Json.arr(data(), "sectors"));
    }

    public JsonObject sector(int sectorId) {
        for (JsonObject s : sectors()) if (Json.integer(s, "sectorId") == sectorId) return s;
        return null;
    }

    /** A sector by id, code or name (as the app may send any of them). */
    public JsonObject sectorByKey(String key) {
        String k = key.trim();
        for (JsonObject s : sectors()) {
            if (Json.str(s, "sectorCode").equalsIgnoreCase(k) || Json.str(s, "sectorName").equalsIgnoreCase(k)
                    || String.valueOf(Json.integer(s, "sectorId")).equals(k)) return s;
        }
        return null;
    }

    public String sectorName(JsonObject company) {
        JsonObject s = sector(Json.integer(company, "sectorId"));
        return s == null ? "" : Json.str(s, "sectorName");
    }

    // ---- the price table ----

    private com.google.gson.JsonArray cachedPrices;
    private int cachedSize = -1;
    private TreeMap<String, Map<String, JsonObject>> cachedTable;

    /** date -> symbol -> row, rebuilt when the "prices" array changes. */
    private TreeMap<String, Map<String, JsonObject>> table() {
        com.google.gson.JsonArray prices = Json.arr(data(), "prices");
        if (prices == cachedPrices && prices.size() == cachedSize) return cachedTable;
        TreeMap<String, Map<String, JsonObject>> t = new TreeMap<>();
        for (JsonObject row : Json.objects(prices)) {
            t.computeIfAbsent(Json.str(row, "tradeDate"), k -> new TreeMap<>(String.CASE_INSENSITIVE_ORDER))
                    .put(Json.str(row, "stockSymbol"), row);
        }
        cachedPrices = prices;
        cachedSize = prices.size();
        cachedTable = t;
        return t;
    }

    /** Trade dates, oldest first. */
    public List<String> dates() {
        return new ArrayList<>(new TreeSet<>(table().keySet()));
    }

    public String latestDate() {
        List<String> d = dates();
        return d.isEmpty() ? "" : d.get(d.size() - 1);
    }

    /** The last trade date on or before the given date, or "" when there is none. */
    public String dateOnOrBefore(String date) {
        String best = "";
        for (String d : dates()) if (d.compareTo(date) <= 0) best = d;
        return best;
    }

    public JsonObject row(String symbol, String date) {
        Map<String, JsonObject> day = table().get(date);
        return day == null ? null : day.get(symbol);
    }

    /** The symbol's last row strictly before the date. */
    public JsonObject previousRow(String symbol, String date) {
        JsonObject prev = null;
        for (Map.Entry<String, Map<String, JsonObject>> e : table().entrySet()) {
            if (e.getKey().compareTo(date) >= 0) break;
            JsonObject r = e.getValue().get(symbol);
            if (r != null) prev = r;
        }
        return prev;
    }

    /** The symbol's rows, newest first. */
    public List<JsonObject> history(String symbol) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map<String, JsonObject> day : table().values()) {
            JsonObject r = day.get(symbol);
            if (r != null) rows.add(0, r);
        }
        return rows;
    }

    public double previousClose(String symbol, String date) {
        JsonObject prev = previousRow(symbol, date);
        if (prev != null) return Json.num(prev, "closingPrice");
        JsonObject r = row(symbol, date);
        return r == null ? 0 : Json.num(r, "openingPrice");
    }

    /** The close on or before the date (0 when never traded). */
    public double closeOn(String symbol, String date) {
        JsonObject r = row(symbol, date);
        if (r == null) r = previousRow(symbol, date);
        return r == null ? 0 : Json.num(r, "closingPrice");
    }

    /** The latest close (the price portfolio figures use). */
    public double lastPrice(String symbol) {
        return closeOn(symbol, latestDate());
    }

    /**
     * One company's trading on a date, with the keys of StockX / StockLive / TopMarketMovers:
     * amount, asOfDate, closingPrice, companyName, dataType, differenceRs, ltv, maxPrice, minPrice,
     * noOfTransactions, openingPrice, percentChange, previousClosing, stockSymbol, volume
     * (plus companyId, sectorId, sectorName). Null when the company did not trade that day.
     */
    public JsonObject quote(JsonObject company, String date) {
        String symbol = Json.str(company, "stockSymbol");
        JsonObject r = row(symbol, date);
        if (r == null) return null;
        double close = Json.num(r, "closingPrice");
        double prev = previousClose(symbol, date);
        long volume = Json.lng(r, "volume");
        long txns = Json.lng(r, "noOfTransactions");
        JsonObject q = new JsonObject();
        q.addProperty("amount", Json.r2(Json.num(r, "amount")));
        q.addProperty("asOfDate", date + CLOSE_TIME);
        q.addProperty("closingPrice", close);
        q.addProperty("companyName", Json.str(company, "companyName"));
        q.add("dataType", JsonNull.INSTANCE);
        q.addProperty("differenceRs", Json.r2(close - prev));
        q.addProperty("ltv", txns > 0 ? volume / txns : 0);
        q.addProperty("maxPrice", Json.num(r, "maxPrice"));
        q.addProperty("minPrice", Json.num(r, "minPrice"));
        q.addProperty("noOfTransactions", txns);
        q.addProperty("openingPrice", Json.num(r, "openingPrice"));
        q.addProperty("percentChange", prev == 0 ? 0 : Json.r2((close - prev) * 100 / prev));
        q.addProperty("previousClosing", prev);
        q.addProperty("stockSymbol", symbol);
        q.addProperty("volume", volume);
        q.addProperty("companyId", Json.integer(company, "companyId"));
        q.addProperty("sectorId", Json.integer(company, "sectorId"));
        q.addProperty("sectorName", sectorName(company));
        return q;
    }

    /** Every company's quote on the date, in company order. */
    public List<JsonObject> quotes(String date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : companies()) {
            JsonObject q = quote(c, date);
            if (q != null) list.add(q);
        }
        return list;
    }

    // ---- indices ----

    /**
     * Index definitions: market.json "indices" (indexType 1, members = all companies or the listed
     * "sectorIds") and one sub-index per sector (indexType 2, its "indexName").
     */
    public List<JsonObject> indexDefinitions() {
        List<JsonObject> defs = new ArrayList<>();
        for (JsonObject i : Json.objects(Json.arr(data(), "indices"))) {
            JsonObject d = i.deepCopy();
            if (!d.has("indexType")) d.addProperty("indexType", 1);
            defs.add(d);
        }
        for (JsonObject s : sectors()) {
            if (Json.str(s, "indexName").isEmpty()) continue;
            JsonObject d = new JsonObject();
            d.addProperty("indexName", Json.str(s, "indexName"));
            d.addProperty("indexType", 2);
            d.addProperty("baseValue", Json.num(s, "baseValue") == 0 ? 1000 : Json.num(s, "baseValue"));
            com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
            ids.add(Json.integer(s, "sectorId"));
            d.add("sectorIds", ids);
            defs.add(d);
        }
        return defs;
    }

    public JsonObject indexDefinition(String name) {
        for (JsonObject d : indexDefinitions()) if (Json.str(d, "indexName").equalsIgnoreCase(name.trim())) return d;
        return null;
    }

    private List<JsonObject> members(JsonObject def) {
        List<JsonObject> list = new ArrayList<>();
        com.google.gson.JsonArray ids = def.has("sectorIds") ? def.getAsJsonArray("sectorIds") : null;
        for (JsonObject c : companies()) {
            if (Json.bool(c, "isPromoterShare")) continue;
            if (ids != null) {
                boolean in = false;
                for (var e : ids) if (e.getAsInt() == Json.integer(c, "sectorId")) in = true;
                if (!in) continue;
            }
            list.add(c);
        }
        return list;
    }

    private double cap(List<JsonObject> members, String date, String field) {
        double sum = 0;
        for (JsonObject c : members) {
            String symbol = Json.str(c, "stockSymbol");
            JsonObject r = row(symbol, date);
            double price = r != null ? Json.num(r, field) : closeOn(symbol, date);
            sum += price * Json.lng(c, "noOfListedShares");
        }
        return sum;
    }

    private double value(JsonObject def, List<JsonObject> members, String date, String field) {
        List<String> dates = dates();
        if (dates.isEmpty()) return 0;
        double base = cap(members, dates.get(0), "closingPrice");
        return base == 0 ? 0 : Json.r2(Json.num(def, "baseValue") * cap(members, date, field) / base);
    }

    /**
     * The index on a trade date with the keys of IndexLive / SubIndexLive / NepseLive: asOfDate,
     * dayHigh, dayLow, difference, indexName, indexValue, marketCap, noOfGainers,
     * noOfListedCompanies, noOfListedShares, noOfLosers, noOfTradedCompanies, noOfTransactions,
     * noOfUnchanged, openingValue, percentChange, previousValue, turnover, volume, yearHigh,
     * yearLow (plus indexType and tradeDate).
     */
    public JsonObject index(JsonObject def, String date) {
        List<JsonObject> members = members(def);
        List<String> dates = dates();
        double value = value(def, members, date, "closingPrice");
        int at = dates.indexOf(date);
        double previous = at > 0 ? value(def, members, dates.get(at - 1), "closingPrice") : value;
        double yearHigh = value, yearLow = value;
        String yearAgo = LocalDate.parse(date).minusYears(1).toString();
        for (String d : dates) {
            if (d.compareTo(yearAgo) < 0 || d.compareTo(date) > 0) continue;
            double v = value(def, members, d, "closingPrice");
            yearHigh = Math.max(yearHigh, v);
            yearLow = Math.min(yearLow, v);
        }
        int gainers = 0, losers = 0, unchanged = 0, traded = 0;
        long listedShares = 0, txns = 0;
        double turnover = 0, volume = 0;
        for (JsonObject c : members) {
            listedShares += Json.lng(c, "noOfListedShares");
            JsonObject q = quote(c, date);
            if (q == null) continue;
            traded++;
            double diff = Json.num(q, "differenceRs");
            if (diff > 0) gainers++;
            else if (diff < 0) losers++;
            else unchanged++;
            txns += Json.lng(q, "noOfTransactions");
            turnover += Json.num(q, "amount");
            volume += Json.num(q, "volume");
        }
        JsonObject o = new JsonObject();
        o.addProperty("asOfDate", date + CLOSE_TIME);
        o.addProperty("dayHigh", Math.max(value, value(def, members, date, "maxPrice")));
        o.addProperty("dayLow", Math.min(value, value(def, members, date, "minPrice")));
        o.addProperty("difference", Json.r2(value - previous));
        o.addProperty("indexName", Json.str(def, "indexName"));
        o.addProperty("indexType", Json.integer(def, "indexType"));
        o.addProperty("indexValue", value);
        o.addProperty("marketCap", Json.r2(cap(members, date, "closingPrice")));
        o.addProperty("noOfGainers", gainers);
        o.addProperty("noOfListedCompanies", members.size());
        o.addProperty("noOfListedShares", listedShares);
        o.addProperty("noOfLosers", losers);
        o.addProperty("noOfTradedCompanies", traded);
        o.addProperty("noOfTransactions", txns);
        o.addProperty("noOfUnchanged", unchanged);
        o.addProperty("openingValue", value(def, members, date, "openingPrice"));
        o.addProperty("percentChange", previous == 0 ? 0 : Json.r2((value - previous) * 100 / previous));
        o.addProperty("previousValue", previous);
        o.addProperty("tradeDate", date + "T00:00:00");
        o.addProperty("turnover", Json.r2(turnover));
        o.addProperty("volume", (long) volume);
        o.addProperty("yearHigh", yearHigh);
        o.addProperty("yearLow", yearLow);
        return o;
    }

    /** Indices of one type (0 = all) on the latest trade date. */
    public List<JsonObject> indicesLive(int indexType) {
        List<JsonObject> list = new ArrayList<>();
        String date = latestDate();
        if (date.isEmpty()) return list;
        for (JsonObject d : indexDefinitions()) {
            if (indexType == 0 || Json.integer(d, "indexType") == indexType) list.add(index(d, date));
        }
        return list;
    }

    // ---- market status ----

    /**
     * Open while the clock in market.json "marketHours" (zone, open, close, days) is inside the
     * trading hours; "status" there ("Open"/"Closed") overrides the clock.
     */
    public String openTime() {
        return Json.str(Json.obj(data(), "marketHours"), "open");
    }

    public boolean isOpen() {
        JsonObject h = Json.obj(data(), "marketHours");
        String forced = Json.str(h, "status");
        if (!forced.isEmpty()) return forced.equalsIgnoreCase("Open");
        ZoneId zone = ZoneId.of(Json.str(h, "zone").isEmpty() ? "UTC" : Json.str(h, "zone"));
        ZonedDateTime now = ZonedDateTime.now(zone);
        boolean day = false;
        for (var e : Json.arr(h, "days")) if (DayOfWeek.valueOf(e.getAsString().toUpperCase()) == now.getDayOfWeek()) day = true;
        if (!day) return false;
        LocalTime t = now.toLocalTime();
        return !t.isBefore(LocalTime.parse(Json.str(h, "open"))) && t.isBefore(LocalTime.parse(Json.str(h, "close")));
    }
}

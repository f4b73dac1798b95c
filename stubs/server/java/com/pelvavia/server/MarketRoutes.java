// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Market data computed from market.json (sectors, sector groups, indices, the daily price table)
 * and company.json: sectors, live stocks, today's share price, top movers, indices and their
 * history, last close date, average prices.
 */
public final class MarketRoutes {
    private MarketRoutes() {
    }

    public static void register(Router r) {
        Store store = r.store();
        Market m = store.market();

        r.get("get-sectors", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : m.sectors()) {
                JsonObject o = new JsonObject();
                o.addProperty("sectorCode", Json.str(s, "sectorCode"));
                o.addProperty("sectorId", Json.integer(s, "sectorId"));
                o.addProperty("sectorName", Json.str(s, "sectorName"));
                list.add(o);
            }
            return Reply.list(list);
        });

        r.get("get-sector-groups", req -> Reply.list(Json.objects(Json.arr(store.part("market"), "sectorGroups"))));

        r.get("get-stock-live", req -> Reply.ok(liveTrading(m)));

        // MarketStatusResponse: {asOfDate, marketStatus}; "Open" while the market hours say so.
        r.get("get-market-status", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("asOfDate", m.latestDate().isEmpty() ? "" : m.latestDate() + Market.CLOSE_TIME);
            o.addProperty("marketStatus", m.isOpen() ? "Open" : "Closed");
            return Reply.ok(o);
        });

        r.get("get-index-live", req -> Reply.list(m.indicesLive(1)));

        r.get("get-nepse-live", req -> {
            List<JsonObject> main = m.indicesLive(1);
            return main.isEmpty() ? Reply.fail(204, "No market data") : Reply.ok(main.get(0));
        });

        r.get("get-subindex-live", req -> Reply.list(m.indicesLive(2)));

        r.get("get-index-subindex-live", req -> {
            List<JsonObject> list = new ArrayList<>();
            String name = req.q("indexName");
            for (JsonObject i : m.indicesLive(req.qi("indexType", 0))) {
                if (name.isEmpty() || Json.str(i, "indexName").equalsIgnoreCase(name)) list.add(i);
            }
            return Reply.list(list);
        });

        r.get("get-index-subindex-list", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : m.indexDefinitions()) {
                JsonObject o = new JsonObject();
                o.addProperty("indexName", Json.str(d, "indexName"));
                o.addProperty("indexType", Json.integer(d, "indexType"));
                list.add(o);
            }
            return Reply.list(list);
        });

        r.get("get-index-subindex-history", req -> {
            JsonObject def = m.indexDefinition(req.q("indexName"));
            if (def == null) return Reply.list(List.of());
            String from = day(req.q("fromDate")), to = day(req.q("toDate"));
            List<JsonObject> list = new ArrayList<>();
            for (String d : m.dates()) {
                if (!from.isEmpty() && d.compareTo(from) < 0) continue;
                if (!to.isEmpty() && d.compareTo(to) > 0) continue;
                JsonObject i = m.index(def, d);
                JsonObject o = new JsonObject();
                o.addProperty("difference", Json.num(i, "difference"));
                o.addProperty("indexName", Json.str(i, "indexName"));
                o.addProperty("indexValue", Json.num(i, "indexValue"));
                o.addProperty("percentChange", Json.num(i, "percentChange"));
                o.addProperty("tradeDate", d + "T00:00:00");
                o.addProperty("turnover", Json.num(i, "turnover"));
                list.add(0, o);
            }
            return Reply.list(list);
        });

        // The day's price list; without a date, the latest trade date. A day without trading is empty.
        r.get("get-today-share-price", req -> {
            String date = day(req.q("tradeDate"));
            if (date.isEmpty()) date = m.latestDate();
            List<JsonObject> stocks = m.quotes(date);
            double amount = 0;
            long shares = 0, txns = 0;
            for (JsonObject q : stocks) {
                amount += Json.num(q, "amount");
                shares += Json.lng(q, "volume");
                txns += Json.lng(q, "noOfTransactions");
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("totalAmount", Json.r2(amount));
            summary.addProperty("totalShares", shares);
            summary.addProperty("totalTxns", txns);
            JsonObject o = new JsonObject();
            o.add("stocks", Json.array(stocks));
            o.add("summary", summary);
            return Reply.ok(o);
        });

        // indicator: gainers, losers, turnover, sharestraded, transactions; optional sectorCode; limit.
        r.get("get-top-market-movers", req -> {
            String indicator = req.q("indicator").toLowerCase();
            Comparator<JsonObject> order;
            switch (indicator) {
                case "gainers": order = Comparator.comparingDouble(q -> -Json.num(q, "percentChange")); break;
                case "losers": order = Comparator.comparingDouble(q -> Json.num(q, "percentChange")); break;
                case "turnover": order = Comparator.comparingDouble(q -> -Json.num(q, "amount")); break;
                case "sharestraded": order = Comparator.comparingDouble(q -> -Json.num(q, "volume")); break;
                case "transactions": order = Comparator.comparingDouble(q -> -Json.num(q, "noOfTransactions")); break;
                default: return Reply.fail(400, "Unknown indicator: " + req.q("indicator"));
            }
            JsonObject sector = req.q("sectorCode").isEmpty() ? null : m.sectorByKey(req.q("sectorCode"));
            if (!req.q("sectorCode").isEmpty() && sector == null) return Reply.list(List.of());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject q : m.quotes(m.latestDate())) {
                if (sector != null && Json.integer(q, "sectorId") != Json.integer(sector, "sectorId")) continue;
                if (indicator.equals("gainers") && Json.num(q, "percentChange") <= 0) continue;
                if (indicator.equals("losers") && Json.num(q, "percentChange") >= 0) continue;
                q.addProperty("dataType", indicator);
                list.add(q);
            }
            list.sort(order);
            int limit = req.qi("limit", 500);
            return Reply.list(list.subList(0, Math.min(list.size(), Math.max(0, limit))));
        });

        r.get("get-last-close-date", req -> {
            List<JsonObject> list = new ArrayList<>();
            if (!m.latestDate().isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("closingDate", m.latestDate() + Market.CLOSE_TIME);
                list.add(o);
            }
            return Reply.list(list);
        });

        // Body: array of stock symbols. Volume-weighted average price over the last 120 / 180 days.
        r.post("get-stock-vwap", req -> {
            List<JsonObject> list = new ArrayList<>();
            JsonElement body = req.json();
            if (!body.isJsonArray()) return Reply.list(list);
            for (JsonElement e : (JsonArray) body) {
                JsonObject c = e.isJsonPrimitive() ? m.company(e.getAsString()) : null;
                if (c == null) continue;
                String symbol = Json.str(c, "stockSymbol");
                JsonObject o = new JsonObject();
                o.addProperty("closingPrice", m.lastPrice(symbol));
                o.addProperty("stockSymbol", symbol);
                o.addProperty("vwaP120Days", vwap(m, symbol, 120));
                o.addProperty("vwaP180Days", vwap(m, symbol, 180));
                list.add(o);
            }
            return Reply.list(list);
        });

        MarketLegacyRoutes.register(r);
    }

    /** "yyyy-MM-dd" part of a date or date-time, "" when blank. */
    static String day(String s) {
        s = s.trim();
        return s.length() >= 10 ? s.substring(0, 10) : s;
    }

    /** Amount over volume for the rows within the last `days` calendar days of the latest date. */
    static double vwap(Market m, String symbol, int days) {
        String latest = m.latestDate();
        if (latest.isEmpty()) return 0;
        String from = java.time.LocalDate.parse(latest).minusDays(days).toString();
        double amount = 0, volume = 0;
        for (JsonObject row : m.history(symbol)) {
            if (Json.str(row, "tradeDate").compareTo(from) <= 0) continue;
            amount += Json.num(row, "amount");
            volume += Json.num(row, "volume");
        }
        return volume == 0 ? 0 : Json.r2(amount / volume);
    }

    /** LiveTrading: {"MarketStatus": {...}, "IndexInfo": [...], "stocks": [...]} for the latest date. */
    static JsonObject liveTrading(Market m) {
        String date = m.latestDate();
        JsonObject status = new JsonObject();
        status.addProperty("Status", m.isOpen());
        status.addProperty("MarketOpenTime", m.openTime());
        status.addProperty("AsOfDate", date.isEmpty() ? "" : date + Market.CLOSE_TIME);
        JsonArray info = new JsonArray();
        for (JsonObject i : m.indicesLive(0)) {
            JsonObject o = new JsonObject();
            o.addProperty("IndexValue", Json.num(i, "indexValue"));
            o.addProperty("PercentageChange", Json.num(i, "percentChange"));
            o.addProperty("IndexHigh", Json.num(i, "dayHigh"));
            o.addProperty("IndexLow", Json.num(i, "dayLow"));
            o.addProperty("AbsoluteChange", Json.num(i, "difference"));
            o.addProperty("StatTurnOver", Json.num(i, "turnover"));
            o.addProperty("IndexName", Json.str(i, "indexName"));
            o.addProperty("Date", Json.str(i, "asOfDate"));
            o.addProperty("IndexType", Json.integer(i, "indexType"));
            info.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("MarketStatus", status);
        o.add("IndexInfo", info);
        o.add("stocks", Json.array(m.quotes(date)));
        return o;
    }
}

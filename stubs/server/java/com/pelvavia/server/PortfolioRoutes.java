// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Portfolio: buy/sell records, holdings (stock- and sector-wise), realized gains, commission
 * rates, base price, transactions and the watch list, all per user (portfolio.json "users" by id:
 * "buy", "sell", "watchlist") with figures computed from the user's records, Market prices and
 * portfolio.json "commissionRates". Every portfolio/ path needs the bearer token; the router puts
 * the user in req.user. (portfolio/get-share-types is served by StartRoutes.)
 * Holdings use the weighted average cost of all purchases of a company; a sale removes shares at
 * that average. Dates are kept as "yyyy-MM-dd".
 */
public final class PortfolioRoutes {
    private PortfolioRoutes() {
    }

    public static void register(Router r) {
        Store store = r.store();

        r.get("portfolio/get-summary", req -> {
            List<JsonObject> holdings = holdings(store, req.user);
            double market = 0, investment = 0;
            long qty = 0;
            for (JsonObject h : holdings) {
                market += Json.num(h, "totalMarketValue");
                investment += Json.num(h, "totalInvestment");
                qty += Json.lng(h, "totalQuantity");
            }
            JsonObject o = new JsonObject();
            o.addProperty("latestMarketValue", Json.r2(market));
            o.addProperty("portfolioValue", Json.r2(market));
            o.addProperty("totalInvestment", Json.r2(investment));
            o.addProperty("totalQuantity", qty);
            o.addProperty("unrealizedGainLoss", Json.r2(market - investment));
            o.addProperty("unrealizedGainLossPercent", investment == 0 ? 0 : Json.r2((market - investment) * 100 / investment));
            return Reply.ok(o);
        });

        r.get("portfolio/get-stockwise-holding", req -> Reply.paged(holdings(store, req.user), req));

        r.get("portfolio/get-sectorwise-holding", req -> {
            boolean withStocks = !"false".equalsIgnoreCase(req.q("includeStocks"));
            return Reply.list(sectorwise(store, holdings(store, req.user), withStocks));
        });

        r.get("portfolio/get-realized-portfolio", req -> Reply.ok(realized(store, req.user)));

        r.get("portfolio/get-transactions", req -> {
            boolean sell = "sell".equalsIgnoreCase(req.q("txnType"));
            int companyId = req.qi("companyId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rec : Json.objects(records(store, req.user, sell ? "sell" : "buy"))) {
                if (companyId > 0 && Json.integer(rec, "companyId") != companyId) continue;
                list.add(sell ? sellTransaction(store, rec) : buyTransaction(store, rec));
            }
            list.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "txnDateAD")).reversed()
                    .thenComparing(Comparator.comparingInt((JsonObject o) -> Json.integer(o, "recordId")).reversed()));
            for (int i = 0; i < list.size(); i++) list.get(i).addProperty("sn", i + 1);
            return Reply.paged(list, req);
        });

        r.get("portfolio/get-buy-record", req -> {
            JsonObject rec = find(records(store, req.user, "buy"), "buyRecordId", req.qi("id", 0));
            if (rec == null) return Reply.fail(404, "Purchase record not found");
            return Reply.ok(buyRecord(store, req.user, rec));
        });

        r.get("portfolio/get-sell-record", req -> {
            JsonObject rec = find(records(store, req.user, "sell"), "sellRecordId", req.qi("id", 0));
            if (rec == null) return Reply.fail(404, "Sales record not found");
            return Reply.ok(sellRecord(store, req.user, rec));
        });

        r.post("portfolio/save-buy-record", req -> saveBuy(store, req));
        r.post("portfolio/save-sell-record", req -> saveSell(store, req));

        r.post("portfolio/delete-buy-record", req -> {
            JsonElement body = req.json();
            int id = body.isJsonObject() ? Json.integer(body.getAsJsonObject(), "id") : intBody(body);
            JsonArray buys = records(store, req.user, "buy");
            JsonObject rec = find(buys, "buyRecordId", id);
            if (rec == null) return Reply.success(false, "Purchase record not found");
            int companyId = Json.integer(rec, "companyId");
            if (bought(store, req.user, companyId, id) < sold(store, req.user, companyId, 0)) {
                return Reply.success(false, "Shares of this purchase are already sold. Delete the sales record first");
            }
            buys.remove(rec);
            return Reply.success(true, "Purchase record deleted");
        });

        r.post("portfolio/delete-sell-record", req -> {
            JsonArray sells = records(store, req.user, "sell");
            JsonObject rec = find(sells, "sellRecordId", intBody(req.json()));
            if (rec == null) return Reply.success(false, "Sales record not found");
            sells.remove(rec);
            return Reply.success(true, "Sales record deleted");
        });

        r.get("portfolio/get-commission-rates", req -> Reply.ok(commissionRates(store, req.qd("amount", 0), req.q("holdingPeriod"))));

        r.get("portfolio/get-base-price", req -> {
            int companyId = req.qi("companyId", 0);
            long qty = bought(store, req.user, companyId, 0) - sold(store, req.user, companyId, 0);
            JsonObject o = new JsonObject();
            o.addProperty("balanceQty", Math.max(0, qty));
            o.addProperty("price", Json.r2(averageCost(store, req.user, companyId)));
            return Reply.ok(o);
        });

        r.get("portfolio/get-watchlist-live", req -> {
            List<JsonObject> list = new ArrayList<>();
            Market m = store.market();
            String date = m.latestDate();
            int sn = 1;
            for (JsonElement e : watchlist(store, req.user)) {
                JsonObject c = m.companyById(e.getAsInt());
                if (c == null) continue;
                String symbol = Json.str(c, "stockSymbol");
                JsonObject q = m.quote(c, date);
                JsonObject o = new JsonObject();
                o.addProperty("sn", sn++);
                o.addProperty("companyId", Json.integer(c, "companyId"));
                o.addProperty("companyName", Json.str(c, "companyName"));
                o.addProperty("stockSymbol", symbol);
                o.addProperty("closingPrice", q == null ? m.lastPrice(symbol) : Json.num(q, "closingPrice"));
                o.addProperty("previousClose", q == null ? m.lastPrice(symbol) : Json.num(q, "previousClosing"));
                o.addProperty("differenceRs", q == null ? 0 : Json.num(q, "differenceRs"));
                o.addProperty("percentChange", q == null ? 0 : Json.num(q, "percentChange"));
                o.addProperty("openingPrice", q == null ? 0 : Json.num(q, "openingPrice"));
                o.addProperty("dayHigh", q == null ? 0 : Json.num(q, "maxPrice"));
                o.addProperty("dayLow", q == null ? 0 : Json.num(q, "minPrice"));
                o.addProperty("volume", q == null ? 0 : Json.lng(q, "volume"));
                o.addProperty("turnover", q == null ? 0 : Json.num(q, "amount"));
                o.addProperty("noOfTransactions", q == null ? 0 : Json.lng(q, "noOfTransactions"));
                o.addProperty("ltv", q == null ? 0 : Json.lng(q, "ltv"));
                o.addProperty("asOfDate", date.isEmpty() ? "" : date + Market.CLOSE_TIME);
                o.addProperty("asOfDateString", date);
                o.addProperty("isWatchlist", true);
                list.add(o);
            }
            return Reply.list(list);
        });

        r.post("portfolio/save-watchlist", req -> {
            int id = intBody(req.json());
            if (store.market().companyById(id) == null) return Reply.success(false, "Company not found");
            JsonArray list = watchlist(store, req.user);
            for (JsonElement e : list) if (e.getAsInt() == id) return Reply.success(false, "Company is already in your watch list");
            list.add(id);
            return Reply.success(true, "Added to watch list");
        });

        r.post("portfolio/delete-watchlist", req -> {
            int id = intBody(req.json());
            JsonArray list = watchlist(store, req.user);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsInt() == id) {
                    list.remove(i);
                    return Reply.success(true, "Removed from watch list");
                }
            }
            return Reply.success(false, "Company is not in your watch list");
        });
    }

    // ---- the user's data ----

    static JsonObject userData(Store store, JsonObject user) {
        JsonObject users = Json.obj(store.part("portfolio"), "users");
        store.part("portfolio").add("users", users);
        String key = String.valueOf(Json.integer(user, "id"));
        JsonObject u = Json.obj(users, key);
        users.add(key, u);
        return u;
    }

    static JsonArray records(Store store, JsonObject user, String kind) {
        return Json.arr(userData(store, user), kind);
    }

    static JsonArray watchlist(Store store, JsonObject user) {
        return Json.arr(userData(store, user), "watchlist");
    }

    static JsonObject find(JsonArray list, String idName, int id) {
        for (JsonObject o : Json.objects(list)) if (Json.integer(o, idName) == id) return o;
        return null;
    }

    static int intBody(JsonElement body) {
        try {
            if (body.isJsonPrimitive()) return body.getAsInt();
        } catch (RuntimeException ignored) {
        }
        return 0;
    }

    /** Shares bought of a company, leaving out one buy record (0 = none). */
    static long bought(Store store, JsonObject user, int companyId, int exceptBuyId) {
        long q = 0;
        for (JsonObject b : Json.objects(records(store, user, "buy"))) {
            if (Json.integer(b, "companyId") == companyId && Json.integer(b, "buyRecordId") != exceptBuyId) q += Json.lng(b, "quantity");
        }
        return q;
    }

    /** Shares sold of a company, leaving out one sell record (0 = none). */
    static long sold(Store store, JsonObject user, int companyId, int exceptSellId) {
        long q = 0;
        for (JsonObject s : Json.objects(records(store, user, "sell"))) {
            if (Json.integer(s, "companyId") == companyId && Json.integer(s, "sellRecordId") != exceptSellId) q += Json.lng(s, "quantity");
        }
        return q;
    }

    /** Weighted average cost per share over every purchase of the company (total cost incl. charges). */
    static double averageCost(Store store, JsonObject user, int companyId) {
        double cost = 0;
        long q = 0;
        for (JsonObject b : Json.objects(records(store, user, "buy"))) {
            if (Json.integer(b, "companyId") != companyId) continue;
            cost += Json.num(b, "actualBuyPrice");
            q += Json.lng(b, "quantity");
        }
        return q == 0 ? 0 : cost / q;
    }

    // ---- holdings ----

    /** One StockwiseHolding per company still held, in company order. */
    static List<JsonObject> holdings(Store store, JsonObject user) {
        Market m = store.market();
        String date = m.latestDate();
        Map<Integer, Boolean> seen = new LinkedHashMap<>();
        for (JsonObject b : Json.objects(records(store, user, "buy"))) seen.put(Json.integer(b, "companyId"), true);
        List<JsonObject> list = new ArrayList<>();
        double totalMarket = 0, totalInvestment = 0;
        for (JsonObject c : m.companies()) {
            int id = Json.integer(c, "companyId");
            if (!seen.containsKey(id)) continue;
            long qty = bought(store, user, id, 0) - sold(store, user, id, 0);
            if (qty <= 0) continue;
            String symbol = Json.str(c, "stockSymbol");
            double avg = averageCost(store, user, id);
            JsonObject q = m.quote(c, date);
            double close = q == null ? m.lastPrice(symbol) : Json.num(q, "closingPrice");
            double diff = q == null ? 0 : Json.num(q, "differenceRs");
            double investment = avg * qty, market = close * qty;
            JsonObject h = new JsonObject();
            h.addProperty("companyId", id);
            h.addProperty("companyName", Json.str(c, "companyName"));
            h.addProperty("stockSymbol", symbol);
            h.addProperty("sectorId", Json.integer(c, "sectorId"));
            h.addProperty("asOfDate", date.isEmpty() ? "" : date + Market.CLOSE_TIME);
            h.addProperty("avgCost", Json.r2(avg));
            h.addProperty("closingPrice", close);
            h.addProperty("differenceRs", diff);
            h.addProperty("percentChange", q == null ? 0 : Json.num(q, "percentChange"));
            h.addProperty("totalQuantity", qty);
            h.addProperty("totalInvestment", Json.r2(investment));
            h.addProperty("totalMarketValue", Json.r2(market));
            h.addProperty("totalPortfolioValue", Json.r2(market));
            h.addProperty("totalUnrealizedGainLoss", Json.r2(market - investment));
            h.addProperty("totalUnrealizedGainLossPercent", investment == 0 ? 0 : Json.r2((market - investment) * 100 / investment));
            h.addProperty("totalTodayGainLoss", Json.r2(diff * qty));
            double prevValue = (close - diff) * qty;
            h.addProperty("totalTodayGainLossPercent", prevValue == 0 ? 0 : Json.r2(diff * qty * 100 / prevValue));
            totalMarket += market;
            totalInvestment += investment;
            list.add(h);
        }
        for (JsonObject h : list) {
            double mv = Json.num(h, "totalMarketValue");
            h.addProperty("marketValueWtg", totalMarket == 0 ? 0 : Json.r2(mv * 100 / totalMarket));
            h.addProperty("portfolioValueWtg", totalMarket == 0 ? 0 : Json.r2(mv * 100 / totalMarket));
            h.addProperty("investmentWtg", totalInvestment == 0 ? 0 : Json.r2(Json.num(h, "totalInvestment") * 100 / totalInvestment));
        }
        return list;
    }

    /** Holdings summed per sector, each with its stocks when asked. */
    static List<JsonObject> sectorwise(Store store, List<JsonObject> holdings, boolean withStocks) {
        Market m = store.market();
        Map<Integer, List<JsonObject>> bySector = new LinkedHashMap<>();
        double totalMarket = 0, totalInvestment = 0;
        for (JsonObject h : holdings) {
            bySector.computeIfAbsent(Json.integer(h, "sectorId"), k -> new ArrayList<>()).add(h);
            totalMarket += Json.num(h, "totalMarketValue");
            totalInvestment += Json.num(h, "totalInvestment");
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<Integer, List<JsonObject>> e : bySector.entrySet()) {
            double market = 0, investment = 0, today = 0, prev = 0;
            long qty = 0;
            JsonArray stocks = new JsonArray();
            String asOf = "";
            for (JsonObject h : e.getValue()) {
                market += Json.num(h, "totalMarketValue");
                investment += Json.num(h, "totalInvestment");
                today += Json.num(h, "totalTodayGainLoss");
                prev += Json.num(h, "totalMarketValue") - Json.num(h, "totalTodayGainLoss");
                qty += Json.lng(h, "totalQuantity");
                asOf = Json.str(h, "asOfDate");
                stocks.add(h);
            }
            JsonObject sector = m.sector(e.getKey());
            JsonObject s = new JsonObject();
            s.addProperty("sectorId", e.getKey());
            s.addProperty("sectorName", sector == null ? "" : Json.str(sector, "sectorName"));
            s.addProperty("asOfDate", asOf);
            s.addProperty("totalQuantity", qty);
            s.addProperty("totalInvestment", Json.r2(investment));
            s.addProperty("totalMarketValue", Json.r2(market));
            s.addProperty("totalPortfolioValue", Json.r2(market));
            s.addProperty("totalUnrealizedGainLoss", Json.r2(market - investment));
            s.addProperty("totalUnrealizedGainLossPercent", investment == 0 ? 0 : Json.r2((market - investment) * 100 / investment));
            s.addProperty("totalTodayGainLoss", Json.r2(today));
            s.addProperty("totalTodayGainLossPercent", prev == 0 ? 0 : Json.r2(today * 100 / prev));
            s.addProperty("marketValueWtg", totalMarket == 0 ? 0 : Json.r2(market * 100 / totalMarket));
            s.addProperty("portfolioValueWtg", totalMarket == 0 ? 0 : Json.r2(market * 100 / totalMarket));
            s.addProperty("investmentWtg", totalInvestment == 0 ? 0 : Json.r2(investment * 100 / totalInvestment));
            if (withStocks) s.add("stockHoldings", stocks);
            list.add(s);
        }
        return list;
    }

    // ---- realized gains ----

    /** Cost and proceeds of a sale: its own figures, or base price and selling price times quantity. */
    static double saleInvestment(JsonObject s) {
        double v = Json.num(s, "actualBuyPrice");
        return v > 0 ? v : Json.num(s, "basePrice") * Json.lng(s, "quantity");
    }

    static double saleRevenue(JsonObject s) {
        double v = Json.num(s, "actualSellPrice");
        return v > 0 ? v : Json.num(s, "sellPrice") * Json.lng(s, "quantity");
    }

    static JsonObject realized(Store store, JsonObject user) {
        Market m = store.market();
        Map<Integer, Map<Integer, double[]>> bySector = new LinkedHashMap<>();
        for (JsonObject s : Json.objects(records(store, user, "sell"))) {
            JsonObject c = m.companyById(Json.integer(s, "companyId"));
            if (c == null) continue;
            double[] t = bySector.computeIfAbsent(Json.integer(c, "sectorId"), k -> new LinkedHashMap<>())
                    .computeIfAbsent(Json.integer(c, "companyId"), k -> new double[3]);
            t[0] += Json.lng(s, "quantity");
            t[1] += saleInvestment(s);
            t[2] += saleRevenue(s);
        }
        double totalRevenue = 0;
        for (Map<Integer, double[]> stocks : bySector.values()) for (double[] t : stocks.values()) totalRevenue += t[2];
        JsonArray sectors = new JsonArray();
        double sq = 0, si = 0, sr = 0;
        for (Map.Entry<Integer, Map<Integer, double[]>> e : bySector.entrySet()) {
            JsonArray stocks = new JsonArray();
            double q = 0, inv = 0, rev = 0;
            for (Map.Entry<Integer, double[]> se : e.getValue().entrySet()) {
                JsonObject c = m.companyById(se.getKey());
                double[] t = se.getValue();
                JsonObject o = new JsonObject();
                o.addProperty("companyName", Json.str(c, "companyName"));
                o.addProperty("stockSymbol", Json.str(c, "stockSymbol"));
                o.addProperty("sectorId", e.getKey());
                o.addProperty("quantity", (long) t[0]);
                o.addProperty("investment", Json.r2(t[1]));
                o.addProperty("revenue", Json.r2(t[2]));
                o.addProperty("gainLoss", Json.r2(t[2] - t[1]));
                o.addProperty("gainLossPercent", t[1] == 0 ? 0 : Json.r2((t[2] - t[1]) * 100 / t[1]));
                stocks.add(o);
                q += t[0];
                inv += t[1];
                rev += t[2];
            }
            JsonObject sector = m.sector(e.getKey());
            JsonObject s = new JsonObject();
            s.addProperty("sectorId", e.getKey());
            s.addProperty("sectorName", sector == null ? "" : Json.str(sector, "sectorName"));
            s.addProperty("quantity", (long) q);
            s.addProperty("investment", Json.r2(inv));
            s.addProperty("revenue", Json.r2(rev));
            s.addProperty("gainLoss", Json.r2(rev - inv));
            s.addProperty("gainLossPercent", inv == 0 ? 0 : Json.r2((rev - inv) * 100 / inv));
            s.addProperty("revenueWtg", totalRevenue == 0 ? 0 : Json.r2(rev * 100 / totalRevenue));
            s.add("stocks", stocks);
            sectors.add(s);
            sq += q;
            si += inv;
            sr += rev;
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("totalQuantity", (long) sq);
        summary.addProperty("totalInvestment", Json.r2(si));
        summary.addProperty("totalRevenue", Json.r2(sr));
        summary.addProperty("totalGainLoss", Json.r2(sr - si));
        summary.addProperty("totalGainLossPercent", si == 0 ? 0 : Json.r2((sr - si) * 100 / si));
        JsonObject o = new JsonObject();
        o.add("summary", summary);
        o.add("sectors", sectors);
        return o;
    }

    // ---- records as the app reads them ----

    /** The fields a buy and a sell row share: ids, company, dates, bill, broker, share type, quantity. */
    static JsonObject transaction(Store store, JsonObject r, String idKey, String entryType) {
        JsonObject c = store.market().companyById(Json.integer(r, "companyId"));
        JsonObject o = new JsonObject();
        o.addProperty("recordId", Json.integer(r, idKey));
        o.addProperty("companyId", Json.integer(r, "companyId"));
        o.addProperty("companyName", Json.str(c, "companyName"));
        o.addProperty("symbol", Json.str(c, "stockSymbol"));
        o.addProperty("txnDateAD", Json.str(r, "txnDateAD"));
        o.addProperty("txnNo", Json.str(r, "txnNo"));
        o.addProperty("billNo", Json.str(r, "billNo"));
        o.addProperty("brokerId", Json.integer(r, "brokerId"));
        o.addProperty("brokerNo", String.valueOf(Json.integer(r, "brokerId")));
        o.addProperty("shareType", Json.str(r, "shareType"));
        o.addProperty("entryType", entryType);
        o.addProperty("quantity", Json.lng(r, "quantity"));
        return o;
    }

    static JsonObject buyTransaction(Store store, JsonObject b) {
        long qty = Json.lng(b, "quantity");
        JsonObject o = transaction(store, b, "buyRecordId", "Buy");
        o.addProperty("price", Json.num(b, "price"));
        o.addProperty("shareAmount", Json.r2(Json.num(b, "price") * qty));
        o.addProperty("actualBuyPrice", Json.num(b, "actualBuyPrice"));
        o.addProperty("pricePerStock", qty == 0 ? 0 : Json.r2(Json.num(b, "actualBuyPrice") / qty));
        o.addProperty("brokerCommission", Json.num(b, "brokerCommission"));
        o.addProperty("sebonCommission", Json.num(b, "sebonCommission"));
        o.addProperty("dpFee", Json.num(b, "dpFee"));
        return o;
    }

    static JsonObject sellTransaction(Store store, JsonObject s) {
        long qty = Json.lng(s, "quantity");
        double inv = saleInvestment(s), rev = saleRevenue(s);
        JsonObject o = transaction(store, s, "sellRecordId", "Sell");
        o.addProperty("price", Json.num(s, "sellPrice"));
        o.addProperty("pricePerStock", Json.num(s, "sellPrice"));
        o.addProperty("shareAmount", Json.r2(Json.num(s, "sellPrice") * qty));
        o.addProperty("basePrice", Json.num(s, "basePrice"));
        o.addProperty("actualBuyPrice", Json.r2(inv));
        o.addProperty("actualSellPrice", Json.r2(rev));
        o.addProperty("capitalGain", Json.num(s, "capitalGain"));
        o.addProperty("capitalGainTax", Json.num(s, "capitalGainTax"));
        o.addProperty("realizedGainAmt", Json.r2(rev - inv));
        o.addProperty("realizedGainPercent", inv == 0 ? 0 : Json.r2((rev - inv) * 100 / inv));
        o.addProperty("brokerCommission", Json.num(s, "brokerCommission"));
        o.addProperty("sebonCommission", Json.num(s, "sebonCommission"));
        o.addProperty("dpFee", Json.num(s, "dpFee"));
        return o;
    }

    static JsonObject buyRecord(Store store, JsonObject user, JsonObject b) {
        JsonObject c = store.market().companyById(Json.integer(b, "companyId"));
        JsonObject o = b.deepCopy();
        o.addProperty("companyName", Json.str(c, "companyName"));
        o.addProperty("entryType", "Buy");
        o.addProperty("isDemat", true);
        o.addProperty("isPledged", false);
        o.addProperty("username", Json.str(user, "userName"));
        return o;
    }

    static JsonObject sellRecord(Store store, JsonObject user, JsonObject s) {
        JsonObject c = store.market().companyById(Json.integer(s, "companyId"));
        double inv = saleInvestment(s), rev = saleRevenue(s);
        JsonObject o = s.deepCopy();
        o.addProperty("companyName", Json.str(c, "companyName"));
        o.addProperty("entryType", "Sell");
        o.addProperty("isDemat", Json.num(s, "dpFee") > 0);
        o.addProperty("profitAmount", Json.r2(rev - inv));
        o.addProperty("profitPercent", inv == 0 ? 0 : Json.r2((rev - inv) * 100 / inv));
        o.addProperty("username", Json.str(user, "userName"));
        return o;
    }

    // ---- writes ----

    static String day(String date) {
        String d = date == null ? "" : date.trim();
        return d.length() >= 10 ? d.substring(0, 10) : d;
    }

    static String shareTypeName(Store store, int shareTypeId, String given) {
        for (JsonObject t : Json.objects(Json.arr(store.part("start"), "shareTypes"))) {
            if (Json.integer(t, "shareTypeId") == shareTypeId) return Json.str(t, "shareTypeName");
        }
        return given;
    }

    static Reply saveBuy(Store store, Req req) {
        JsonObject in = req.obj();
        int companyId = Json.integer(in, "companyId");
        long qty = Json.lng(in, "quantity");
        int shareTypeId = Json.integer(in, "shareTypeId");
        boolean bonus = shareTypeId == 3; // a bonus issue has no price: its shares are held at cost 0
        double price = bonus ? 0 : Json.num(in, "price");
        String date = day(Json.str(in, "txnDateAD"));
        if (store.market().companyById(companyId) == null) return Reply.success(false, "Please select a listed company");
        if (qty <= 0) return Reply.success(false, "Quantity must be greater than zero");
        if (price <= 0 && !bonus) return Reply.success(false, "Price must be greater than zero");
        if (date.isEmpty()) return Reply.success(false, "Purchase date is required");
        JsonArray buys = records(store, req.user, "buy");
        int id = Json.integer(in, "buyRecordId");
        JsonObject rec;
        if (id > 0) {
            rec = find(buys, "buyRecordId", id);
            if (rec == null) return Reply.success(false, "Purchase record not found");
            int oldCompany = Json.integer(rec, "companyId");
            long others = bought(store, req.user, oldCompany, id) + (oldCompany == companyId ? qty : 0);
            if (others < sold(store, req.user, oldCompany, 0)) {
                return Reply.success(false, "Shares of this purchase are already sold. Edit the sales record first");
            }
        } else {
            rec = new JsonObject();
            rec.addProperty("buyRecordId", store.nextId("portfolio", "buyRecordId", 1001));
            buys.add(rec);
        }
        double actual = bonus ? 0 : Json.num(in, "actualBuyPrice");
        rec.addProperty("companyId", companyId);
        rec.addProperty("quantity", qty);
        rec.addProperty("price", price);
        rec.addProperty("actualBuyPrice", actual > 0 ? actual : Json.r2(price * qty));
        rec.addProperty("txnDateAD", date);
        rec.addProperty("txnNo", Json.str(in, "txnNo"));
        rec.addProperty("billNo", Json.str(in, "billNo"));
        rec.addProperty("brokerId", Json.integer(in, "brokerId"));
        rec.addProperty("brokerCommission", Json.num(in, "brokerCommission"));
        rec.addProperty("sebonCommission", Json.num(in, "sebonCommission"));
        rec.addProperty("dpFee", Json.num(in, "dpFee"));
        rec.addProperty("nameTransferFee", 0);
        rec.addProperty("shareTypeId", shareTypeId);
        rec.addProperty("shareType", shareTypeName(store, shareTypeId, Json.str(in, "shareType")));
        return Reply.success(true, id > 0 ? "Purchase record updated" : "Purchase record saved");
    }

    static Reply saveSell(Store store, Req req) {
        JsonObject in = req.obj();
        int companyId = Json.integer(in, "companyId");
        long qty = Json.lng(in, "quantity");
        double price = Json.num(in, "sellPrice");
        String date = day(Json.str(in, "txnDateAD"));
        JsonObject company = store.market().companyById(companyId);
        if (company == null) return Reply.success(false, "Please select a listed company");
        if (qty <= 0) return Reply.success(false, "Quantity must be greater than zero");
        if (price <= 0) return Reply.success(false, "Selling price must be greater than zero");
        if (date.isEmpty()) return Reply.success(false, "Sales date is required");
        JsonArray sells = records(store, req.user, "sell");
        int id = Json.integer(in, "sellRecordId");
        JsonObject rec = null;
        if (id > 0) {
            rec = find(sells, "sellRecordId", id);
            if (rec == null) return Reply.success(false, "Sales record not found");
        }
        long held = bought(store, req.user, companyId, 0) - sold(store, req.user, companyId, id);
        if (qty > held) {
            return Reply.success(false, "You hold only " + Math.max(0, held) + " shares of " + Json.str(company, "stockSymbol"));
        }
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("sellRecordId", store.nextId("portfolio", "sellRecordId", 5001));
            sells.add(rec);
        }
        double base = Json.num(in, "basePrice");
        if (base <= 0) base = Json.r2(averageCost(store, req.user, companyId));
        rec.addProperty("companyId", companyId);
        rec.addProperty("quantity", qty);
        rec.addProperty("sellPrice", price);
        rec.addProperty("basePrice", base);
        rec.addProperty("actualBuyPrice", Json.num(in, "actualBuyPrice"));
        rec.addProperty("actualSellPrice", Json.num(in, "actualSellPrice"));
        rec.addProperty("txnDateAD", date);
        rec.addProperty("txnNo", Json.str(in, "txnNo"));
        rec.addProperty("billNo", Json.str(in, "billNo"));
        rec.addProperty("brokerId", Json.integer(in, "brokerId"));
        rec.addProperty("brokerCommission", Json.num(in, "brokerCommission"));
        rec.addProperty("sebonCommission", Json.num(in, "sebonCommission"));
        rec.addProperty("capitalGain", Json.num(in, "capitalGain"));
        rec.addProperty("capitalGainTax", Json.num(in, "capitalGainTax"));
        rec.addProperty("dpFee", Json.num(in, "dpFee"));
        rec.addProperty("holdingPeriod", Json.str(in, "holdingPeriod").isEmpty() ? "ST" : Json.str(in, "holdingPeriod"));
        rec.addProperty("shareTypeId", Json.integer(in, "shareTypeId"));
        rec.addProperty("shareType", Json.str(in, "shareType"));
        rec.addProperty("nameTransferFee", 0);
        return Reply.success(true, id > 0 ? "Sales record updated" : "Sales record saved");
    }

    // ---- commission ----

    /** portfolio.json "commissionRates": the broker rate of the amount's slab and the fixed rates. */
    static JsonObject commissionRates(Store store, double amount, String holdingPeriod) {
        JsonObject rates = Json.obj(store.part("portfolio"), "commissionRates");
        double broker = 0;
        for (JsonObject slab : Json.objects(Json.arr(rates, "brokerSlabs"))) {
            broker = Json.num(slab, "rate");
            if (!slab.has("upTo") || amount <= Json.num(slab, "upTo")) break;
        }
        boolean longTerm = "LT".equalsIgnoreCase(holdingPeriod.trim());
        JsonObject o = new JsonObject();
        o.addProperty("brokerCommRate", broker);
        o.addProperty("minBrokerCommRate", Json.num(rates, "minBrokerCommRate"));
        o.addProperty("sebonCommRate", Json.num(rates, "sebonCommRate"));
        o.addProperty("dpFee", Json.num(rates, "dpFee"));
        o.addProperty("nameTransferFee", Json.num(rates, "nameTransferFee"));
        o.addProperty("indCgtRate", Json.num(rates, longTerm ? "indCgtRateLongTerm" : "indCgtRateShortTerm"));
        o.addProperty("instCgtRate", Json.num(rates, "instCgtRate"));
        return o;
    }
}

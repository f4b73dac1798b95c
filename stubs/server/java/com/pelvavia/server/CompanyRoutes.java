// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Company detail computed from company.json (the company's own facts) and the price table of
 * market.json: summary with key figures and averages, chart data, price history (paged).
 * The company's news, announcements, reports, dividends and AGMs are served by ContentRoutes.
 */
public final class CompanyRoutes {
    /** Facts copied from company.json into the summary as they are. */
    private static final String[] FACTS = {"address", "beta", "bvps", "companyId", "companyName", "contactNo", "email",
            "eps", "fundamentalFY", "fundamentalQtr", "isPromoterShare", "isinCode", "nepseCompanyId", "noOfListedShares",
            "paidupValue", "parentCompanyId", "parentCompanyName", "parentStockSymbol", "promoterParentCompanyId",
            "promoterShareId", "sectorId", "shareRegistrar", "stockSymbol", "website", "yield"};

    private CompanyRoutes() {
    }

    public static void register(Router r) {
        Market m = r.store().market();

        r.get("get-stock-summary", req -> {
            JsonObject c = m.company(req.q("stockSymbol"));
            if (c == null) return Reply.fail(404, "No company with symbol " + req.q("stockSymbol"));
            return Reply.ok(summary(m, c));
        });

        r.get("get-stock-chart-data", req -> {
            JsonObject c = m.company(req.q("stockSymbol"));
            if (c == null) return Reply.fail(404, "No company with symbol " + req.q("stockSymbol"));
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> rows = m.history(Json.str(c, "stockSymbol"));
            for (int i = rows.size() - 1; i > 0; i--) {
                list.add(point(Json.num(rows.get(i), "closingPrice"), Json.str(rows.get(i), "tradeDate") + Market.CLOSE_TIME));
            }
            // The latest day goes out as intraday points (the summary tab's 1D period shows that day only).
            if (!rows.isEmpty()) list.addAll(intraday(m, rows.get(0)));
            return Reply.list(list);
        });

        r.get("get-stock-history", req -> {
            JsonObject c = m.company(req.q("stockSymbol"));
            List<JsonObject> list = new ArrayList<>();
            if (c != null) {
                String symbol = Json.str(c, "stockSymbol");
                int sn = 1;
                for (JsonObject row : m.history(symbol)) {
                    String date = Json.str(row, "tradeDate");
                    JsonObject q = m.quote(c, date);
                    JsonObject o = new JsonObject();
                    o.addProperty("amount", Json.num(q, "amount"));
                    o.addProperty("closingPrice", Json.num(q, "closingPrice"));
                    o.addProperty("differenceRs", Json.num(q, "differenceRs"));
                    o.addProperty("maxPrice", Json.num(q, "maxPrice"));
                    o.addProperty("minPrice", Json.num(q, "minPrice"));
                    o.addProperty("noOfTransactions", Json.lng(q, "noOfTransactions"));
                    o.addProperty("percentChange", Json.num(q, "percentChange"));
                    o.addProperty("previousClosing", Json.num(q, "previousClosing"));
                    o.addProperty("sn", sn++);
                    o.addProperty("tradeDate", date + "T00:00:00");
                    o.addProperty("volume", Json.num(q, "volume"));
                    list.add(o);
                }
            }
            return Reply.paged(list, req);
        });
    }

    /** CompanySummary: the company's facts, its latest trading and figures over past periods. */
    static JsonObject summary(Market m, JsonObject c) {
        String symbol = Json.str(c, "stockSymbol");
        JsonObject o = new JsonObject();
        for (String k : FACTS) {
            JsonElement e = c.get(k);
            if (e != null) o.add(k, e.deepCopy());
        }
        o.addProperty("sectorName", m.sectorName(c));
        List<JsonObject> rows = m.history(symbol);
        if (rows.isEmpty()) return o;
        String date = Json.str(rows.get(0), "tradeDate");
        JsonObject q = m.quote(c, date);
        double close = Json.num(q, "closingPrice");
        long shares = Json.lng(c, "noOfListedShares");
        o.addProperty("tradeDate", date + Market.CLOSE_TIME);
        o.addProperty("amount", Json.num(q, "amount"));
        o.addProperty("closingPrice", close);
        o.addProperty("dayHigh", Json.num(q, "maxPrice"));
        o.addProperty("dayLow", Json.num(q, "minPrice"));
        o.addProperty("differenceRs", Json.num(q, "differenceRs"));
        o.addProperty("percentChange", Json.num(q, "percentChange"));
        o.addProperty("previousClosing", Json.num(q, "previousClosing"));
        o.addProperty("openingPrice", Json.num(q, "openingPrice"));
        o.addProperty("noOfTransactions", Json.lng(q, "noOfTransactions"));
        o.addProperty("volume", Json.lng(q, "volume"));
        o.addProperty("vwap", Json.num(q, "volume") == 0 ? 0 : Json.r2(Json.num(q, "amount") / Json.num(q, "volume")));
        o.addProperty("marketCap", Json.r2(close * shares));
        o.addProperty("totalPaidupValue", Json.r2(Json.num(c, "paidupValue") * shares));
        double eps = Json.num(c, "eps"), bvps = Json.num(c, "bvps");
        o.addProperty("pe", eps == 0 ? 0 : Json.r2(close / eps));
        o.addProperty("pbv", bvps == 0 ? 0 : Json.r2(close / bvps));

        LocalDate last = LocalDate.parse(date);
        double yearHigh = 0, yearLow = Double.MAX_VALUE;
        for (JsonObject row : rows) {
            if (LocalDate.parse(Json.str(row, "tradeDate")).isBefore(last.minusYears(1))) continue;
            yearHigh = Math.max(yearHigh, Json.num(row, "maxPrice"));
            yearLow = Math.min(yearLow, Json.num(row, "minPrice"));
        }
        o.addProperty("yearHigh", yearHigh);
        o.addProperty("yearLow", yearLow);
        o.addProperty("percentAboveYearLow", yearLow == 0 ? 0 : Json.r2((close - yearLow) * 100 / yearLow));
        o.addProperty("percentBelowYearHigh", yearHigh == 0 ? 0 : Json.r2((yearHigh - close) * 100 / yearHigh));

        period(o, rows, close, last.minusDays(30), "30Days");
        period(o, rows, close, last.minusDays(90), "90Days");
        period(o, rows, close, last.minusDays(120), "120Days");
        period(o, rows, close, last.minusDays(180), "180Days");
        period(o, rows, close, last.minusYears(1), "1Year");
        period(o, rows, close, last.minusYears(2), "2Year");
        period(o, rows, close, LocalDate.of(last.getYear(), 1, 1).minusDays(1), "Ytd");
        o.addProperty("vwaP120Days", MarketRoutes.vwap(m, symbol, 120));
        o.addProperty("vwaP180Days", MarketRoutes.vwap(m, symbol, 180));
        return o;
    }

    private static JsonObject point(double price, String dateTime) {
        JsonObject o = new JsonObject();
        o.addProperty("closingPrice", price);
        o.addProperty("tradeDate", dateTime);
        return o;
    }

    /**
     * A day's trading every 30 minutes from the opening time to the close (Market.CLOSE_TIME):
     * open, up to the day's high, down to its low, then to the close.
     */
    static List<JsonObject> intraday(Market m, JsonObject row) {
        String date = Json.str(row, "tradeDate");
        LocalTime open = LocalTime.parse(m.openTime()), close = LocalTime.parse(Market.CLOSE_TIME.substring(1));
        double[] legs = {Json.num(row, "openingPrice"), Json.num(row, "maxPrice"), Json.num(row, "minPrice"), Json.num(row, "closingPrice")};
        int steps = (int) (Duration.between(open, close).toMinutes() / 30);
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i <= steps; i++) {
            double at = 3.0 * i / steps;
            int leg = Math.min((int) at, 2);
            double price = Json.r2(legs[leg] + (legs[leg + 1] - legs[leg]) * (at - leg));
            list.add(point(price, date + "T" + open.plusMinutes(30L * i) + ":00"));
        }
        return list;
    }

    /** priceAvg/priceChange/volumeAvg/volumeChange for rows after `from` (rows are newest first). */
    private static void period(JsonObject o, List<JsonObject> rows, double close, LocalDate from, String suffix) {
        double priceSum = 0, volumeSum = 0;
        int n = 0;
        JsonObject oldest = null;
        for (JsonObject row : rows) {
            if (!LocalDate.parse(Json.str(row, "tradeDate")).isAfter(from)) break;
            priceSum += Json.num(row, "closingPrice");
            volumeSum += Json.num(row, "volume");
            n++;
            oldest = row;
        }
        double oldClose = oldest == null ? 0 : Json.num(oldest, "closingPrice");
        double oldVolume = oldest == null ? 0 : Json.num(oldest, "volume");
        double latestVolume = Json.num(rows.get(0), "volume");
        o.addProperty("priceAvg" + suffix, n == 0 ? 0 : Json.r2(priceSum / n));
        o.addProperty("priceChange" + suffix, oldClose == 0 ? 0 : Json.r2((close - oldClose) * 100 / oldClose));
        o.addProperty("volumeAvg" + suffix, n == 0 ? 0 : Json.r2(volumeSum / n));
        o.addProperty("volumeChange" + suffix, oldVolume == 0 ? 0 : Json.r2((latestVolume - oldVolume) * 100 / oldVolume));
    }
}

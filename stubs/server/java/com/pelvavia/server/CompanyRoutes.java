// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Company detail computed from company.json (the company's own facts) and the price table of
 * market.json: summary with key figures and averages, chart data, price history (paged).
 * Besides: the company's news, circulars, financial reports, dividends/right shares and AGMs
 * (company.json), each filtered by the company asked and paged.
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
            List<JsonObject> list = new ArrayList<>();
            if (c == null) return Reply.list(list);
            for (JsonObject row : m.history(Json.str(c, "stockSymbol"))) {
                JsonObject o = new JsonObject();
                o.addProperty("closingPrice", Json.num(row, "closingPrice"));
                o.addProperty("tradeDate", Json.str(row, "tradeDate") + "T00:00:00");
                list.add(0, o);
            }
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

        JsonObject data = r.store().part("company");

        // News naming the company (in its "companies" list), newest first.
        r.get("get-company-news", req -> {
            String symbol = req.q("stockSymbol");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : newestFirst(Json.objects(Json.arr(data, "news")), "newsDate")) {
                for (JsonObject c : Json.objects(Json.arr(n, "companies"))) {
                    if (Json.str(c, "stockSymbol").equalsIgnoreCase(symbol)) {
                        list.add(n);
                        break;
                    }
                }
            }
            return Reply.paged(list, req);
        });

        // Circulars of the asked type, of one company when a symbol is given, newest first.
        r.get("get-circulars", req -> {
            String type = req.q("type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : ofCompany(m, Json.objects(Json.arr(data, "circulars")), req.q("stockSymbol"))) {
                if (type.isEmpty() || Json.str(c, "type").equalsIgnoreCase(type)) list.add(c);
            }
            return Reply.paged(newestFirst(list, "dateAD"), req);
        });

        r.get("get-financialreport-categories", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : Json.objects(Json.arr(data, "financialReportCategories"))) {
                if (Json.bool(c, "isActive")) list.add(c);
            }
            return Reply.list(list);
        });

        // Report documents filtered by company, fiscal year and category (0 or absent: any), newest first.
        r.get("get-financialreport-documents", req -> {
            int fiscalYearId = req.qi("fiscalYearId", 0);
            long categoryId = (long) req.qd("reportCategoryId", 0);
            Map<Integer, String> categories = new HashMap<>();
            for (JsonObject c : Json.objects(Json.arr(data, "financialReportCategories"))) {
                categories.put(Json.integer(c, "categoryId"), Json.str(c, "categoryName"));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject d : ofCompany(m, Json.objects(Json.arr(data, "financialReportDocuments")), req.q("stockSymbol"))) {
                if (fiscalYearId > 0 && Json.integer(d, "fiscalYearId") != fiscalYearId) continue;
                if (categoryId > 0 && Json.integer(d, "financialReportCategoryId") != categoryId) continue;
                d.addProperty("categoryName", categories.getOrDefault(Json.integer(d, "financialReportCategoryId"), ""));
                list.add(d);
            }
            return Reply.paged(numbered(newestFirst(list, "reportDateAD")), req);
        });

        // Dividends and right shares, of one company when a symbol is given, latest book closure first.
        r.get("get-dividendrights", req -> {
            List<JsonObject> list = ofCompany(m, Json.objects(Json.arr(data, "dividendRights")), req.q("stockSymbol"));
            return Reply.paged(numbered(newestFirst(list, "bookClosureDateAD")), req);
        });

        // AGM/SGM notices, of one company when a symbol is given, in one fiscal year when asked, latest first.
        r.get("get-agms", req -> {
            int fiscalYearId = req.qi("fiscalYearId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : ofCompany(m, Json.objects(Json.arr(data, "agms")), req.q("stockSymbol"))) {
                if (fiscalYearId > 0 && Json.integer(a, "fiscalYearId") != fiscalYearId) continue;
                list.add(a);
            }
            return Reply.paged(numbered(newestFirst(list, "agmDateAD")), req);
        });
    }

    /**
     * Copies of the rows of one company (all rows when the symbol is empty), each given the
     * company's id, name and sector from the company list.
     */
    static List<JsonObject> ofCompany(Market m, List<JsonObject> rows, String symbol) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            String rowSymbol = Json.str(row, "stockSymbol");
            if (!symbol.isEmpty() && !rowSymbol.equalsIgnoreCase(symbol)) continue;
            JsonObject o = row.deepCopy();
            JsonObject c = m.company(rowSymbol);
            if (c != null) {
                o.addProperty("companyId", Json.integer(c, "companyId"));
                o.addProperty("companyName", Json.str(c, "companyName"));
                o.addProperty("sectorName", m.sectorName(c));
            }
            list.add(o);
        }
        return list;
    }

    /** The rows sorted by a date (or date-time) field, latest first. */
    static List<JsonObject> newestFirst(List<JsonObject> rows, String dateField) {
        List<JsonObject> list = new ArrayList<>(rows);
        list.sort(Comparator.comparing((JsonObject o) -> Json.str(o, dateField)).reversed());
        return list;
    }

    /** Numbers the rows 1.. in their order, in "sn" (the app tells rows apart by it). */
    static List<JsonObject> numbered(List<JsonObject> rows) {
        int sn = 1;
        for (JsonObject o : rows) o.addProperty("sn", sn++);
        return rows;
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
        o.addProperty("tradeDate", date + "T00:00:00");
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

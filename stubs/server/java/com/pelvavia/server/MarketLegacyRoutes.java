// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * The older ASMX methods of the market screens (service "PortfolioApi"): floor sheet, stock
 * screener (durations, fiscal years, results), listed brokers and IPO allotment results.
 * Figures come from the same price table and companies as the REST market endpoints; brokers,
 * screener durations and IPO results from market.json ("brokers", "screenerDurations", "ipoResults").
 */
public final class MarketLegacyRoutes {
    private static final String SERVICE = "PortfolioApi";
    /** Contracts a company's trading of one day is split into, at most. */
    private static final int MAX_CONTRACTS = 4;

    private MarketLegacyRoutes() {
    }

    public static void register(Router r) {
        Store store = r.store();
        Market m = store.market();

        // Body: {companyCode, date, buyerID, sellerID, limit, id (last row's ID, 0 = first page), contractNo}.
        r.asmx(SERVICE, "GetFloorSheet", req -> {
            String date = MarketRoutes.day(req.s("date"));
            date = date.isEmpty() ? m.latestDate() : date;
            String company = req.s("companyCode").trim();
            String buyer = req.s("buyerID").trim(), seller = req.s("sellerID").trim();
            String contract = req.s("contractNo").trim();
            int after = Json.integer(req.obj(), "id");
            int limit = Json.integer(req.obj(), "limit");
            if (limit <= 0) limit = 50;
            JsonArray rows = new JsonArray();
            for (JsonObject c : floorSheet(m, brokers(store), date)) {
                if (rows.size() >= limit) break;
                if (Json.integer(c, "ID") <= after) continue;
                if (!company.isEmpty() && !Json.str(c, "CompanyCode").equalsIgnoreCase(company)) continue;
                if (!buyer.isEmpty() && !String.valueOf(Json.integer(c, "BuyerBroker")).equals(buyer)) continue;
                if (!seller.isEmpty() && !String.valueOf(Json.integer(c, "SellerBroker")).equals(seller)) continue;
                if (!contract.isEmpty() && !String.valueOf(Json.lng(c, "contractNo")).equals(contract)) continue;
                rows.add(c);
            }
            JsonObject fields = new JsonObject();
            fields.add("NepseIndex", nepseIndex(m, date));
            fields.add("FloorSheets", rows);
            return Reply.asmx(Reply.ASMX_OK, "Success", fields);
        });

        r.asmx(SERVICE, "GetAllStockScreenerDuration", req -> {
            JsonObject fields = new JsonObject();
            fields.add("duration", Json.arr(store.part("market"), "screenerDurations"));
            return Reply.asmx(Reply.ASMX_OK, "Success", fields);
        });

        // The fiscal years the companies' fundamentals are reported for, newest first.
        r.asmx(SERVICE, "GetAllFiscalYear", req -> {
            TreeSet<String> years = new TreeSet<>(Comparator.reverseOrder());
            for (JsonObject c : m.companies()) {
                if (!Json.str(c, "fundamentalFY").isEmpty()) years.add(Json.str(c, "fundamentalFY"));
            }
            JsonArray list = new JsonArray();
            for (String y : years) {
                JsonObject o = new JsonObject();
                o.addProperty("FiscalYear", y);
                list.add(o);
            }
            JsonObject fields = new JsonObject();
            fields.add("fiscalYear", list);
            return Reply.asmx(list.isEmpty() ? Reply.ASMX_NO_DATA : Reply.ASMX_OK, list.isEmpty() ? "No data found" : "Success", fields);
        });

        // Body: sector ("" = all), min/max pairs (0 = no bound; capital, reserve and profit in thousands),
        // Duration (days for the price change), FiscalYear ("" = any), limit, offset (1-based).
        r.asmx(SERVICE, "GetAllStockScreenerData", req -> {
            JsonObject b = req.obj();
            String latest = m.latestDate();
            JsonObject sector = Json.str(b, "sector").isEmpty() ? null : m.sectorByKey(Json.str(b, "sector"));
            if (!Json.str(b, "sector").isEmpty() && sector == null) return Reply.asmx(Reply.ASMX_NO_DATA, "No data found", null);
            String fiscalYear = Json.str(b, "FiscalYear").trim();
            int days = (int) Json.num(b, "Duration");
            String since = latest.isEmpty() ? "" : m.dateOnOrBefore(LocalDate.parse(latest).minusDays(Math.max(1, days)).toString());
            // Before the first trade date the change runs from the first one.
            if (since.isEmpty() && !latest.isEmpty()) since = m.dates().get(0);
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : m.companies()) {
                String symbol = Json.str(c, "stockSymbol");
                if (Json.bool(c, "isPromoterShare") || m.row(symbol, latest) == null) continue;
                if (sector != null && Json.integer(c, "sectorId") != Json.integer(sector, "sectorId")) continue;
                if (!fiscalYear.isEmpty() && !Json.str(c, "fundamentalFY").equals(fiscalYear)) continue;
                double shares = Json.lng(c, "noOfListedShares");
                double price = m.lastPrice(symbol);
                double paidUp = shares * Json.num(c, "paidupValue") / 1000;
                double reserve = shares * (Json.num(c, "bvps") - Json.num(c, "paidupValue")) / 1000;
                double profit = shares * Json.num(c, "eps") / 1000;
                if (!within(price, b, "minSharePrice", "maxSharePrice")
                        || !within(paidUp, b, "paidUpCapitalMin", "paidCapitalMax")
                        || !within(Json.num(c, "eps"), b, "EPSMin", "EPSMax")
                        || !within(Json.num(c, "bvps"), b, "NPSMin", "NPSMax")
                        || !within(reserve, b, "ReserveSurplusMin", "ReserveSurplusMax")
                        || !within(profit, b, "NetProfitMin", "NetProfitMax")) continue;
                double before = m.closeOn(symbol, since);
                JsonObject o = new JsonObject();
                o.addProperty("StockSymbol", symbol);
                o.addProperty("ClosingPrice", price);
                o.addProperty("PercentageChange", before == 0 ? 0 : Json.r2((price - before) * 100 / before));
                o.addProperty("DifferenceRs", Json.r2(price - before));
                o.addProperty("PaidUpCapital", Json.r2(paidUp));
                o.addProperty("reserveAndSurplus", Json.r2(reserve));
                o.addProperty("netProfit", Json.r2(profit));
                o.addProperty("EPS", Json.num(c, "eps"));
                o.addProperty("NPS", Json.num(c, "bvps"));
                all.add(o);
            }
            int offset = Math.max(1, Json.integer(b, "offset"));
            int limit = Json.integer(b, "limit") <= 0 ? 50 : Json.integer(b, "limit");
            List<JsonObject> page = all.subList(Math.min(all.size(), offset - 1), Math.min(all.size(), offset - 1 + limit));
            if (page.isEmpty()) return Reply.asmx(Reply.ASMX_NO_DATA, "No data found", null);
            JsonObject fields = new JsonObject();
            fields.add("stockScreener", Json.array(page));
            return Reply.asmx(Reply.ASMX_OK, "Success", fields);
        });

        // A bare array of brokers.
        r.asmx(SERVICE, "GetBrokers", req -> Reply.asmx(Json.array(brokers(store))));

        r.asmx(SERVICE, "GetIPOCompanies", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject ipo : ipos(store)) {
                JsonObject o = new JsonObject();
                o.addProperty("CompanyName", Json.str(ipo, "companyName"));
                list.add(o);
            }
            JsonObject fields = new JsonObject();
            fields.add("ipoCompanies", list);
            return Reply.asmx(Reply.ASMX_OK, "Success", fields);
        });

        // Body: {companyName, boId}; the applicant's allotment in that issue, or 13 when not found.
        r.asmx(SERVICE, "GetIPOResult", req -> {
            String company = req.s("companyName").trim(), boId = req.s("boId").trim();
            JsonArray list = new JsonArray();
            for (JsonObject ipo : ipos(store)) {
                if (!Json.str(ipo, "companyName").equalsIgnoreCase(company)) continue;
                int sn = 0;
                for (JsonObject a : Json.objects(Json.arr(ipo, "applicants"))) {
                    sn++;
                    if (!Json.str(a, "boId").equals(boId)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("IpoId", Json.integer(ipo, "ipoId"));
                    o.addProperty("IpoDetailId", Json.integer(ipo, "ipoId") * 1000 + sn);
                    o.addProperty("AllotedKitta", String.valueOf(Json.integer(a, "allotedKitta")));
                    o.addProperty("AppliedKitta", String.valueOf(Json.integer(a, "appliedKitta")));
                    o.addProperty("BoId", boId);
                    o.addProperty("Name", Json.str(a, "name"));
                    o.addProperty("SNo", String.valueOf(sn));
                    list.add(o);
                }
            }
            if (list.isEmpty()) return Reply.asmx(Reply.ASMX_NO_DATA, "No data found", null);
            JsonObject fields = new JsonObject();
            fields.add("ipoResult", list);
            return Reply.asmx(Reply.ASMX_OK, "Success", fields);
        });
    }

    static List<JsonObject> brokers(Store store) {
        return Json.objects(Json.arr(store.part("market"), "brokers"));
    }

    static List<JsonObject> ipos(Store store) {
        return Json.objects(Json.arr(store.part("market"), "ipoResults"));
    }

    /** True when the value is inside the body's bounds; a missing or zero bound does not limit. */
    static boolean within(double value, JsonObject body, String minKey, String maxKey) {
        double min = Json.num(body, minKey), max = Json.num(body, maxKey);
        return (min == 0 || value >= min) && (max == 0 || value <= max);
    }

    /**
     * The day's contracts: each company's volume of that date split into up to MAX_CONTRACTS
     * contracts (never more than its transactions), at rates spread between the day's low and high,
     * between brokers picked from the broker list. IDs run from 1 in company order.
     */
    static List<JsonObject> floorSheet(Market m, List<JsonObject> brokers, String date) {
        List<JsonObject> list = new ArrayList<>();
        if (date.isEmpty()) return list;
        long dayNo = Long.parseLong(date.replace("-", ""));
        int id = 0;
        for (JsonObject company : m.companies()) {
            String symbol = Json.str(company, "stockSymbol");
            JsonObject row = m.row(symbol, date);
            if (row == null) continue;
            long volume = Json.lng(row, "volume");
            int k = (int) Math.max(1, Math.min(MAX_CONTRACTS, Json.lng(row, "noOfTransactions")));
            double low = Json.num(row, "minPrice"), high = Json.num(row, "maxPrice");
            long left = volume;
            for (int i = 0; i < k; i++) {
                long qty = i == k - 1 ? left : volume / k;
                left -= qty;
                int rate = (int) Math.round(low + (high - low) * (i + 1) / (k + 1));
                id++;
                JsonObject c = new JsonObject();
                c.addProperty("ID", id);
                c.addProperty("CompanyCode", symbol);
                c.addProperty("Amount", qty * rate);
                c.addProperty("ShareQuantity", qty);
                c.addProperty("Rate", rate);
                c.addProperty("contractNo", dayNo * 10000 + id);
                int buyer = 0, seller = 0;
                if (!brokers.isEmpty()) {
                    int n = brokers.size();
                    int b = Math.floorMod(symbol.hashCode() + i * 3, n);
                    int s = Math.floorMod(symbol.hashCode() + i * 5 + 1, n);
                    if (s == b) s = (s + 1) % n;
                    buyer = Integer.parseInt(Json.str(brokers.get(b), "Code"));
                    seller = Integer.parseInt(Json.str(brokers.get(s), "Code"));
                }
                c.addProperty("BuyerBroker", buyer);
                c.addProperty("SellerBroker", seller);
                list.add(c);
            }
        }
        return list;
    }

    /** The NEPSE index on the trade date (or the last one before it) with the older API's keys. */
    static JsonObject nepseIndex(Market m, String date) {
        String d = m.dateOnOrBefore(date);
        if (d.isEmpty()) d = m.latestDate();
        JsonObject o = new JsonObject();
        JsonObject def = m.indexDefinition("NEPSE");
        if (def == null || d.isEmpty()) return o;
        JsonObject i = m.index(def, d);
        o.addProperty("IndexType", Json.integer(i, "indexType"));
        o.addProperty("IndexName", Json.str(i, "indexName"));
        o.addProperty("IndexValue", Json.num(i, "indexValue"));
        o.addProperty("IndexHigh", Json.num(i, "dayHigh"));
        o.addProperty("IndexLow", Json.num(i, "dayLow"));
        o.addProperty("AbsoluteChange", Json.num(i, "difference"));
        o.addProperty("PercentageChange", Json.num(i, "percentChange"));
        o.addProperty("StatTurnOver", Math.round(Json.num(i, "turnover")));
        o.addProperty("Date", LocalDate.parse(d).atTime(15, 0)
                .format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US)));
        return o;
    }
}

package com.pelvavia.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvavia.server.ReplacementServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The rules the company detail tabs rest on, as the replacement server applies them. */
public class CompanyServerRulesTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = ReplacementServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static JsonObject get(String pathAndQuery) throws Exception {
        try (InputStream in = new URL(server.apiUrl() + pathAndQuery).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void priceHistoryIsTheAskedCompanysPagedNewestFirst() throws Exception {
        JsonObject first = get("get-stock-history?stockSymbol=ALPB&pageNo=1&itemsPerPage=5&pagePerDisplay=10").getAsJsonObject("result");
        JsonArray rows = first.getAsJsonArray("data");
        assertEquals(5, rows.size());
        assertTrue(first.getAsJsonObject("pager").get("totalNextPages").getAsInt() > 0);
        String newer = rows.get(0).getAsJsonObject().get("tradeDate").getAsString();
        String older = rows.get(4).getAsJsonObject().get("tradeDate").getAsString();
        assertTrue(newer.compareTo(older) > 0);

        JsonObject other = get("get-stock-history?stockSymbol=RVHP&pageNo=1&itemsPerPage=5").getAsJsonObject("result");
        double alpbClose = rows.get(0).getAsJsonObject().get("closingPrice").getAsDouble();
        double rvhpClose = other.getAsJsonArray("data").get(0).getAsJsonObject().get("closingPrice").getAsDouble();
        assertTrue(alpbClose != rvhpClose);
    }

    @Test
    public void summaryOfAnUnknownSymbolIsRefusedAndChartIsEmpty() throws Exception {
        assertEquals(404, get("get-stock-summary?stockSymbol=NOSUCH").get("statusCode").getAsInt());
        assertEquals(0, get("get-stock-chart-data?stockSymbol=NOSUCH").getAsJsonArray("result").size());
    }

    @Test
    public void chartPointsRunOldestToNewestUpToTheSummaryDate() throws Exception {
        JsonArray points = get("get-stock-chart-data?stockSymbol=ALPB").getAsJsonArray("result");
        String summaryDate = get("get-stock-summary?stockSymbol=ALPB").getAsJsonObject("result").get("tradeDate").getAsString();
        String previous = "";
        for (JsonElement e : points) {
            String d = e.getAsJsonObject().get("tradeDate").getAsString();
            assertTrue(d.compareTo(previous) > 0);
            previous = d;
        }
        assertEquals(summaryDate, previous);
    }
}

package com.pelvavia.market;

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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The rules the market screens of the older API rest on, as the replacement server applies them. */
public class MarketServerRulesTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = ReplacementServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** POSTs the body to an ASMX method and returns its "d". */
    private static JsonElement asmx(String method, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.domain()
                + "Modules/Admin/PortfolioApi/V2/PortfolioApi.asmx/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().get("d");
        }
    }

    private static String floorSheetBody(String company, String buyer, int limit, int id) {
        return "{\"companyCode\":\"" + company + "\",\"date\":\"\",\"buyerID\":\"" + buyer + "\",\"sellerID\":\"\","
                + "\"limit\":" + limit + ",\"id\":" + id + ",\"contractNo\":\"\"}";
    }

    @Test
    public void floorSheetPagesAfterTheLastIdAndFiltersByCompanyAndBroker() throws Exception {
        JsonArray first = asmx("GetFloorSheet", floorSheetBody("", "", 5, 0)).getAsJsonObject().getAsJsonArray("FloorSheets");
        assertEquals(5, first.size());
        int lastId = first.get(4).getAsJsonObject().get("ID").getAsInt();
        JsonArray next = asmx("GetFloorSheet", floorSheetBody("", "", 5, lastId)).getAsJsonObject().getAsJsonArray("FloorSheets");
        assertTrue(next.get(0).getAsJsonObject().get("ID").getAsInt() > lastId);

        JsonObject d = asmx("GetFloorSheet", floorSheetBody("rvhp", "", 50, 0)).getAsJsonObject();
        assertEquals("NEPSE", d.getAsJsonObject("NepseIndex").get("IndexName").getAsString());
        long quantity = 0;
        for (JsonElement e : d.getAsJsonArray("FloorSheets")) {
            assertEquals("RVHP", e.getAsJsonObject().get("CompanyCode").getAsString());
            quantity += e.getAsJsonObject().get("ShareQuantity").getAsLong();
        }
        // The day's contracts add up to the day's traded volume in the price table.
        JsonObject today = JsonParser.parseString(new String(new URL(server.apiUrl() + "get-today-share-price?tradeDate=")
                .openStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("result");
        for (JsonElement s : today.getAsJsonArray("stocks")) {
            if (s.getAsJsonObject().get("stockSymbol").getAsString().equals("RVHP")) {
                assertEquals(s.getAsJsonObject().get("volume").getAsLong(), quantity);
            }
        }

        String buyer = first.get(0).getAsJsonObject().get("BuyerBroker").getAsString();
        for (JsonElement e : asmx("GetFloorSheet", floorSheetBody("", buyer, 50, 0)).getAsJsonObject().getAsJsonArray("FloorSheets")) {
            assertEquals(buyer, e.getAsJsonObject().get("BuyerBroker").getAsString());
        }
    }

    @Test
    public void screenerKeepsOnlyCompaniesInsideTheBoundsAndSaysNoDataWhenNoneIs() throws Exception {
        JsonObject d = asmx("GetAllStockScreenerData", "{\"sector\":\"\",\"minSharePrice\":\"400\",\"maxSharePrice\":0,"
                + "\"EPSMin\":\"15\",\"Duration\":\"7\",\"FiscalYear\":\"\",\"limit\":50,\"offset\":1}").getAsJsonObject();
        assertEquals(1, d.get("responseCode").getAsInt());
        JsonArray rows = d.getAsJsonArray("stockScreener");
        assertTrue(rows.size() > 0);
        for (JsonElement e : rows) {
            assertTrue(e.getAsJsonObject().get("ClosingPrice").getAsDouble() >= 400);
            assertTrue(e.getAsJsonObject().get("EPS").getAsDouble() >= 15);
        }
        JsonObject none = asmx("GetAllStockScreenerData", "{\"sector\":\"Hydro Power\",\"EPSMin\":\"1000\",\"Duration\":\"7\","
                + "\"limit\":50,\"offset\":1}").getAsJsonObject();
        assertEquals(13, none.get("responseCode").getAsInt());
    }

    @Test
    public void ipoResultIsTheApplicantsAllotmentOrNoData() throws Exception {
        JsonObject found = asmx("GetIPOResult", "{\"companyName\":\"Kaligandaki Hydropower Limited\",\"boId\":\"1301000000012345\"}").getAsJsonObject();
        assertEquals(1, found.get("responseCode").getAsInt());
        assertEquals("10", found.getAsJsonArray("ipoResult").get(0).getAsJsonObject().get("AllotedKitta").getAsString());
        JsonObject missing = asmx("GetIPOResult", "{\"companyName\":\"Kaligandaki Hydropower Limited\",\"boId\":\"1301000000000000\"}").getAsJsonObject();
        assertEquals(13, missing.get("responseCode").getAsInt());
    }
}

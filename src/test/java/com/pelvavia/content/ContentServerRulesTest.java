package com.pelvavia.content;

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

/** The rules the content jobs rest on, as the replacement server applies them to requests. */
public class ContentServerRulesTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = ReplacementServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static JsonObject call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static int count(JsonArray groups) {
        int n = 0;
        for (JsonElement g : groups) n += g.getAsJsonObject().getAsJsonArray("newsData").size();
        return n;
    }

    @Test
    public void newsListFiltersBySubCategoryAndPagesWithTotalNextPages() throws Exception {
        JsonObject all = call("POST", "get-news-list-for-app", "{\"categoryId\":1,\"subCategoryId\":0,\"pageNo\":1,\"itemsPerPage\":2}").getAsJsonObject("result");
        assertEquals(2, count(all.getAsJsonArray("data")));
        assertEquals(2, all.getAsJsonObject("pager").get("totalNextPages").getAsInt());
        JsonObject last = call("POST", "get-news-list-for-app", "{\"categoryId\":1,\"subCategoryId\":0,\"pageNo\":3,\"itemsPerPage\":2}").getAsJsonObject("result");
        assertEquals(1, count(last.getAsJsonArray("data")));
        assertEquals(0, last.getAsJsonObject("pager").get("totalNextPages").getAsInt());
        JsonObject sub = call("POST", "get-news-list-for-app", "{\"categoryId\":1,\"subCategoryId\":12,\"pageNo\":1,\"itemsPerPage\":25}").getAsJsonObject("result");
        assertEquals(1, count(sub.getAsJsonArray("data")));
    }

    @Test
    public void unknownArticleAnswers204AndViewCountCountsOnlyKnownOnes() throws Exception {
        assertEquals(204, call("GET", "get-news?newsId=99999", null).get("statusCode").getAsInt());
        assertTrue(call("POST", "update-news-viewcount", "1001").getAsJsonObject("result").get("isDbSuccess").getAsBoolean());
        assertTrue(!call("POST", "update-news-viewcount", "99999").getAsJsonObject("result").get("isDbSuccess").getAsBoolean());
    }

    @Test
    public void corporateActionsFilterByCompanyStatusAndYear() throws Exception {
        JsonArray alpb = call("GET", "get-circulars?stockSymbol=ALPB&type=announcement", null).getAsJsonObject("result").getAsJsonArray("data");
        assertEquals(1, alpb.size());
        JsonArray completed = call("GET", "get-merger-aquisitions?pageNo=1&itemsPerPage=25&status=1", null).getAsJsonObject("result").getAsJsonArray("data");
        for (JsonElement m : completed) assertTrue(m.getAsJsonObject().get("isCompleted").getAsBoolean());
        JsonArray fy8 = call("GET", "get-financialreport-documents?stockSymbol=&fiscalYearId=8&reportCategoryId=0", null).getAsJsonObject("result").getAsJsonArray("data");
        for (JsonElement d : fy8) assertEquals(8, d.getAsJsonObject().get("fiscalYearId").getAsInt());
        assertEquals(12, fy8.size());
    }

    @Test
    public void stockEventsOfTodayAreAlsoInThisMonthButNotUpcoming() throws Exception {
        JsonArray today = call("GET", "get-stock-events-for-app?category=today", null).getAsJsonArray("result");
        JsonArray month = call("GET", "get-stock-events-for-app?category=this_month", null).getAsJsonArray("result");
        JsonArray upcoming = call("GET", "get-stock-events-for-app?category=upcoming", null).getAsJsonArray("result");
        assertEquals(2, today.size());
        assertTrue(month.size() >= 2);
        for (JsonElement e : upcoming) assertTrue(e.getAsJsonObject().get("dateString").getAsString().compareTo(today.get(0).getAsJsonObject().get("dateString").getAsString()) > 0);
    }
}

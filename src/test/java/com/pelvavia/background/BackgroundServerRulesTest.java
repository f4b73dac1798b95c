package com.pelvavia.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** The server rules the background jobs rest on: the older market-status and device-token calls. */
public class BackgroundServerRulesTest {
    private static ReplacementServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = ReplacementServer.start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static JsonObject asmx(String method, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.domain()
                + "Modules/Admin/PortfolioApi/V2/PortfolioApi.asmx/" + method).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("d");
        }
    }

    @Test
    public void marketStatusFollowsTheMarketHoursAndGivesTheOpenTime() throws Exception {
        JsonObject hours = server.store().part("market").getAsJsonObject("marketHours");
        hours.addProperty("status", "Open");
        JsonObject open = asmx("GetMarketStatus", "{}").getAsJsonObject("marketStatus");
        assertTrue(open.get("Status").getAsBoolean());
        assertEquals(hours.get("open").getAsString(), open.get("MarketOpenTime").getAsString());

        hours.addProperty("status", "Closed");
        JsonObject closed = asmx("GetMarketStatus", "{}").getAsJsonObject("marketStatus");
        assertFalse(closed.get("Status").getAsBoolean());
        hours.remove("status");
    }

    @Test
    public void registeredDeviceTokenIsKeptOnceAndAnEmptyOneRefused() throws Exception {
        String body = "{\"objDevice\":{\"deviceType\":\"android\",\"deviceToken\":\"tok-bg-1\"}}";
        assertEquals(1, asmx("RegisterDeviceToken", body).get("responseCode").getAsInt());
        assertEquals(1, asmx("RegisterDeviceToken", body).get("responseCode").getAsInt());
        int kept = 0;
        for (JsonElement d : server.store().part("account").getAsJsonArray("devices")) {
            if (d.getAsJsonObject().get("deviceToken").getAsString().equals("tok-bg-1")) kept++;
        }
        assertEquals(1, kept);
        assertEquals(2, asmx("RegisterDeviceToken", "{\"objDevice\":{\"deviceToken\":\" \"}}")
                .get("responseCode").getAsInt());
    }
}

package com.pelvavia.older;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvavia.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The older ASMX rules the older screens rest on, as the replacement server applies them. */
public class OlderServerRulesTest {
    private ReplacementServer server;

    @Before
    public void start() throws Exception {
        server = ReplacementServer.start(0);
    }

    @After
    public void stop() {
        server.stop();
    }

    private JsonObject post(String method, String body) throws Exception {
        URL url = new URL(server.domain() + "Modules/Admin/PortfolioApi/V2/PortfolioApi.asmx/" + method);
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("d");
        }
    }

    @Test
    public void announcementDetailMatchesIdAndCompanyWhenOneIsSent() throws Exception {
        JsonObject byId = post("GetCompanyAnnouncementDetailByID", "{\"ID\":\"502\",\"companyCode\":\"\",\"limit\":1,\"Date\":\"\"}");
        assertEquals(1, byId.get("responseCode").getAsInt());
        assertEquals("BRVB", byId.getAsJsonArray("CompanyAnnouncements").get(0).getAsJsonObject().get("CompanyCode").getAsString());

        JsonObject otherCompany = post("GetCompanyAnnouncementDetailByID", "{\"ID\":\"502\",\"companyCode\":\"ALPB\",\"limit\":1,\"Date\":\"\"}");
        assertEquals(13, otherCompany.get("responseCode").getAsInt());
        assertEquals(0, otherCompany.getAsJsonArray("CompanyAnnouncements").size());
    }

    @Test
    public void removedNotificationsLeaveTheListWhetherSentAsArrayOrSingleId() throws Exception {
        int before = post("GetNotificationMessage", "{}").getAsJsonArray("objNotMessage").size();
        assertEquals(1, post("RemoveNotificationMessage", "{\"notMessageID\":[9001,9002]}").get("responseCode").getAsInt());
        assertEquals(1, post("RemoveNotificationMessage", "{\"notMessageID\":\"9003\"}").get("responseCode").getAsInt());
        assertEquals(2, post("RemoveNotificationMessage", "{\"notMessageID\":\"9003\"}").get("responseCode").getAsInt());

        JsonObject after = post("GetNotificationMessage", "{}");
        assertEquals(before - 3, after.getAsJsonArray("objNotMessage").size());
        assertEquals(13, after.get("responseCode").getAsInt());
    }
}

// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * News and content: news categories, news lists (latest, by category, by company), an article,
 * related news and its view count; videos; circulars (announcements); financial reports with their
 * categories and fiscal years; AGMs; mergers and acquisitions; IPOs, FPOs, auctions, bonds,
 * dividends and rights; stock events. Data: content.json. Lists are filtered and paged by the
 * request. Documents (/api-document?module=&filename=) are files under &lt;data&gt;/documents/&lt;module&gt;/,
 * and images under /files/ are files under &lt;data&gt;/files/.
 */
public final class ContentRoutes {
    private ContentRoutes() {
    }

    public static void register(Router r) {
        Store store = r.store();
        JsonObject c = store.part("content");
        r.raw("/api-document", req -> {
            String module = req.q("module"), file = req.q("filename");
            Path root = store.dir().resolve("documents").toAbsolutePath().normalize();
            Path f = root.resolve(module).resolve(file).normalize();
            if (module.isEmpty() || file.isEmpty() || !f.startsWith(root) || !Files.isRegularFile(f)) {
                return Reply.httpError(404, "No such document");
            }
            String type = file.toLowerCase().endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
            return new Reply(200, type, Files.readAllBytes(f));
        });

        // Images the data names by "files/..." (the ads), from <data>/files/
        r.raw("/files/", req -> {
            Path root = store.dir().resolve("files").toAbsolutePath().normalize();
            Path f = root.resolve(req.path.substring("/files/".length())).normalize();
            if (!f.startsWith(root) || !Files.isRegularFile(f)) {
                return Reply.httpError(404, "No such file");
            }
            return new Reply(200, f.toString().endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f));
        });

        // ---- news ----
        r.get("get-news-categories", req -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject cat : Json.objects(Json.arr(c, "newsCategories"))) {
                JsonObject o = cat.deepCopy();
                o.addProperty("subCategoriesJSON", Json.GSON.toJson(Json.arr(cat, "subCategories")));
                list.add(o);
            }
            return Reply.list(list);
        });

        r.get("get-latest-news", req -> {
            List<JsonObject> all = sortedNews(c, null);
            return Reply.ok(groupedPage(store, all, req.qi("pageNo", 1), req.qi("itemsPerPage", 25), req.qi("pagePerDisplay", 10)));
        });

        // Body: NewsRequest {categoryId, subCategoryId, pageNo, itemsPerPage, ...}. A sub-category of
        // 0 (the "All" entry) keeps every sub-category.
        r.post("get-news-list-for-app", req -> {
            JsonObject b = req.obj();
            int categoryId = Json.integer(b, "categoryId");
            int subCategoryId = Json.integer(b, "subCategoryId");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject n : sortedNews(c, null)) {
                if (categoryId != 0 && Json.integer(n, "newsCategoryId") != categoryId) continue;
                if (subCategoryId != 0 && Json.integer(n, "newsSubCategoryId") != subCategoryId) continue;
                all.add(n);
            }
            int pageNo = Math.max(1, Json.integer(b, "pageNo"));
            int perPage = Json.integer(b, "itemsPerPage") > 0 ? Json.integer(b, "itemsPerPage") : 25;
            return Reply.ok(groupedPage(store, all, pageNo, perPage, 10));
        });

        // Company news: a flat page of the articles that name the company.
        r.get("get-company-news", req -> {
            String symbol = req.q("stockSymbol");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject n : sortedNews(c, symbol)) list.add(newsOut(store, n));
            return Reply.paged(list, req);
        });

        // An article the server does not have answers statusCode 204, as the app expects.
        r.get("get-news", req -> {
            JsonObject n = news(c, req.qi("newsId", -1));
            return n == null ? Reply.fail(204, "No data found") : Reply.ok(newsOut(store, n));
        });

        // Other articles of the same category, newest first, at most five.
        r.get("get-related-news", req -> {
            JsonObject n = news(c, req.qi("newId", -1));
            if (n == null) return Reply.list(List.of());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : sortedNews(c, null)) {
                if (Json.integer(o, "newsId") == Json.integer(n, "newsId")) continue;
                if (Json.integer(o, "newsCategoryId") != Json.integer(n, "newsCategoryId")) continue;
                if (list.size() < 5) list.add(newsOut(store, o));
            }
            return Reply.list(list);
        });

        // Body: the bare article id.
        r.post("update-news-viewcount", req -> {
            JsonElement body = req.json();
            int id = body.isJsonPrimitive() ? body.getAsInt() : -1;
            JsonObject n = news(c, id);
            if (n == null) return Reply.success(false, "No such news");
            n.addProperty("viewCount", Json.integer(n, "viewCount") + 1);
            return Reply.success(true, "View count updated");
        });

        // ---- videos ----
        r.get("get-video-categories", req -> Reply.list(Json.objects(Json.arr(c, "videoCategories"))));

        r.get("get-video-by-category", req -> {
            int categoryId = req.qi("categoryId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : Json.objects(Json.arr(c, "videos"))) {
                if (Json.integer(v, "videoCategoryId") != categoryId) continue;
                JsonObject o = v.deepCopy();
                o.addProperty("categoryName", categoryName(c, categoryId));
                o.addProperty("sNo", list.size() + 1);
                list.add(o);
            }
            return Reply.paged(list, req);
        });

        // ---- corporate actions ----
        r.get("get-circulars", req -> {
            String symbol = req.q("stockSymbol"), type = req.q("type");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : Json.objects(Json.arr(c, "circulars"))) {
                if (!symbol.isEmpty() && !Json.str(o, "stockSymbol").equalsIgnoreCase(symbol)) continue;
                if (!type.isEmpty() && !Json.str(o, "type").equalsIgnoreCase(type)) continue;
                list.add(o);
            }
            list.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "dateAD")).reversed());
            return Reply.paged(list, req);
        });

        r.get("get-financialreport-categories", req -> Reply.list(Json.objects(Json.arr(c, "financialReportCategories"))));
        r.get("get-fiscalyears", req -> Reply.list(Json.objects(Json.arr(c, "fiscalYears"))));

        // fiscalYearId and reportCategoryId of 0 (or -1, "all") do not filter.
        r.get("get-financialreport-documents", req -> {
            String symbol = req.q("stockSymbol");
            int fiscalYearId = req.qi("fiscalYearId", 0);
            int categoryId = req.qi("reportCategoryId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : Json.objects(Json.arr(c, "financialReports"))) {
                if (!symbol.isEmpty() && !Json.str(o, "stockSymbol").equalsIgnoreCase(symbol)) continue;
                if (fiscalYearId > 0 && Json.integer(o, "fiscalYearId") != fiscalYearId) continue;
                if (categoryId > 0 && Json.integer(o, "financialReportCategoryId") != categoryId) continue;
                list.add(o);
            }
            list.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "reportDateAD")).reversed());
            return Reply.paged(numbered(list), req);
        });

        r.get("get-agms", req -> {
            String symbol = req.q("stockSymbol");
            int fiscalYearId = req.qi("fiscalYearId", 0);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : Json.objects(Json.arr(c, "agms"))) {
                if (!symbol.isEmpty() && !Json.str(o, "stockSymbol").equalsIgnoreCase(symbol)) continue;
                if (fiscalYearId > 0 && Json.integer(o, "fiscalYearId") != fiscalYearId) continue;
                list.add(o);
            }
            list.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "agmDateAD")).reversed());
            return Reply.paged(numbered(list), req);
        });

        // status 1 = completed, 0 = in process.
        r.get("get-merger-aquisitions", req -> {
            boolean completed = req.qi("status", 0) == 1;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : Json.objects(Json.arr(c, "mergers"))) {
                if (Json.bool(o, "isCompleted") != completed) continue;
                JsonObject m = o.deepCopy();
                m.addProperty("sNo", list.size() + 1);
                list.add(m);
            }
            return Reply.paged(list, req);
        });

        // ---- investment opportunities ----
        r.get("get-ipos", req -> Reply.paged(byOpening(c, "ipos"), req));
        r.get("get-fpos", req -> Reply.paged(byOpening(c, "fpos"), req));
        r.get("get-auctions", req -> Reply.paged(byOpening(c, "auctions"), req));
        r.get("get-bonds", req -> Reply.paged(byOpening(c, "bonds"), req));

        r.get("get-dividendrights", req -> {
            String symbol = req.q("stockSymbol");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : Json.objects(Json.arr(c, "dividendRights"))) {
                if (!symbol.isEmpty() && !Json.str(o, "stockSymbol").equalsIgnoreCase(symbol)) continue;
                list.add(o);
            }
            list.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "bookClosureDateAD")).reversed());
            return Reply.paged(numbered(list), req);
        });

        // ---- stock events: dates are kept as offsets from today ----
        r.get("get-stock-events-for-app", req -> {
            String category = req.q("category").toLowerCase();
            LocalDate today = LocalDate.now();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : Json.objects(Json.arr(c, "stockEvents"))) {
                LocalDate d = today.plusDays(Json.integer(e, "dayOffset"));
                boolean keep;
                switch (category) {
                    case "upcoming": keep = d.isAfter(today); break;
                    case "this_month": keep = d.getYear() == today.getYear() && d.getMonth() == today.getMonth(); break;
                    case "today": keep = d.equals(today); break;
                    default: keep = true;
                }
                if (!keep) continue;
                JsonObject o = new JsonObject();
                o.addProperty("companyName", Json.str(e, "companyName"));
                o.addProperty("symbol", Json.str(e, "symbol"));
                o.addProperty("date", d + "T00:00:00");
                o.addProperty("dateString", d.toString());
                o.addProperty("event", Json.str(e, "event"));
                o.addProperty("eventType", Json.str(e, "eventType"));
                o.addProperty("fileName", Json.str(e, "fileName"));
                o.addProperty("moduleName", Json.str(e, "moduleName"));
                list.add(o);
            }
            list.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "dateString")));
            return Reply.list(list);
        });
    }

    static JsonObject news(JsonObject c, int id) {
        for (JsonObject n : Json.objects(Json.arr(c, "news"))) if (Json.integer(n, "newsId") == id) return n;
        return null;
    }

    /** Articles newest first; with a symbol, only those naming that company. */
    static List<JsonObject> sortedNews(JsonObject c, String symbol) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : Json.objects(Json.arr(c, "news"))) {
            if (symbol != null && !symbol.isEmpty()) {
                boolean named = false;
                for (JsonObject s : Json.objects(Json.arr(n, "companies"))) named |= Json.str(s, "stockSymbol").equalsIgnoreCase(symbol);
                if (!named) continue;
            }
            list.add(n);
        }
        list.sort(Comparator.comparing((JsonObject n) -> Json.str(n, "newsDate")).reversed());
        return list;
    }

    /** An article as the API sends it: the JSON fields the app reads and image paths on this server. */
    static JsonObject newsOut(Store store, JsonObject n) {
        JsonObject o = n.deepCopy();
        o.remove("viewCount");
        o.addProperty("descriptionJSON", Json.GSON.toJson(Json.arr(n, "descriptions")));
        o.addProperty("companiesJSON", Json.GSON.toJson(Json.arr(n, "companies")));
        o.addProperty("sectorsJSON", Json.GSON.toJson(Json.arr(n, "sectors")));
        o.addProperty("tagsJSON", Json.GSON.toJson(Json.arr(n, "tags")));
        String image = Json.str(n, "imageName");
        JsonObject paths = new JsonObject();
        for (String size : new String[]{"xs", "sm", "md", "lg", "xl", "og"}) {
            paths.addProperty(size, image.isEmpty() ? "" : store.domain() + "uploads/news/" + size + "/" + image);
        }
        o.add("imagePaths", paths);
        return o;
    }

    /** One page of the articles, grouped by day as [{newsDate, newsData: [...]}]. */
    static JsonObject groupedPage(Store store, List<JsonObject> all, int pageNo, int perPage, int pagePerDisplay) {
        if (perPage <= 0) perPage = 25;
        if (pagePerDisplay <= 0) pagePerDisplay = 10;
        JsonObject page = Reply.page(all, Math.max(1, pageNo), perPage, pagePerDisplay);
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonElement e : page.getAsJsonArray("data")) {
            JsonObject n = e.getAsJsonObject();
            String day = Json.str(n, "newsDate");
            day = day.length() >= 10 ? day.substring(0, 10) : day;
            groups.computeIfAbsent(day, k -> new JsonArray()).add(newsOut(store, n));
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("newsDate", g.getKey());
            o.add("newsData", g.getValue());
            data.add(o);
        }
        page.add("data", data);
        return page;
    }

    static String categoryName(JsonObject c, int videoCategoryId) {
        for (JsonObject v : Json.objects(Json.arr(c, "videoCategories"))) {
            if (Json.integer(v, "videoCategoryId") == videoCategoryId) return Json.str(v, "categoryName");
        }
        return "";
    }

    /** Copies with a serial number sn from 1 in list order. */
    static List<JsonObject> numbered(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list) {
            JsonObject x = o.deepCopy();
            x.addProperty("sn", out.size() + 1);
            out.add(x);
        }
        return out;
    }

    /** An offering list, the latest opening first. */
    static List<JsonObject> byOpening(JsonObject c, String name) {
        List<JsonObject> list = new ArrayList<>(Json.objects(Json.arr(c, name)));
        list.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "openingDateAD")).reversed());
        return list;
    }
}

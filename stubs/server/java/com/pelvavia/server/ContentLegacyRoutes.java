// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The older ASMX methods of the content screens still built from the older code: training
 * categories, courses and their detail, training events (upcoming "New" / held "Past") and their
 * detail, registration for a training or an event, About, FAQ (searched and paged by offset/limit)
 * and Contact us. Data: the "legacy" object of content.json; registrations and messages are kept in
 * the store.
 */
public final class ContentLegacyRoutes {
    private static final String API = "PortfolioApi";

    private ContentLegacyRoutes() {
    }

    public static void register(Router r) {
        JsonObject c = Json.obj(r.store().part("content"), "legacy");

        r.asmx(API, "About", req -> {
            JsonObject f = new JsonObject();
            f.addProperty("content", Json.str(c, "about"));
            return Reply.asmx(Reply.ASMX_OK, "Success", f);
        });

        // Body {offset (1 = first), limit, searchKey}: entries whose question or answer holds the key.
        r.asmx(API, "GetFAQ", req -> {
            JsonObject b = req.obj();
            String key = Json.str(b, "searchKey").toLowerCase();
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject q : Json.objects(Json.arr(c, "faqs"))) {
                if (key.isEmpty() || Json.str(q, "Question").toLowerCase().contains(key)
                        || Json.str(q, "Answer").toLowerCase().contains(key)) hits.add(q);
            }
            return window(hits, Math.max(1, Json.integer(b, "offset")), Json.integer(b, "limit"), "No FAQ found");
        });

        r.asmx(API, "SaveContactUs", req -> {
            JsonObject b = req.obj();
            for (String k : new String[]{"name", "email", "message"}) {
                if (Json.str(b, k).trim().isEmpty()) return Reply.asmx(Reply.ASMX_FAILED, k + " is required", null);
            }
            messages(c, "contactMessages").add(b);
            return Reply.asmx(Reply.ASMX_OK, "Your message has been recorded.", null);
        });

        // ---- training ----
        r.asmx(API, "GetAllTrainingCategories", req -> data(Json.arr(c, "trainingCategories"), "No training category"));

        r.asmx(API, "GetTrainingList", req -> {
            int cat = Json.integer(req.obj(), "trainingCatId");
            JsonArray list = new JsonArray();
            for (JsonObject t : Json.objects(Json.arr(c, "trainings"))) {
                if (Json.integer(t, "TrainingCatId") == cat) list.add(t);
            }
            return data(list, "No training in this category");
        });

        r.asmx(API, "GetTrainingDetail", req -> {
            int id = Json.integer(req.obj(), "trainingId");
            for (JsonObject t : Json.objects(Json.arr(c, "trainings"))) {
                if (Json.integer(t, "TrainingId") != id) continue;
                JsonObject overview = t.deepCopy();
                overview.addProperty("TrainerImagePath", r.store().domain() + "images/trainers/");
                JsonObject detail = new JsonObject();
                detail.add("Overview", overview);
                for (String k : new String[]{"Syllabus", "Trainers", "Testimonials"}) detail.add(k, Json.arr(t, k));
                overview.remove("Syllabus");
                overview.remove("Trainers");
                overview.remove("Testimonials");
                JsonObject f = new JsonObject();
                f.add("data", detail);
                return Reply.asmx(Reply.ASMX_OK, "Success", f);
            }
            return Reply.asmx(Reply.ASMX_NO_DATA, "No such training", null);
        });

        r.asmx(API, "RegisterForTraining", req -> {
            JsonObject b = req.obj();
            if (find(c, "trainings", "TrainingId", Json.integer(b, "trainingId")) == null) {
                return Reply.asmx(Reply.ASMX_NO_DATA, "No such training", null);
            }
            return register(c, b, "trainingRegistrations", new String[]{"name", "mobileNo", "emailAddress"});
        });

        // ---- training events ----
        r.asmx(API, "GetAllEventCategories", req -> data(Json.arr(c, "eventCategories"), "No event category"));

        // Body {eventCatId, eventType "New"|"Past", offset (1 = first), limit}: New = starting today or later.
        r.asmx(API, "GetEventByCatId", req -> {
            JsonObject b = req.obj();
            boolean upcoming = !"Past".equalsIgnoreCase(Json.str(b, "eventType"));
            String today = LocalDate.now().toString();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : Json.objects(Json.arr(c, "events"))) {
                if (Json.integer(e, "EventCatId") != Json.integer(b, "eventCatId")) continue;
                if ((Json.str(e, "StartDate").compareTo(today) >= 0) == upcoming) list.add(e);
            }
            list.sort((x, y) -> upcoming ? Json.str(x, "StartDate").compareTo(Json.str(y, "StartDate"))
                    : Json.str(y, "StartDate").compareTo(Json.str(x, "StartDate")));
            return window(list, Math.max(1, Json.integer(b, "offset")), Json.integer(b, "limit"), "No event found");
        });

        r.asmx(API, "GetEvent", req -> {
            JsonObject e = find(c, "events", "EventId", Json.integer(req.obj(), "eventId"));
            if (e == null) return Reply.asmx(Reply.ASMX_NO_DATA, "No such event", null);
            JsonObject f = new JsonObject();
            f.add("data", e);
            return Reply.asmx(Reply.ASMX_OK, "Success", f);
        });

        r.asmx(API, "RegisterForEvent", req -> {
            JsonObject b = req.obj();
            if (find(c, "events", "EventId", Json.integer(b, "eventId")) == null) {
                return Reply.asmx(Reply.ASMX_NO_DATA, "No such event", null);
            }
            return register(c, b, "eventRegistrations", new String[]{"fullName", "mobileNo", "emailAddress"});
        });
    }

    private static Reply data(JsonArray list, String none) {
        if (list.size() == 0) return Reply.asmx(Reply.ASMX_NO_DATA, none, null);
        JsonObject f = new JsonObject();
        f.add("data", list);
        return Reply.asmx(Reply.ASMX_OK, "Success", f);
    }

    /** Rows offset..offset+limit-1 (offset counts from 1); no rows left is "no data". */
    private static Reply window(List<JsonObject> all, int offset, int limit, String none) {
        JsonArray page = new JsonArray();
        for (int i = offset - 1; i < all.size() && (limit <= 0 || page.size() < limit); i++) page.add(all.get(i));
        return data(page, none);
    }

    private static JsonObject find(JsonObject c, String list, String idKey, int id) {
        for (JsonObject o : Json.objects(Json.arr(c, list))) {
            if (Json.integer(o, idKey) == id) return o;
        }
        return null;
    }

    private static synchronized JsonArray messages(JsonObject c, String name) {
        if (!c.has(name)) c.add(name, new JsonArray());
        return c.getAsJsonArray(name);
    }

    private static Reply register(JsonObject c, JsonObject body, String store, String[] required) {
        for (String k : required) {
            if (Json.str(body, k).trim().isEmpty()) return Reply.asmx(Reply.ASMX_FAILED, k + " is required", null);
        }
        messages(c, store).add(body);
        JsonObject d = new JsonObject();
        d.addProperty("DbMessage", "Your registration has been recorded.");
        JsonObject f = new JsonObject();
        f.add("data", d);
        return Reply.asmx(Reply.ASMX_OK, "Success", f);
    }
}

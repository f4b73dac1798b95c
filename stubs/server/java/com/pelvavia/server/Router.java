// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The table of endpoints. Each part's route class adds its own entries through register(Router),
 * so parts never touch each other or the core.
 * <ul>
 * <li>REST: {@link #get}/{@link #post} with the path below /api/ (e.g. "get-companies").
 * Paths under portfolio/ and account/ need a valid bearer token unless declared {@link #open}.</li>
 * <li>ASMX: {@link #asmx} with the service file name ("PortfolioApi", "ShareApi", ...) and the method.</li>
 * <li>Raw: {@link #raw} with a path from the host root (e.g. "/api-document", or "/files/" for all under it).</li>
 * </ul>
 */
public final class Router {
    /** One endpoint. The store is locked while a handler runs. */
    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    final Store store;
    final Map<String, Handler> rest = new LinkedHashMap<>();
    final Map<String, Handler> asmx = new HashMap<>();
    final Map<String, Handler> raw = new LinkedHashMap<>();
    final Set<String> open = new HashSet<>();

    Router(Store store) {
        this.store = store;
    }

    public Store store() {
        return store;
    }

    public void get(String path, Handler h) {
        rest.put("GET " + path, h);
    }

    public void post(String path, Handler h) {
        rest.put("POST " + path, h);
    }

    /** Marks an account/ or portfolio/ path as reachable without a token. */
    public void open(String path) {
        open.add(path);
    }

    public void asmx(String service, String method, Handler h) {
        asmx.put(service.toLowerCase() + "/" + method.toLowerCase(), h);
    }

    public void raw(String path, Handler h) {
        raw.put(path, h);
    }

    static boolean guarded(String path) {
        return path.startsWith("portfolio/") || path.startsWith("account/");
    }

    Reply dispatchRest(Req req) throws Exception {
        Handler h = rest.get(req.method + " " + req.path);
        if (h == null) {
            boolean other = rest.containsKey("GET " + req.path) || rest.containsKey("POST " + req.path);
            return other ? Reply.httpError(405, "Method not allowed") : Reply.httpError(404, "No such endpoint: " + req.path);
        }
        if (guarded(req.path) && !open.contains(req.path)) {
            String token = req.bearer();
            req.user = store.userByToken(token);
            if (req.user == null) return Reply.httpError(401, "Unauthorized");
            req.token = token;
        }
        return h.handle(req);
    }

    Reply dispatchAsmx(String service, String method, Req req) throws Exception {
        Handler h = asmx.get(service.toLowerCase() + "/" + method.toLowerCase());
        if (h == null) return Reply.httpError(404, "No such method: " + service + "/" + method);
        return h.handle(req);
    }

    Handler rawHandler(String path) {
        // A raw path that ends in "/" (e.g. "/files/") takes every path under it
        int cut = path.indexOf('/', 1);
        return raw.containsKey(path) || cut < 0 ? raw.get(path) : raw.get(path.substring(0, cut + 1));
    }
}

// Part of the replacement server that stands in for the app's backend (which cannot be had).
package com.pelvavia.server;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * News, videos, corporate actions, investment opportunities, stock events and other content
 * (content.json). Skeleton: the news/content part fills this class. The core's document handler
 * (/api-document?module=&filename=, files under &lt;data&gt;/documents/&lt;module&gt;/) is here already.
 */
public final class ContentRoutes {
    private ContentRoutes() {
    }

    public static void register(Router r) {
        Store store = r.store();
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
    }
}

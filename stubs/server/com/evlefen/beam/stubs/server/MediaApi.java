/*
 * Stores uploads in signed slots that the Store has already set up and serves the stored bytes
 * back as assets. It also answers Google Custom Search and Giphy requests from the images the
 * server holds. Searches rank images by how many query words match a blob's tags or the title and
 * description of its public beams. Trending lists sort by beam use, events and likes.
 */
package com.evlefen.beam.stubs.server;

import com.evlefen.beam.stubs.server.Json.Fail;
import com.evlefen.beam.stubs.server.Json.Reply;
import com.evlefen.beam.stubs.server.Json.Req;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static com.evlefen.beam.stubs.server.Json.obj;

/**
 * Signed upload links and asset links, and the two outside image services answered from the
 * images the server holds: Google Custom Search (JSON API) and Giphy.
 */
final class MediaApi {

    private final Store s;

    MediaApi(Store s) {
        this.s = s;
    }

    void register(BackendServer r) {
        r.open("PUT", "/upload/([^/]+)", this::upload);
        r.open("GET", "/assets/([^/]+)", this::asset);
        r.open("GET", "/customsearch/v1", this::customSearch);
        r.open("GET", "/v1/gifs/search", q -> giphy(q, false, true));
        r.open("GET", "/v1/gifs/trending", q -> giphy(q, false, false));
        r.open("GET", "/v1/channels/(\\d+)/gifs", this::channel);
        r.open("GET", "/v1/stickers/search", q -> giphy(q, true, true));
        r.open("GET", "/v1/stickers/trending", q -> giphy(q, true, false));
    }

    private Reply upload(Req q) {
        Store.Blob b = s.blob(q.group(1));
        if (b == null) {
            throw new Fail(404, "No upload slot " + q.group(1));
        }
        if (!b.signature.equals("signature=" + q.query("signature"))) {
            throw new Fail(403, "The signature does not match");
        }
        if (q.body.length == 0) {
            throw new Fail(400, "The upload is empty");
        }
        b.bytes = q.body;
        b.contentType = Store.sniff(q.body);
        if (b.contentType.equals("application/octet-stream")) {
            for (String type : q.headers.values("Content-Type")) {
                if (type.startsWith("image/")) {
                    b.contentType = type;
                }
            }
        }
        return Reply.empty(200);
    }

    private Reply asset(Req q) {
        Store.Blob b = s.blob(q.group(1));
        if (b == null || b.bytes == null) {
            throw new Fail(404, "No asset " + q.group(1));
        }
        return Reply.bytes(b.bytes, b.contentType);
    }

    // ---- the images on offer

    /** Seed pictures and the images of public beams, with the words that describe them. */
    private List<Store.Blob> pool(boolean stickers) {
        List<Store.Blob> out = new ArrayList<>();
        for (Store.Blob b : s.blobs.values()) {
            if (b.bytes == null) {
                continue;
            }
            boolean offered = stickers ? "sticker".equals(b.kind)
                    : "image".equals(b.kind) || "beam".equals(b.kind) && publicBeamUses(b);
            if (offered) {
                out.add(b);
            }
        }
        return out;
    }

    private boolean publicBeamUses(Store.Blob b) {
        for (Store.Beam beam : s.beams.values()) {
            if (b.name.equals(beam.imageName) && !"private".equals(beam.type)) {
                return true;
            }
        }
        return false;
    }

    private List<String> words(Store.Blob b) {
        List<String> words = new ArrayList<>(b.tags);
        for (Store.Beam beam : s.beams.values()) {
            if (b.name.equals(beam.imageName) && !"private".equals(beam.type)) {
                for (String text : new String[]{beam.title, beam.description}) {
                    if (text != null) {
                        for (String w : text.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+")) {
                            if (!w.isEmpty()) {
                                words.add(w);
                            }
                        }
                    }
                }
            }
        }
        return words;
    }

    private String title(Store.Blob b) {
        for (Store.Beam beam : s.beams.values()) {
            if (b.name.equals(beam.imageName) && !"private".equals(beam.type) && beam.title != null) {
                return beam.title;
            }
        }
        return b.tags.isEmpty() ? b.name : String.join(" ", b.tags);
    }

    /** How many query words describe the image. */
    private int score(Store.Blob b, String query) {
        List<String> words = words(b);
        int score = 0;
        for (String w : query.toLowerCase(Locale.US).split("[^\\p{L}\\p{N}]+")) {
            if (!w.isEmpty() && words.contains(w)) {
                score++;
            }
        }
        return score;
    }

    private int uses(Store.Blob b) {
        int uses = 0;
        for (Store.Beam beam : s.beams.values()) {
            if (b.name.equals(beam.imageName)) {
                uses += 1 + s.eventsFor("beam", beam.id).size() + s.marks("like", "beam", beam.id).size();
            }
        }
        return uses;
    }

    private List<Store.Blob> search(List<Store.Blob> pool, String query) {
        List<Store.Blob> out = new ArrayList<>();
        for (Store.Blob b : pool) {
            if (score(b, query) > 0) {
                out.add(b);
            }
        }
        out.sort(Comparator.comparingInt((Store.Blob b) -> -score(b, query)));
        return out;
    }

    // ---- Google Custom Search JSON API

    private Reply customSearch(Req q) {
        String query = q.query("q");
        // Any non-empty key is accepted here, whereas the real Custom Search service rejects keys
        // it does not know.
        if (q.query("key") == null || q.query("key").isEmpty()) {
            throw new Fail(403, "Missing API key");
        } else if (q.query("cx") == null || q.query("cx").isEmpty()) {
            throw new Fail(400, "Missing required parameter: cx");
        } else if (query == null || query.trim().isEmpty()) {
            throw new Fail(400, "Missing required parameter: q");
        }
        String fileType = q.query("fileType");
        // The searchType parameter is only echoed back, so results are always images, while the
        // real service returns web pages unless searchType is image.
        List<Store.Blob> pool = new ArrayList<>();
        for (Store.Blob b : pool(false)) {
            if (fileType == null || fileType.isEmpty() || b.contentType.endsWith("/" + fileType.toLowerCase(Locale.US))
                    || fileType.equalsIgnoreCase("jpg") && b.contentType.equals("image/jpeg")) {
                pool.add(b);
            }
        }
        List<Store.Blob> found = search(pool, query);
        int start = Math.max(1, q.queryInt("start", 1));
        int num = Math.min(10, Math.max(1, q.queryInt("num", 10)));
        List<JsonObject> items = new ArrayList<>();
        for (Store.Blob b : found.subList(Math.min(start - 1, found.size()), Math.min(start - 1 + num, found.size()))) {
            int[] size = Store.size(b.bytes);
            String link = s.assetLink(b.name);
            // The full image and its full size serve as the thumbnail, where the real service
            // links a separate, smaller thumbnail.
            items.add(obj("kind", "customsearch#result",
                    "title", title(b),
                    "htmlTitle", title(b),
                    "link", link,
                    "displayLink", s.base.replaceAll("^https?://|/$", ""),
                    "snippet", String.join(" ", b.tags),
                    "mime", b.contentType,
                    "fileFormat", b.contentType,
                    "image", obj("contextLink", link, "width", size[0], "height", size[1], "byteSize", b.bytes.length,
                            "thumbnailLink", link, "thumbnailWidth", size[0], "thumbnailHeight", size[1])));
        }
        JsonObject request = obj("totalResults", String.valueOf(found.size()), "searchTerms", query,
                "count", items.size(), "startIndex", start, "searchType", q.query("searchType"), "fileType", fileType);
        JsonObject queries = obj("request", Collections.singletonList(request));
        if (start - 1 + num < found.size()) {
            queries.add("nextPage", Json.of(Collections.singletonList(
                    obj("totalResults", String.valueOf(found.size()), "searchTerms", query, "startIndex", start + num))));
        }
        JsonObject body = obj("kind", "customsearch#search", "queries", queries,
                "searchInformation", obj("totalResults", String.valueOf(found.size()), "formattedTotalResults", String.valueOf(found.size())));
        if (!items.isEmpty()) {
            body.add("items", Json.of(items));
        }
        return Reply.ok(body);
    }

    // ---- Giphy

    private Reply giphy(Req q, boolean stickers, boolean search) {
        List<Store.Blob> pool = new ArrayList<>();
        for (Store.Blob b : pool(stickers)) {
            if (b.contentType.equals("image/gif")) {
                pool.add(b);
            }
        }
        List<Store.Blob> found;
        if (search) {
            String query = q.query("q");
            if (query == null || query.trim().isEmpty()) {
                throw new Fail(400, "Missing required parameter: q");
            }
            found = search(pool, query);
        } else {
            found = pool;
            found.sort(Comparator.comparingInt((Store.Blob b) -> -uses(b)));
        }
        return gifs(q, found);
    }

    /** The Beam channel: the GIFs used by public beams, newest first. */
    private Reply channel(Req q) {
        List<Store.Blob> found = new ArrayList<>();
        for (Store.Beam beam : s.beams.values()) {
            Store.Blob b = s.blob(beam.imageName);
            if (!"private".equals(beam.type) && b != null && b.bytes != null && "image/gif".equals(b.contentType) && !found.contains(b)) {
                found.add(0, b);
            }
        }
        return gifs(q, found);
    }

    private Reply gifs(Req q, List<Store.Blob> found) {
        // Any non-empty api_key is accepted, unlike Giphy, which rejects keys it did not issue.
        if (q.query("api_key") == null || q.query("api_key").isEmpty()) {
            return Reply.json(401, obj("message", "No API key found in request.", "meta", obj("status", 401, "msg", "Unauthorized")));
        }
        int offset = Math.max(0, q.queryInt("offset", 0));
        int limit = Math.max(1, Math.min(50, q.queryInt("limit", 25)));
        List<JsonObject> data = new ArrayList<>();
        for (Store.Blob b : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
            int[] size = Store.size(b.bytes);
            String link = s.assetLink(b.name);
            // Every rendition links the same original file and only its declared width and height
            // change, whereas Giphy serves a resized file for each rendition.
            data.add(obj("type", "gif", "id", b.name, "slug", b.name, "title", title(b), "url", link,
                    "images", obj("original", image(link, size[0], size[1], b.bytes.length),
                            "fixed_width_downsampled", image(link, 200, scale(size[1], size[0], 200), b.bytes.length),
                            "fixed_height", image(link, scale(size[0], size[1], 200), 200, b.bytes.length),
                            "downsized", image(link, size[0], size[1], b.bytes.length))));
        }
        return Reply.ok(obj("data", data,
                "pagination", obj("total_count", found.size(), "count", data.size(), "offset", offset),
                "meta", obj("status", 200, "msg", "OK", "response_id", s.token())));
    }

    private static JsonObject image(String url, int width, int height, int size) {
        return obj("url", url, "width", String.valueOf(width), "height", String.valueOf(height), "size", String.valueOf(size));
    }

    private static int scale(int side, int other, int target) {
        return other == 0 ? target : Math.round(side * (float) target / other);
    }
}

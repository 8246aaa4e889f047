package com.evlefen.beam.stubs.server;

import com.evlefen.beam.stubs.server.Json.Fail;
import com.evlefen.beam.stubs.server.Json.Reply;
import com.evlefen.beam.stubs.server.Json.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.evlefen.beam.stubs.server.Json.obj;
import static com.evlefen.beam.stubs.server.Json.str;
import static com.evlefen.beam.stubs.server.Json.time;

/**
 * Beams and posts (slideshows) with likes, comments, saves, blocks and flags, publishing, share
 * hashes and beamers; content search; the news feed and notifications; device events, the beam
 * stream and campaigns.
 */
final class ContentApi {

    private static final String TYPE = "(beam|post)";

    private final Store s;
    private final Views v;

    ContentApi(Store s, Views v) {
        this.s = s;
        this.v = v;
    }

    void register(BackendServer r) {
        r.on("GET", "/api/v1/(account|user/\\d+)/beam/([a-z_]+)", this::beamList);
        r.on("GET", "/api/v1/(account|user/\\d+)/post/([a-z_]+)", this::slideshowList);

        r.on("POST", "/api/v1/beam", q -> Reply.data(v.beam(createBeam(q.me, q.json()), q.me.id)));
        r.on("POST", "/api/v1/beam/publish", q -> published(q, s.publish(q.me, "beam", createBeam(q.me, q.json()).id)));
        r.on("PUT", "/api/v2/beam/(\\d+)", this::updateBeam);
        r.on("GET", "/api/v1/beam/(\\d+)", q -> Reply.data(v.beam(visibleBeam(q.me, q.intGroup(1)), q.me.id)));
        r.on("POST", "/api/v1/beam/(\\d+)/publish", q -> {
            Store.Beam b = visibleBeam(q.me, q.intGroup(1));
            return published(q, s.publish(q.me, "beam", beamable(q.me, b.userId, b.type, b.id)));
        });

        r.on("POST", "/api/v1/post", this::createSlideshow);
        r.on("PUT", "/api/v2/post/(\\d+)", this::updateSlideshow);
        r.on("GET", "/api/v1/post/(\\d+)", q -> Reply.data(v.post(visiblePost(q.me, q.intGroup(1)), q.me.id)));
        r.on("POST", "/api/v1/post/(\\d+)/publish", q -> {
            Store.Post p = visiblePost(q.me, q.intGroup(1));
            return published(q, s.publish(q.me, "post", beamable(q.me, p.userId, p.type, p.id)));
        });

        r.on("GET", "/api/v1/" + TYPE + "/(\\d+)/like", this::likes);
        r.on("POST", "/api/v1/" + TYPE + "/(\\d+)/like", q -> {
            s.like(q.me, content(q), q.intGroup(2));
            return likes(q);
        });
        r.on("DELETE", "/api/v1/" + TYPE + "/(\\d+)/like", q -> {
            String type = content(q);
            Store.removeFirst(s.marks, m -> m.userId == q.me.id && "like".equals(m.kind) && type.equals(m.type) && m.targetId == q.intGroup(2));
            s.activities.removeIf(a -> "beam_like".equals(a.type) && a.actorId == q.me.id && "beam".equals(type) && a.beamId == q.intGroup(2));
            return likes(q);
        });
        r.on("GET", "/api/v1/" + TYPE + "/(\\d+)/comment", this::comments);
        r.on("POST", "/api/v1/" + TYPE + "/(\\d+)/comment", this::addComment);
        r.on("POST", "/api/v1/" + TYPE + "/(\\d+)/save", q -> save(q, "save"));
        r.on("POST", "/api/v1/" + TYPE + "/(\\d+)/save/beam_stream", q -> save(q, "beam_stream"));
        r.on("DELETE", "/api/v1/" + TYPE + "/(\\d+)/?([a-z_]*)", this::delete);
        r.on("POST", "/api/v1/" + TYPE + "/(\\d+)/block", this::blockContent);
        r.on("POST", "/api/v1/" + TYPE + "/(\\d+)/hash", this::hash);
        r.on("GET", "/api/v1/content/published/([^/]+)", this::byHash);
        r.on("GET", "/api/v1/" + TYPE + "/(\\d+)/beamers/all", this::beamers);

        r.on("GET", "/api/v1/content", this::search);
        r.on("GET", "/api/v1/account/content/device", this::deviceContent);
        r.on("GET", "/api/v1/newsfeed/(network|all)/post_create", this::feed);
        r.on("GET", "/api/v1/newsfeed/network/?", this::notifications);

        r.on("GET", "/api/v1/account/event/last", this::lastEvent);
        r.on("POST", "/api/v1/account/event/(\\d+)/uploaded", this::uploaded);
        r.on("GET", "/api/v1/account/schedule_event/(\\d+)/content", this::campaignContent);
        r.on("POST", "/api/v1/scheduled_event/(\\d+)/log", this::campaignLog);
    }

    // ---- lookup helpers

    private String content(Req q) {
        String type = q.group(1);
        s.ownerOf(type, q.intGroup(2));
        if ("beam".equals(type) ? !s.canSee(q.me.id, s.beam(q.intGroup(2))) : !s.canSee(q.me.id, s.post(q.intGroup(2)))) {
            throw new Fail(404, "Content not found");
        }
        return type;
    }

    private Store.Beam visibleBeam(Store.User me, int id) {
        Store.Beam b = s.beam(id);
        if (!s.canSee(me.id, b)) {
            throw new Fail(404, "Beam not found");
        }
        return b;
    }

    private Store.Post visiblePost(Store.User me, int id) {
        Store.Post p = s.post(id);
        if (!s.canSee(me.id, p)) {
            throw new Fail(404, "Post not found");
        }
        return p;
    }

    /** Others may beam only content whose type is "library" (shown and beamable). */
    private static int beamable(Store.User me, int owner, String type, int id) {
        if (owner != me.id && !"library".equals(type)) {
            throw new Fail(403, "This content cannot be beamed by others");
        }
        return id;
    }

    private static Reply listOf(Req q, List<JsonObject> rows, int defaultLimit) {
        return Reply.ok(Json.list(rows.size(), Store.page(rows, q.queryInt("page", 1), q.queryInt("limit", defaultLimit))));
    }

    /** where={"field": value or [values]} keeps the rows whose field equals one of the values. */
    private static List<JsonObject> where(List<JsonObject> rows, JsonElement where) {
        if (where == null || !where.isJsonObject()) {
            return rows;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            boolean keep = true;
            for (Map.Entry<String, JsonElement> e : where.getAsJsonObject().entrySet()) {
                String value = str(row, e.getKey());
                boolean any = false;
                if (e.getValue().isJsonArray()) {
                    for (JsonElement allowed : e.getValue().getAsJsonArray()) {
                        any |= allowed.isJsonPrimitive() && allowed.getAsString().equalsIgnoreCase(value);
                    }
                } else {
                    any = e.getValue().isJsonPrimitive() && e.getValue().getAsString().equalsIgnoreCase(value);
                }
                keep &= any;
            }
            if (keep) {
                out.add(row);
            }
        }
        return out;
    }

    private int owner(Req q) {
        String from = q.group(1);
        return from.equals("account") ? q.me.id : s.user(Integer.parseInt(from.substring(5))).id;
    }

    // ---- lists

    /** library: own beams (and, for the account, saved ones); selected, paid/donated, trending. */
    private Reply beamList(Req q) {
        int owner = owner(q);
        String filter = q.group(2);
        List<Store.Beam> picked = new ArrayList<>();
        for (Store.Beam b : s.beams.values()) {
            if (!s.canSee(q.me.id, b)) {
                continue;
            }
            boolean keep;
            switch (filter) {
                case "library":
                    keep = b.userId == owner || owner == q.me.id && s.mark(q.me.id, "save", "beam", b.id) != null;
                    break;
                case "donated":
                    keep = b.userId == owner && b.hasDonation;
                    break;
                case "selected":
                    keep = b.selected;
                    break;
                case "paid":
                    keep = b.hasDonation;
                    break;
                case "trending":
                    keep = true;
                    break;
                default:
                    throw new Fail(400, "Unknown filter " + filter);
            }
            if (keep) {
                picked.add(b);
            }
        }
        Collections.reverse(picked);
        if (filter.equals("trending")) {
            picked.sort(Comparator.comparingInt((Store.Beam b) -> -(s.marks("like", "beam", b.id).size()
                    + s.eventsFor("beam", b.id).size() + s.marks("comment", "beam", b.id).size())));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Beam b : picked) {
            rows.add(v.beam(b, q.me.id));
        }
        return listOf(q, where(rows, q.queryJson("where")), 20);
    }

    private Reply slideshowList(Req q) {
        int owner = owner(q);
        if (!"slideshow".equals(q.group(2))) {
            throw new Fail(400, "Unknown filter " + q.group(2));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Post p : s.posts.values()) {
            if (p.slideshow && p.userId == owner && s.canSee(q.me.id, p)) {
                rows.add(0, v.post(p, q.me.id));
            }
        }
        return listOf(q, where(rows, q.queryJson("where")), 20);
    }

    // ---- beams

    private String visibility(String type) {
        String t = type == null || type.isEmpty() ? "public" : type;
        if (!t.equals("library") && !t.equals("public") && !t.equals("private")) {
            throw new Fail(400, "type must be library, public or private");
        }
        return t;
    }

    private Store.Blob uploadedImage(String name) {
        Store.Blob blob = s.blob(name);
        if (blob == null || blob.bytes == null) {
            throw new Fail(400, "The image " + name + " was not uploaded");
        }
        return blob;
    }

    private Store.Beam createBeam(Store.User me, JsonObject b) {
        String imageName = str(b, "imageName");
        if (imageName == null || imageName.isEmpty()) {
            throw new Fail(400, "imageName is required");
        }
        Store.Blob blob = uploadedImage(imageName);
        Store.Beam beam = new Store.Beam();
        beam.id = s.id();
        beam.uuid = s.uuid();
        beam.userId = beam.authorId = me.id;
        beam.title = str(b, "title");
        beam.description = str(b, "description");
        beam.type = visibility(str(b, "type"));
        beam.linkUrl = str(b, "linkUrl");
        beam.imageName = imageName;
        beam.imageFormat = str(b, "imageFormat") != null ? str(b, "imageFormat") : blob.contentType;
        beam.createdAt = beam.updatedAt = s.now();
        s.beams.put(beam.id, beam);
        return beam;
    }

    private Reply updateBeam(Req q) {
        Store.Beam beam = s.beam(q.intGroup(1));
        if (beam.userId != q.me.id) {
            throw new Fail(403, "Only the owner can change this beam");
        }
        JsonObject b = q.json();
        if (str(b, "imageName") != null && !str(b, "imageName").equals(beam.imageName)) {
            Store.Blob blob = uploadedImage(str(b, "imageName"));
            beam.imageName = blob.name;
            beam.imageFormat = str(b, "imageFormat") != null ? str(b, "imageFormat") : blob.contentType;
        }
        beam.title = b.has("title") ? str(b, "title") : beam.title;
        beam.description = b.has("description") ? str(b, "description") : beam.description;
        beam.linkUrl = b.has("linkUrl") ? str(b, "linkUrl") : beam.linkUrl;
        beam.type = b.has("type") ? visibility(str(b, "type")) : beam.type;
        beam.updatedAt = s.now();
        return Reply.data(v.beam(beam, q.me.id));
    }

    private JsonObject event(Store.Event e) {
        return obj("id", e.id, "userId", e.userId, "type", e.type, "contentId", e.contentId,
                "isUploaded", e.uploaded, "createdAt", time(e.createdAt), "updatedAt", time(e.updatedAt));
    }

    /** PublishPostData: the device event, the beam (when a beam was beamed) and the feed post. */
    private Reply published(Req q, Object[] result) {
        Store.Beam beam = (Store.Beam) result[1];
        return Reply.data(obj("event", event((Store.Event) result[0]),
                "beam", beam == null ? null : v.beam(beam, q.me.id),
                "post", v.post((Store.Post) result[2], q.me.id)));
    }

    // ---- slideshows

    private void applySlideshow(Store.Post p, JsonObject b, Store.User me) {
        JsonElement ids = b.get("beamId");
        if (ids != null && ids.isJsonArray()) {
            List<Integer> beamIds = new ArrayList<>();
            for (JsonElement id : ids.getAsJsonArray()) {
                beamIds.add(visibleBeam(me, id.getAsInt()).id);
            }
            p.beamIds = beamIds;
        }
        if (p.beamIds.isEmpty()) {
            throw new Fail(400, "beamId must name at least one beam");
        }
        JsonElement props = b.get("properties");
        if (props != null && !props.isJsonNull()) {
            p.properties = props.isJsonObject() ? props.toString() : props.getAsString();
        }
        p.type = b.has("type") ? visibility(str(b, "type")) : p.type;
        p.linkUrl = b.has("linkUrl") ? str(b, "linkUrl") : p.linkUrl;
        p.description = b.has("description") ? str(b, "description") : p.description;
        p.title = b.has("title") ? str(b, "title") : p.title;
        p.updatedAt = s.now();
    }

    private Reply createSlideshow(Req q) {
        Store.Post p = new Store.Post();
        p.id = s.id();
        p.uuid = s.uuid();
        p.userId = p.authorId = q.me.id;
        p.slideshow = true;
        p.createdAt = s.now();
        applySlideshow(p, q.json(), q.me);
        s.posts.put(p.id, p);
        Store.Event e = s.addEvent(q.me.id, "post", p.id);
        if (!"true".equals(q.query("silent"))) {
            s.addActivity("post_create", q.me.id, null, null, p.id).eventId = e.id;
        }
        return Reply.ok(obj("data", withoutBeams(v.post(p, q.me.id)), "event", event(e)));
    }

    private Reply updateSlideshow(Req q) {
        Store.Post p = s.post(q.intGroup(1));
        if (p.userId != q.me.id) {
            throw new Fail(403, "Only the owner can change this slideshow");
        }
        applySlideshow(p, q.json(), q.me);
        Store.Event e = s.addEvent(q.me.id, "post", p.id);
        return Reply.ok(obj("data", withoutBeams(v.post(p, q.me.id)), "event", event(e)));
    }

    /** A post written without include=["beams"] answers its beam ids only; the app keeps the beams it holds. */
    private static JsonObject withoutBeams(JsonObject post) {
        post.remove("beams");
        return post;
    }

    // ---- likes, comments, saves, blocks, hashes, beamers

    private Reply likes(Req q) {
        String type = content(q);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Mark m : s.marks("like", type, q.intGroup(2))) {
            rows.add(0, v.like(m, q.me.id));
        }
        return listOf(q, rows, 20);
    }

    private Reply comments(Req q) {
        String type = content(q);
        return listOf(q, v.comments(type, q.intGroup(2), q.me.id), 20);
    }

    private Reply addComment(Req q) {
        String type = content(q);
        String text = str(q.json(), "text");
        if (text == null || text.trim().isEmpty()) {
            throw new Fail(400, "The comment text is required");
        }
        return Reply.data(v.comment(s.comment(q.me, type, q.intGroup(2), text.trim()), q.me.id));
    }

    private Reply save(Req q, String kind) {
        String type = content(q);
        Store.Mark m = s.mark(q.me.id, kind, type, q.intGroup(2));
        if (m == null) {
            m = s.addMark(q.me.id, kind, type, q.intGroup(2));
        }
        // the saved content itself: its id and its owner
        return Reply.data(obj("id", m.targetId, "userId", s.ownerOf(type, m.targetId), "type", type, "contentId", m.targetId));
    }

    /** "" removes the content itself (owner only); save, like or beam_stream remove that mark. */
    private Reply delete(Req q) {
        String type = q.group(1);
        int id = q.intGroup(2);
        String what = q.group(3);
        int owner = s.ownerOf(type, id);
        if (what.isEmpty()) {
            if (owner != q.me.id) {
                throw new Fail(403, "Only the owner can delete this " + type);
            }
            if ("beam".equals(type)) {
                s.removeBeam(s.beam(id));
            } else {
                s.removePost(s.post(id));
            }
        } else if (what.equals("save") || what.equals("like") || what.equals("beam_stream")) {
            s.marks.removeIf(m -> m.userId == q.me.id && what.equals(m.kind) && type.equals(m.type) && m.targetId == id);
        } else {
            throw new Fail(404, "Nothing named " + what + " to delete");
        }
        return Reply.data(obj("id", id, "type", type, "deleted", what.isEmpty() ? "content" : what));
    }

    /** isFlagged true reports the content to its owner; either way it leaves the caller's lists. */
    private Reply blockContent(Req q) {
        String type = q.group(1);
        int id = q.intGroup(2);
        int owner = s.ownerOf(type, id);
        boolean flagged = Boolean.TRUE.equals(Json.bool(q.json(), "isFlagged"));
        Store.Mark m = s.mark(q.me.id, "block", type, id);
        if (m == null) {
            m = s.addMark(q.me.id, "block", type, id);
            m.flagged = flagged;
            if (flagged && owner != q.me.id) {
                s.addNote(owner, "Your " + type + " was flagged for review.");
            }
        }
        return Reply.data(obj("id", m.id, "type", type, "contentId", id, "isFlagged", flagged));
    }

    private Reply hash(Req q) {
        String key = content(q) + ":" + q.intGroup(2);
        String hash = null;
        for (Map.Entry<String, String> e : s.hashes.entrySet()) {
            if (e.getValue().equals(key)) {
                hash = e.getKey();
            }
        }
        if (hash == null) {
            hash = s.token().substring(0, 8);
            s.hashes.put(hash, key);
        }
        return Reply.data(obj("link", s.base + "share/" + hash, "hash", hash));
    }

    private Reply byHash(Req q) {
        String key = s.hashes.get(q.group(1));
        if (key == null) {
            throw new Fail(404, "No content for " + q.group(1));
        }
        int id = Integer.parseInt(key.substring(key.indexOf(':') + 1));
        Object item = key.startsWith("beam") ? s.beams.get(id) : s.posts.get(id);
        if (item == null) {
            throw new Fail(404, "The shared content was removed");
        }
        return Reply.data(v.content(item, q.me.id));
    }

    private Reply beamers(Req q) {
        String type = content(q);
        List<JsonObject> rows = new ArrayList<>();
        for (int userId : s.beamers(type, q.intGroup(2))) {
            if (s.users.containsKey(userId) && !s.blocked(q.me.id, userId)) {
                rows.add(v.user(userId, q.me.id));
            }
        }
        return Reply.ok(Json.list(rows.size(), rows));
    }

    // ---- content search and device content

    private Reply search(Req q) {
        String text = q.query("search");
        String needle = text == null ? "" : text.toLowerCase(Locale.US).trim();
        List<Object> items = new ArrayList<>();
        for (Store.Beam b : s.beams.values()) {
            items.add(b);
        }
        for (Store.Post p : s.posts.values()) {
            if (p.slideshow) {
                items.add(p);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Object item : items) {
            JsonObject row = v.content(item, q.me.id);
            boolean visible = item instanceof Store.Beam ? s.canSee(q.me.id, (Store.Beam) item) : s.canSee(q.me.id, (Store.Post) item);
            if (visible && found(row, needle)) {
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createdAt")).reversed());
        return listOf(q, rows, 15);
    }

    private static boolean found(JsonObject row, String needle) {
        if (needle.isEmpty()) {
            return true;
        }
        JsonObject inner = row.has("beam") ? row.getAsJsonObject("beam") : row.getAsJsonObject("post");
        JsonObject user = row.getAsJsonObject("user");
        for (String text : new String[]{str(inner, "title"), str(inner, "description"),
                str(user, "username"), str(user, "fullName")}) {
            if (text != null && text.toLowerCase(Locale.US).contains(needle)) {
                return true;
            }
        }
        return false;
    }

    /** Content with the uuids of where={"uuid":[...]}, in the order asked. */
    private Reply deviceContent(Req q) {
        JsonElement where = q.queryJson("where");
        JsonElement uuids = where.isJsonObject() ? where.getAsJsonObject().get("uuid") : null;
        if (uuids == null || !uuids.isJsonArray()) {
            throw new Fail(400, "where must hold a uuid list");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement u : uuids.getAsJsonArray()) {
            Object item = byUuid(u.getAsLong());
            if (item != null) {
                rows.add(v.content(item, q.me.id));
            }
        }
        return listOf(q, rows, 100);
    }

    private Object byUuid(long uuid) {
        for (Store.Beam b : s.beams.values()) {
            if (b.uuid == uuid) {
                return b;
            }
        }
        for (Store.Post p : s.posts.values()) {
            if (p.uuid == uuid) {
                return p;
            }
        }
        return null;
    }

    // ---- news feed and notifications

    private Reply feed(Req q) {
        boolean network = "network".equals(q.group(1));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.activities.size() - 1; i >= 0; i--) {
            Store.Activity a = s.activities.get(i);
            Store.Post p = a.postId == null ? null : s.posts.get(a.postId);
            if (!"post_create".equals(a.type) || p == null || !s.canSee(q.me.id, p) || s.blocked(q.me.id, a.actorId)) {
                continue;
            }
            if (!network || a.actorId == q.me.id || s.follow(q.me.id, a.actorId) != null) {
                rows.add(v.activity(a, q.me.id));
            }
        }
        return Reply.data(Json.list(rows.size(), Store.page(rows, q.queryInt("page", 1), q.queryInt("limit", 20))));
    }

    /** What others did to the caller, and what the people the caller follows published. */
    private Reply notifications(Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.activities.size() - 1; i >= 0; i--) {
            Store.Activity a = s.activities.get(i);
            if (a.actorId == q.me.id || s.blocked(q.me.id, a.actorId) || !s.users.containsKey(a.actorId)) {
                continue;
            }
            Store.Post p = a.postId == null ? null : s.posts.get(a.postId);
            boolean mine = a.targetUserId != null && a.targetUserId == q.me.id;
            boolean followed = "post_create".equals(a.type) && p != null && s.canSee(q.me.id, p)
                    && s.follow(q.me.id, a.actorId) != null;
            if (mine || followed) {
                rows.add(v.activity(a, q.me.id));
            }
        }
        return Reply.data(Json.list(rows.size(), Store.page(rows, q.queryInt("page", 1), q.queryInt("limit", 20))));
    }

    // ---- device events, stream, campaigns

    private Reply lastEvent(Req q) {
        JsonObject data = new JsonObject();
        Store.Event last = null;
        for (Store.Event e : s.events.values()) {
            if (e.userId == q.me.id) {
                last = e;
            }
        }
        if (last != null) {
            data.add("event", event(last));
            if ("beam".equals(last.type) && s.beams.containsKey(last.contentId)) {
                data.add("beam", v.beam(s.beams.get(last.contentId), q.me.id));
            } else if ("post".equals(last.type) && s.posts.containsKey(last.contentId)) {
                data.add("post", v.post(s.posts.get(last.contentId), q.me.id));
            }
        }
        if (q.me.streamerId > 0) {
            for (Store.Activity a : s.activities) {
                Store.Post p = a.postId == null ? null : s.posts.get(a.postId);
                if ("post_create".equals(a.type) && a.actorId == q.me.streamerId && p != null && s.canSee(q.me.id, p)) {
                    data.add("stream", obj("id", (long) p.id, "uuid", p.uuid, "userId", a.actorId));
                }
            }
        }
        String mac = q.header("X-Mac-Address");
        if (mac != null) {
            for (Store.Campaign c : s.campaigns.values()) {
                if (c.mac.equalsIgnoreCase(mac)) {
                    data.add("campaignEvent", obj("id", c.id, "contentIds", c.contentIds, "updatedAt", time(c.updatedAt),
                            "isUploaded", c.uploaded, "defaultContentId", c.defaultContentId));
                }
            }
        }
        return Reply.data(data);
    }

    private Reply uploaded(Req q) {
        Store.Event e = s.events.get((long) q.intGroup(1));
        if (e == null || e.userId != q.me.id) {
            throw new Fail(404, "Event not found");
        }
        e.uploaded = true;
        e.updatedAt = s.now();
        return Reply.data(event(e));
    }

    private Store.Campaign campaign(Req q) {
        Store.Campaign c = s.campaigns.get((long) q.intGroup(1));
        if (c == null) {
            throw new Fail(404, "Campaign not found");
        }
        return c;
    }

    private Reply campaignContent(Req q) {
        Store.Campaign c = campaign(q);
        List<Long> uuids = new ArrayList<>(c.contentIds);
        if (c.defaultContentId != null && !uuids.contains(c.defaultContentId)) {
            uuids.add(c.defaultContentId);
        }
        JsonArray beams = new JsonArray();
        JsonArray posts = new JsonArray();
        for (long uuid : uuids) {
            Object item = byUuid(uuid);
            if (item instanceof Store.Beam) {
                beams.add(v.beam((Store.Beam) item, q.me.id));
            } else if (item instanceof Store.Post) {
                posts.add(v.post((Store.Post) item, q.me.id));
            }
        }
        return Reply.data(obj("id", c.id, "beams", beams, "posts", posts));
    }

    private Reply campaignLog(Req q) {
        Store.Campaign c = campaign(q);
        JsonObject entry = q.json().deepCopy();
        entry.addProperty("userId", q.me.id);
        entry.addProperty("createdAt", time(s.now()));
        c.log.add(entry);
        if ("success".equalsIgnoreCase(str(entry, "status"))) {
            c.uploaded = true;
            c.updatedAt = s.now();
        }
        return Reply.data(obj("id", c.id, "status", str(entry, "status"), "isUploaded", c.uploaded));
    }
}

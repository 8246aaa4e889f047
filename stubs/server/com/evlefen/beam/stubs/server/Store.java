/*
 * Holds every server record in memory, mostly in insertion-ordered maps and lists, and hands out
 * ids from one shared counter along with strictly rising timestamps. It loads the seed JSON by
 * resolving usernames and seed keys to ids. It also carries the publish, like and comment actions
 * and the cascading removals that the handlers share.
 */
package com.evlefen.beam.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The server's in-memory state: every record the requests created, plus the seed. */
final class Store {

    static final class User {
        int id;
        String email;
        String password;
        String username;
        String firstName;
        String lastName;
        String description;
        String dob;
        String gender;
        String pictureName;
        String status = "new";
        String companyName;
        String companyLogo;
        Integer companyId;
        boolean isPrivate;
        boolean enableNotification = true;
        boolean allowBeamStream = true;
        boolean allowSubscribe = true;
        int streamerId;
        List<Integer> interestId = new ArrayList<>();
        List<Integer> appealId = new ArrayList<>();
        Map<String, String> social = new HashMap<>();
        long createdAt;
        long updatedAt;

        String fullName() {
            String name = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            return name.isEmpty() ? username : name;
        }
    }

    /** A single image with its texts. */
    static final class Beam {
        int id;
        long uuid;
        int userId;
        int authorId;
        Long originId;
        String title;
        String description;
        String type = "public";
        String linkUrl;
        String imageName;
        String imageFormat;
        boolean hasDonation;
        String donationUrl;
        int raisedAmount;
        boolean selected;
        long createdAt;
        long updatedAt;
    }

    /** A slideshow, or the post a publish of a single beam creates. */
    static final class Post {
        int id;
        long uuid;
        int userId;
        int authorId;
        Long originId;
        String title;
        String description;
        String type = "public";
        String linkUrl;
        String properties;
        boolean slideshow;
        List<Integer> beamIds = new ArrayList<>();
        long createdAt;
        long updatedAt;
    }

    /** A like, comment, save or block of one user on one beam, post or user. */
    static final class Mark {
        int id;
        int userId;
        String type;
        int targetId;
        String kind;
        String text;
        boolean flagged;
        long createdAt;
    }

    static final class Follow {
        int followerId;
        int followingId;
        boolean subscribe;
        long createdAt;
        long updatedAt;
    }

    /** Something that happened, shown in the news feed and in notifications. */
    static final class Activity {
        int id;
        String type;
        int actorId;
        Integer targetUserId;
        Integer beamId;
        Integer postId;
        Long eventId;
        long createdAt;
    }

    /** Content an account is to put on its device; the device reports it uploaded. */
    static final class Event {
        long id;
        int userId;
        String type;
        int contentId;
        boolean uploaded;
        long createdAt;
        long updatedAt;
    }

    static final class Blob {
        String name;
        int ownerId;
        String kind;
        String contentType;
        byte[] bytes;
        String signature;
        List<String> tags = new ArrayList<>();
        long createdAt;
    }

    static final class Device {
        String uuid;
        int userId;
        JsonObject fields = new JsonObject();
        long createdAt;
    }

    static final class Note {
        int id;
        int userId;
        String message;
        boolean dismissed;
        long createdAt;
        long updatedAt;
    }

    static final class Campaign {
        long id;
        String mac;
        List<Long> contentIds = new ArrayList<>();
        Long defaultContentId;
        boolean uploaded;
        List<JsonObject> log = new ArrayList<>();
        long updatedAt;
    }

    final String base;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    private long nextUuid = 100001;
    private long clock;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Beam> beams = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final List<Mark> marks = new ArrayList<>();
    final List<Follow> follows = new ArrayList<>();
    final List<Activity> activities = new ArrayList<>();
    final Map<Long, Event> events = new LinkedHashMap<>();
    final Map<String, Blob> blobs = new LinkedHashMap<>();
    final Map<String, Integer> accessTokens = new HashMap<>();
    final Map<String, Integer> refreshTokens = new HashMap<>();
    final Map<String, String> hashes = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final List<Note> notes = new ArrayList<>();
    final Map<String, JsonObject> mobileDevices = new LinkedHashMap<>();
    final Map<Integer, JsonObject> panics = new HashMap<>();
    final List<JsonObject> panicAlerts = new ArrayList<>();
    final Map<Long, Campaign> campaigns = new LinkedHashMap<>();
    final List<JsonObject> interests = new ArrayList<>();
    final List<JsonObject> appeals = new ArrayList<>();
    final List<JsonObject> tutorials = new ArrayList<>();
    final List<JsonObject> installations = new ArrayList<>();
    final Map<String, JsonObject> settings = new LinkedHashMap<>();
    final List<JsonObject> removedAccounts = new ArrayList<>();

    Store(String base) {
        this.base = base;
    }

    int id() {
        return nextId++;
    }

    long uuid() {
        return nextUuid++;
    }

    /** Strictly increasing times, so records made in one millisecond still sort. */
    long now() {
        clock = Math.max(clock + 1, System.currentTimeMillis());
        return clock;
    }

    String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    String[] issueTokens(int userId) {
        String access = token();
        String refresh = token();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        return new String[]{access, refresh};
    }

    void dropTokens(int userId) {
        accessTokens.values().removeIf(v -> v == userId);
        refreshTokens.values().removeIf(v -> v == userId);
    }

    // ---- look-ups

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email != null && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    User userByName(String username) {
        for (User u : users.values()) {
            if (u.username != null && u.username.equalsIgnoreCase(username)) {
                return u;
            }
        }
        return null;
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null) {
            throw new Json.Fail(404, "User not found");
        }
        return u;
    }

    Beam beam(int id) {
        Beam b = beams.get(id);
        if (b == null) {
            throw new Json.Fail(404, "Beam not found");
        }
        return b;
    }

    Post post(int id) {
        Post p = posts.get(id);
        if (p == null) {
            throw new Json.Fail(404, "Post not found");
        }
        return p;
    }

    /** Checks that a beam or post exists and returns its owner. */
    int ownerOf(String type, int id) {
        if ("beam".equals(type)) {
            return beam(id).userId;
        } else if ("post".equals(type)) {
            return post(id).userId;
        }
        throw new Json.Fail(404, "Unknown content type " + type);
    }

    Mark mark(int userId, String kind, String type, int targetId) {
        for (Mark m : marks) {
            if (m.userId == userId && m.kind.equals(kind) && m.type.equals(type) && m.targetId == targetId) {
                return m;
            }
        }
        return null;
    }

    List<Mark> marks(String kind, String type, int targetId) {
        List<Mark> out = new ArrayList<>();
        for (Mark m : marks) {
            if (m.kind.equals(kind) && m.type.equals(type) && m.targetId == targetId) {
                out.add(m);
            }
        }
        return out;
    }

    Mark addMark(int userId, String kind, String type, int targetId) {
        Mark m = new Mark();
        m.id = id();
        m.userId = userId;
        m.kind = kind;
        m.type = type;
        m.targetId = targetId;
        m.createdAt = now();
        marks.add(m);
        return m;
    }

    Follow follow(int followerId, int followingId) {
        for (Follow f : follows) {
            if (f.followerId == followerId && f.followingId == followingId) {
                return f;
            }
        }
        return null;
    }

    /** True when viewer blocked the user, or the user blocked viewer. */
    boolean blocked(int viewerId, int userId) {
        return mark(viewerId, "block", "user", userId) != null || mark(userId, "block", "user", viewerId) != null;
    }

    boolean canSee(int viewerId, Beam b) {
        return b.userId == viewerId || (!"private".equals(b.type) && !blocked(viewerId, b.userId)
                && mark(viewerId, "block", "beam", b.id) == null);
    }

    boolean canSee(int viewerId, Post p) {
        return p.userId == viewerId || (!"private".equals(p.type) && !blocked(viewerId, p.userId)
                && mark(viewerId, "block", "post", p.id) == null);
    }

    List<Beam> beamsOf(Post p) {
        List<Beam> out = new ArrayList<>();
        for (Integer id : p.beamIds) {
            Beam b = beams.get(id);
            if (b != null) {
                out.add(b);
            }
        }
        return out;
    }

    List<Event> eventsFor(String type, int contentId) {
        List<Event> out = new ArrayList<>();
        for (Event e : events.values()) {
            if (e.type.equals(type) && e.contentId == contentId) {
                out.add(e);
            }
        }
        return out;
    }

    /** Users who beamed (published) a beam or post, in order of their first beaming. */
    Set<Integer> beamers(String type, int contentId) {
        Set<Integer> out = new LinkedHashSet<>();
        for (Event e : eventsFor(type, contentId)) {
            out.add(e.userId);
        }
        for (Mark m : marks("beam_stream", type, contentId)) {
            out.add(m.userId);
        }
        return out;
    }

    boolean pushedToDevice(int userId, String type, int contentId) {
        for (Event e : eventsFor(type, contentId)) {
            if (e.userId == userId && e.uploaded) {
                return true;
            }
        }
        return false;
    }

    Event addEvent(int userId, String type, int contentId) {
        Event e = new Event();
        e.id = id();
        e.userId = userId;
        e.type = type;
        e.contentId = contentId;
        e.createdAt = e.updatedAt = now();
        events.put(e.id, e);
        return e;
    }

    Activity addActivity(String type, int actorId, Integer targetUserId, Integer beamId, Integer postId) {
        Activity a = new Activity();
        a.id = id();
        a.type = type;
        a.actorId = actorId;
        a.targetUserId = targetUserId;
        a.beamId = beamId;
        a.postId = postId;
        a.createdAt = now();
        activities.add(a);
        return a;
    }

    Note addNote(int userId, String message) {
        Note n = new Note();
        n.id = id();
        n.userId = userId;
        n.message = message;
        n.createdAt = n.updatedAt = now();
        notes.add(n);
        return n;
    }

    String assetLink(String name) {
        return base + "assets/" + name;
    }

    /** The uploaded image of a beam, or null when its upload has not arrived. */
    Blob blob(String name) {
        return name == null ? null : blobs.get(name);
    }

    Blob newBlob(int ownerId, String kind, String name) {
        Blob b = new Blob();
        b.name = name;
        b.ownerId = ownerId;
        b.kind = kind;
        b.signature = "signature=" + token();
        b.createdAt = now();
        blobs.put(name, b);
        return b;
    }

    static String sniff(byte[] bytes) {
        if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return "image/gif";
        } else if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N') {
            return "image/png";
        } else if (bytes.length > 2 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8) {
            return "image/jpeg";
        }
        return "application/octet-stream";
    }

    /** Width and height read from a PNG, GIF or JPEG header; 0 when unknown. */
    static int[] size(byte[] b) {
        String type = sniff(b);
        if (type.equals("image/png") && b.length >= 24) {
            return new int[]{be(b, 16), be(b, 20)};
        } else if (type.equals("image/gif") && b.length >= 10) {
            return new int[]{(b[6] & 0xff) | (b[7] & 0xff) << 8, (b[8] & 0xff) | (b[9] & 0xff) << 8};
        } else if (type.equals("image/jpeg")) {
            for (int i = 2; i + 9 < b.length; ) {
                int marker = b[i + 1] & 0xff;
                int len = (b[i + 2] & 0xff) << 8 | (b[i + 3] & 0xff);
                if (marker >= 0xC0 && marker <= 0xC3) {
                    return new int[]{(b[i + 7] & 0xff) << 8 | (b[i + 8] & 0xff), (b[i + 5] & 0xff) << 8 | (b[i + 6] & 0xff)};
                }
                i += 2 + len;
            }
        }
        return new int[]{0, 0};
    }

    private static int be(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    // ---- removal

    void removeBeam(Beam b) {
        beams.remove(b.id);
        for (Post p : new ArrayList<>(posts.values())) {
            p.beamIds.remove(Integer.valueOf(b.id));
            if (!p.slideshow && p.beamIds.isEmpty()) {
                removePost(p);
            }
        }
        marks.removeIf(m -> "beam".equals(m.type) && m.targetId == b.id);
        activities.removeIf(a -> a.beamId != null && a.beamId == b.id);
    }

    void removePost(Post p) {
        posts.remove(p.id);
        marks.removeIf(m -> "post".equals(m.type) && m.targetId == p.id);
        activities.removeIf(a -> a.postId != null && a.postId == p.id);
    }

    /** Removes the user; with content also removes everything the user made. */
    void removeUser(User u, boolean content) {
        users.remove(u.id);
        dropTokens(u.id);
        follows.removeIf(f -> f.followerId == u.id || f.followingId == u.id);
        marks.removeIf(m -> "user".equals(m.type) && m.targetId == u.id);
        activities.removeIf(a -> a.targetUserId != null && a.targetUserId == u.id);
        devices.values().removeIf(d -> d.userId == u.id);
        notes.removeIf(n -> n.userId == u.id);
        for (User other : users.values()) {
            if (other.streamerId == u.id) {
                other.streamerId = 0;
            }
        }
        if (content) {
            for (Beam b : new ArrayList<>(beams.values())) {
                if (b.userId == u.id) {
                    removeBeam(b);
                }
            }
            for (Post p : new ArrayList<>(posts.values())) {
                if (p.userId == u.id) {
                    removePost(p);
                }
            }
            marks.removeIf(m -> m.userId == u.id);
            activities.removeIf(a -> a.actorId == u.id);
            events.values().removeIf(e -> e.userId == u.id);
        }
    }

    // ---- seed

    /** Loads the seed: images, users, follows, beams, slideshows and what they did, and catalogs. */
    void load(JsonObject seed) {
        for (JsonElement e : seed.getAsJsonArray("images")) {
            JsonObject o = e.getAsJsonObject();
            Blob b = newBlob(0, Json.str(o, "kind"), Json.str(o, "name"));
            b.bytes = Base64.getDecoder().decode(Json.str(o, "data"));
            b.contentType = sniff(b.bytes);
            for (JsonElement t : o.getAsJsonArray("tags")) {
                b.tags.add(t.getAsString());
            }
        }
        Map<String, Integer> keys = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = id();
            u.email = Json.str(o, "email");
            u.password = Json.str(o, "password");
            u.username = Json.str(o, "username");
            u.firstName = Json.str(o, "firstName");
            u.lastName = Json.str(o, "lastName");
            u.description = Json.str(o, "description");
            u.dob = Json.str(o, "dob");
            u.gender = Json.str(o, "gender");
            u.pictureName = Json.str(o, "pictureName");
            u.companyName = Json.str(o, "companyName");
            u.companyLogo = Json.str(o, "companyLogo");
            u.companyId = u.companyName == null ? null : id();
            u.status = "enabled";
            u.createdAt = u.updatedAt = now();
            users.put(u.id, u);
        }
        for (JsonElement e : seed.getAsJsonArray("follows")) {
            JsonArray a = e.getAsJsonArray();
            Follow f = new Follow();
            f.followerId = userByName(a.get(0).getAsString()).id;
            f.followingId = userByName(a.get(1).getAsString()).id;
            f.createdAt = f.updatedAt = now();
            follows.add(f);
        }
        for (JsonElement e : seed.getAsJsonArray("beams")) {
            JsonObject o = e.getAsJsonObject();
            Beam b = new Beam();
            b.id = id();
            b.uuid = uuid();
            b.userId = b.authorId = userByName(Json.str(o, "user")).id;
            b.title = Json.str(o, "title");
            b.description = Json.str(o, "description");
            b.type = Json.str(o, "type");
            b.linkUrl = Json.str(o, "linkUrl");
            b.imageName = Json.str(o, "imageName");
            b.imageFormat = blobs.get(b.imageName).contentType;
            b.hasDonation = Boolean.TRUE.equals(Json.bool(o, "hasDonation"));
            b.donationUrl = Json.str(o, "donationUrl");
            Long raised = Json.num(o, "raisedAmount");
            b.raisedAmount = raised == null ? 0 : raised.intValue();
            b.selected = Boolean.TRUE.equals(Json.bool(o, "selected"));
            b.createdAt = b.updatedAt = now();
            beams.put(b.id, b);
            keys.put("beam:" + Json.str(o, "key"), b.id);
        }
        for (JsonElement e : seed.getAsJsonArray("slideshows")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = id();
            p.uuid = uuid();
            p.userId = p.authorId = userByName(Json.str(o, "user")).id;
            p.description = Json.str(o, "description");
            p.type = Json.str(o, "type");
            p.slideshow = true;
            p.properties = Json.obj("timeInterval", Json.num(o, "timeInterval")).toString();
            for (JsonElement k : o.getAsJsonArray("beams")) {
                p.beamIds.add(keys.get("beam:" + k.getAsString()));
            }
            p.createdAt = p.updatedAt = now();
            posts.put(p.id, p);
            keys.put("post:" + Json.str(o, "key"), p.id);
        }
        for (JsonElement e : seed.getAsJsonArray("published")) {
            JsonArray a = e.getAsJsonArray();
            String type = a.get(1).getAsString();
            publish(userByName(a.get(0).getAsString()), type, keys.get(type + ":" + a.get(2).getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("likes")) {
            JsonArray a = e.getAsJsonArray();
            String type = a.get(1).getAsString();
            like(userByName(a.get(0).getAsString()), type, keys.get(type + ":" + a.get(2).getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonArray a = e.getAsJsonArray();
            String type = a.get(1).getAsString();
            comment(userByName(a.get(0).getAsString()), type, keys.get(type + ":" + a.get(2).getAsString()), a.get(3).getAsString());
        }
        for (JsonElement e : seed.getAsJsonArray("interests")) {
            JsonObject o = e.getAsJsonObject();
            String link = assetLink(Json.str(o, "image"));
            interests.add(Json.obj("id", id(), "name", Json.str(o, "name"), "imageURL", link, "rectangleImageURL", link));
        }
        for (JsonElement e : seed.getAsJsonArray("appeals")) {
            JsonArray pair = e.getAsJsonArray();
            JsonObject row = Json.obj("id", id());
            for (int i = 0; i < 2; i++) {
                JsonObject o = pair.get(i).getAsJsonObject();
                int appealId = id();
                row.add("appeal" + (i + 1), Json.obj("id", appealId, "title", Json.str(o, "title"), "url", assetLink(Json.str(o, "image"))));
            }
            appeals.add(row);
        }
        for (JsonElement e : seed.getAsJsonArray("tutorials")) {
            JsonObject o = e.getAsJsonObject();
            Blob b = blobs.get(Json.str(o, "image"));
            tutorials.add(Json.obj("id", id(), "position", Json.num(o, "position"),
                    "asset", Json.obj("link", assetLink(b.name), "signature", b.signature)));
        }
        for (JsonElement e : seed.getAsJsonArray("installations")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("id", id());
            installations.add(o);
        }
        for (JsonElement e : seed.getAsJsonArray("settings")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("id", id());
            settings.put(Json.str(o, "type"), o);
        }
    }

    // ---- actions shared by the seed and the handlers

    /**
     * Beams a beam or post: the account's device event, a news feed post and the activity (which
     * also notifies the owner when someone else beams it).
     */
    Object[] publish(User me, String type, int contentId) {
        Post post;
        Beam beam = null;
        if ("beam".equals(type)) {
            beam = beam(contentId);
            post = new Post();
            post.id = id();
            post.uuid = uuid();
            post.userId = me.id;
            post.authorId = beam.authorId;
            post.originId = (long) beam.id;
            post.title = beam.title;
            post.description = beam.description;
            post.type = beam.type;
            post.linkUrl = beam.linkUrl;
            post.beamIds.add(beam.id);
            post.createdAt = post.updatedAt = now();
            posts.put(post.id, post);
        } else {
            post = post(contentId);
        }
        Event event = addEvent(me.id, type, contentId);
        int owner = beam != null ? beam.userId : post.userId;
        Activity a = addActivity("post_create", me.id, owner == me.id ? null : owner, beam == null ? null : beam.id, post.id);
        a.eventId = event.id;
        return new Object[]{event, beam, post};
    }

    Mark like(User me, String type, int id) {
        int owner = ownerOf(type, id);
        Mark m = mark(me.id, "like", type, id);
        if (m == null) {
            m = addMark(me.id, "like", type, id);
            if ("beam".equals(type) && owner != me.id) {
                addActivity("beam_like", me.id, owner, id, null);
            }
        }
        return m;
    }

    Mark comment(User me, String type, int id, String text) {
        int owner = ownerOf(type, id);
        Mark m = addMark(me.id, "comment", type, id);
        m.text = text;
        if (owner != me.id) {
            addActivity(type + "_comment", me.id, owner, "beam".equals(type) ? id : null, "post".equals(type) ? id : null);
        }
        return m;
    }

    /** Pages a list: pages count from 1 (0 reads as 1). */
    static <T> List<T> page(List<T> all, int page, int limit) {
        int from = Math.max(page, 1) - 1;
        from *= Math.max(limit, 0);
        if (limit <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** Removes the first element matching; used for un-marking. */
    static <T> boolean removeFirst(List<T> list, java.util.function.Predicate<T> p) {
        for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            if (p.test(it.next())) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}

/*
 * Registers the user, follow, subscribe, block and blacklist routes and answers them from the
 * Store, shaping rows through Views and paging lists with Store.page. A block in either direction
 * hides a user from search and from follow and subscribe calls, though DELETE calls still go
 * through.
 */
package com.evlefen.beam.stubs.server;

import com.evlefen.beam.stubs.server.Json.Fail;
import com.evlefen.beam.stubs.server.Json.Reply;
import com.evlefen.beam.stubs.server.Json.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.evlefen.beam.stubs.server.Json.obj;

/** Users and search, follows, subscriptions, blocks and flags of users, the blacklist. */
final class SocialApi {

    private final Store s;
    private final Views v;

    SocialApi(Store s, Views v) {
        this.s = s;
        this.v = v;
    }

    void register(BackendServer r) {
        r.on("GET", "/api/v1/user", this::users);
        r.on("GET", "/api/v1/user/(\\d+)", this::user);
        r.on("GET", "/api/v1/user/(\\d+)/followers", q -> relations(q, true));
        r.on("GET", "/api/v1/user/(\\d+)/followings", q -> relations(q, false));
        r.on("POST", "/api/v1/user/(\\d+)/follow", this::follow);
        r.on("DELETE", "/api/v1/user/(\\d+)/follow", this::unfollow);
        r.on("POST", "/api/v1/user/(\\d+)/subscribe", this::subscribe);
        r.on("DELETE", "/api/v1/user/(\\d+)/subscribe", this::unsubscribe);
        r.on("POST", "/api/v1/user/(\\d+)/block", this::block);
        r.on("DELETE", "/api/v1/user/(\\d+)/block", this::unblock);
        r.on("GET", "/api/v1/account/blacklist/user", this::blacklist);
    }

    /** search is a JSON object of field → text; a user matches when any field contains its text. */
    private Reply users(Req q) {
        JsonElement search = q.queryJson("search");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.User u : s.users.values()) {
            if (u.id != q.me.id && !s.blocked(q.me.id, u.id) && matches(u, search)) {
                rows.add(v.user(u, q.me.id));
            }
        }
        JsonObject body = Json.list(rows.size(), Store.page(rows, q.queryInt("page", 1), q.queryInt("limit", 20)));
        return Reply.ok(body);
    }

    private static boolean matches(Store.User u, JsonElement search) {
        if (search == null || !search.isJsonObject() || search.getAsJsonObject().size() == 0) {
            return true;
        }
        for (Map.Entry<String, JsonElement> e : search.getAsJsonObject().entrySet()) {
            String text = e.getValue().isJsonPrimitive() ? e.getValue().getAsString().toLowerCase(Locale.US) : "";
            String field;
            switch (e.getKey()) {
                case "username":
                    field = u.username;
                    break;
                case "firstName":
                    field = u.firstName;
                    break;
                case "lastName":
                    field = u.lastName;
                    break;
                case "companyName":
                    field = u.companyName;
                    break;
                case "fullName":
                    field = u.fullName();
                    break;
                default:
                    field = null;
            }
            if (field != null && field.toLowerCase(Locale.US).contains(text)) {
                return true;
            }
        }
        return false;
    }

    private Store.User other(Req q) {
        Store.User u = s.user(q.intGroup(1));
        if (s.blocked(q.me.id, u.id) && !"DELETE".equals(q.method)) {
            throw new Fail(403, "This user is not available");
        }
        return u;
    }

    private Reply user(Req q) {
        Store.User u = s.user(q.intGroup(1));
        if (u.id != q.me.id && s.mark(u.id, "block", "user", q.me.id) != null) {
            throw new Fail(403, "This user is not available");
        }
        return Reply.data(v.user(u, q.me.id));
    }

    private Reply relations(Req q, boolean followers) {
        Store.User u = s.user(q.intGroup(1));
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.follows.size() - 1; i >= 0; i--) {
            Store.Follow f = s.follows.get(i);
            if (followers ? f.followingId == u.id : f.followerId == u.id) {
                rows.add(v.relation(f, followers ? "follower" : "following", q.me.id));
            }
        }
        return Reply.data(Json.list(rows.size(), Store.page(rows, q.queryInt("page", 1), q.queryInt("limit", 20))));
    }

    private Store.Follow startFollowing(Store.User me, Store.User u) {
        if (u.id == me.id) {
            throw new Fail(400, "You cannot follow yourself");
        }
        Store.Follow f = s.follow(me.id, u.id);
        if (f == null) {
            f = new Store.Follow();
            f.followerId = me.id;
            f.followingId = u.id;
            f.createdAt = f.updatedAt = s.now();
            s.follows.add(f);
            s.addActivity("user_follow", me.id, u.id, null, null);
        }
        return f;
    }

    private Reply follow(Req q) {
        Store.Follow f = startFollowing(q.me, other(q));
        return Reply.data(v.relation(f, "following", q.me.id));
    }

    private Reply unfollow(Req q) {
        Store.User u = other(q);
        s.follows.removeIf(f -> f.followerId == q.me.id && f.followingId == u.id);
        if (q.me.streamerId == u.id) {
            q.me.streamerId = 0;
        }
        return Reply.data(obj("followerId", q.me.id, "followingId", u.id, "isFollow", false));
    }

    private Reply subscribe(Req q) {
        Store.User u = other(q);
        if (!u.allowSubscribe) {
            throw new Fail(403, u.username + " does not allow subscriptions");
        }
        Store.Follow f = startFollowing(q.me, u);
        f.subscribe = true;
        f.updatedAt = s.now();
        return Reply.data(v.relation(f, "following", q.me.id));
    }

    private Reply unsubscribe(Req q) {
        Store.User u = other(q);
        Store.Follow f = s.follow(q.me.id, u.id);
        if (f != null) {
            f.subscribe = false;
            f.updatedAt = s.now();
        }
        return Reply.data(obj("followerId", q.me.id, "followingId", u.id, "isSubscribe", false));
    }

    /** With isFlagged true the user is reported; otherwise blocked, which ends follows both ways. */
    private Reply block(Req q) {
        Store.User u = s.user(q.intGroup(1));
        if (u.id == q.me.id) {
            throw new Fail(400, "You cannot block yourself");
        }
        boolean flagged = Boolean.TRUE.equals(Json.bool(q.json(), "isFlagged"));
        String kind = flagged ? "flag" : "block";
        Store.Mark m = s.mark(q.me.id, kind, "user", u.id);
        if (m == null) {
            m = s.addMark(q.me.id, kind, "user", u.id);
            m.flagged = flagged;
        }
        if (!flagged) {
            s.follows.removeIf(f -> f.followerId == q.me.id && f.followingId == u.id
                    || f.followerId == u.id && f.followingId == q.me.id);
            if (q.me.streamerId == u.id) {
                q.me.streamerId = 0;
            }
            if (u.streamerId == q.me.id) {
                u.streamerId = 0;
            }
        }
        return Reply.data(obj("id", m.id, "userId", q.me.id, "blockedUserId", u.id, "isFlagged", flagged));
    }

    private Reply unblock(Req q) {
        int id = q.intGroup(1);
        if (!Store.removeFirst(s.marks, m -> m.userId == q.me.id && "block".equals(m.kind) && "user".equals(m.type) && m.targetId == id)) {
            throw new Fail(404, "This user is not blocked");
        }
        return Reply.data(obj("userId", q.me.id, "unblockedUserId", id));
    }

    private Reply blacklist(Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Mark m : s.marks) {
            Store.User u = s.users.get(m.targetId);
            if (m.userId == q.me.id && "block".equals(m.kind) && "user".equals(m.type) && u != null) {
                rows.add(obj("id", u.id, "username", u.username, "fullName", u.fullName(), "asset", v.asset(u.pictureName)));
            }
        }
        return Reply.ok(Json.list(rows.size(), Store.page(rows, q.queryInt("page", 1), q.queryInt("limit", 20))));
    }
}

/*
 * Handles the account side of the in-memory backend: sign-up and sign-in, token refresh, the
 * caller's own profile, upload slots, mobile and Beam devices, panic settings, notifications and
 * read-only catalogs. register gives BackendServer a path regex and a handler for each route.
 * Routes added with open can be called without a token. Routes added with on get the authenticated
 * user in q.me, and BackendServer runs them while holding the Store's lock. Handlers read and
 * change the shared Store, build user replies through Views, and report errors by throwing Fail
 * with an HTTP code, which the server turns into an error reply.
 */
package com.evlefen.beam.stubs.server;

import com.evlefen.beam.stubs.server.Json.Fail;
import com.evlefen.beam.stubs.server.Json.Reply;
import com.evlefen.beam.stubs.server.Json.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static com.evlefen.beam.stubs.server.Json.bool;
import static com.evlefen.beam.stubs.server.Json.num;
import static com.evlefen.beam.stubs.server.Json.obj;
import static com.evlefen.beam.stubs.server.Json.str;
import static com.evlefen.beam.stubs.server.Json.time;

/**
 * Accounts and tokens, the own profile, uploads slots, devices, panic, admin notifications,
 * mobile devices and the catalogs (interests, appeals, demo tour, installations, settings).
 */
final class AccountApi {

    private static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

    private final Store s;
    private final Views v;

    AccountApi(Store s, Views v) {
        this.s = s;
        this.v = v;
    }

    void register(BackendServer r) {
        r.open("POST", "/api/v1/signup", this::signUp);
        r.open("POST", "/api/v1/signin", this::signIn);
        r.open("POST", "/api/v1/signin/([^/]+)", this::socialSignIn);
        r.open("POST", "/api/v1/account/reset_password/([^/]+)", this::resetPassword);
        r.open("POST", "/api/v1/refresh_token", this::refresh);

        r.on("GET", "/api/v1/account", q -> Reply.data(v.user(q.me, q.me.id)));
        r.on("PUT", "/api/v1/account", this::updateAccount);
        r.on("POST", "/api/v1/account/destroy", this::destroy);
        r.on("DELETE", "/api/v1/account", q -> {
            s.removeUser(q.me, true);
            return Reply.empty(204);
        });
        r.on("POST", "/api/v1/account/picture/upload/?", q -> uploadSlot(q, "avatar"));
        r.on("POST", "/api/v1/beam/upload/?", q -> uploadSlot(q, "beam"));

        r.on("POST", "/api/v1/account/mobile_device", this::mobileDevice);
        r.on("GET", "/api/v1/account/notification", this::notes);
        r.on("PUT", "/api/v1/account/notification/(\\d+)/dismiss", this::dismiss);

        r.on("GET", "/api/v1/account/panic", q -> Reply.data(panic(q.me)));
        r.on("PUT", "/api/v1/account/panic", this::savePanic);
        r.on("POST", "/api/v1/account/panic", this::sendPanic);

        r.on("PUT", "/api/v1/account/beam_device/([^/]+)", this::putDevice);
        r.on("GET", "/api/v1/account/beam_device/([^/]+)", this::getDevice);
        r.on("POST", "/api/v(1|2)/account/beam_device/accessibility", this::accessibility);

        r.on("GET", "/api/v1/interest", q -> catalog(q, s.interests));
        r.on("GET", "/api/v1/appeal_pair", q -> catalog(q, s.appeals));
        r.on("GET", "/api/v1/demo_tour", q -> catalog(q, s.tutorials));
        r.on("GET", "/api/v1/installation", this::installations);
        r.on("GET", "/api/v1/setting/([^/]+)", q -> {
            JsonObject setting = s.settings.get(q.group(1));
            if (setting == null) {
                throw new Fail(404, "No setting " + q.group(1));
            }
            return Reply.data(setting);
        });
    }

    // ---- sign-up, sign-in, tokens

    private JsonObject session(Store.User u) {
        String[] tokens = s.issueTokens(u.id);
        return obj("id", u.id, "username", u.username, "fullName", u.fullName(), "email", u.email,
                "authToken", tokens[0], "refreshToken", tokens[1]);
    }

    private Reply signUp(Req q) {
        JsonObject b = q.json();
        String email = str(b, "email");
        String password = str(b, "password");
        if (email == null || !email.trim().matches(EMAIL)) {
            throw new Fail(400, "A valid e-mail is required");
        }
        if (password == null || password.length() < 6) {
            throw new Fail(400, "The password must have at least 6 characters");
        }
        if (s.userByEmail(email.trim()) != null) {
            throw new Fail(409, "This e-mail is already registered");
        }
        String username = str(b, "username");
        if (username != null && !username.trim().isEmpty() && s.userByName(username.trim()) != null) {
            throw new Fail(409, "This username is already taken");
        }
        Store.User u = newUser(email.trim(), username);
        u.password = password;
        u.firstName = str(b, "firstName");
        u.lastName = str(b, "lastName");
        u.description = str(b, "description");
        u.dob = date(str(b, "dob"));
        String gender = str(b, "gender");
        u.gender = gender == null || gender.isEmpty() ? null : gender;
        String picture = str(b, "picture");
        u.pictureName = picture != null && s.blob(picture) != null ? picture : null;
        s.users.put(u.id, u);
        s.addNote(u.id, "Welcome to Beam, " + u.username + "!");
        return Reply.data(session(u));
    }

    private Store.User newUser(String email, String username) {
        Store.User u = new Store.User();
        u.id = s.id();
        u.email = email;
        String base = username != null && !username.trim().isEmpty() ? username.trim()
                : email != null ? email.substring(0, email.indexOf('@')).replaceAll("[^A-Za-z0-9_.]", "") : "user";
        String name = base.isEmpty() ? "user" : base;
        for (int i = 2; s.userByName(name) != null; i++) {
            name = base + i;
        }
        u.username = name;
        u.createdAt = u.updatedAt = s.now();
        return u;
    }

    private void rememberDevice(JsonObject device, int userId) {
        String uuid = str(device, "uuid");
        if (uuid != null) {
            JsonObject record = obj("uuid", uuid, "platform", str(device, "platform"), "userId", userId,
                    "updatedAt", time(s.now()));
            JsonObject old = s.mobileDevices.get(uuid);
            if (old != null && old.has("token")) {
                record.add("token", old.get("token"));
            }
            s.mobileDevices.put(uuid, record);
        }
    }

    private Reply signIn(Req q) {
        JsonObject b = q.json();
        String email = str(b, "email");
        Store.User u = email == null ? null : s.userByEmail(email.trim());
        if (u == null || u.password == null || !u.password.equals(str(b, "password"))) {
            throw new Fail(401, "Wrong e-mail or password");
        }
        if (b.has("device") && b.get("device").isJsonObject()) {
            rememberDevice(b.getAsJsonObject("device"), u.id);
        }
        return Reply.data(session(u));
    }

    private Reply socialSignIn(Req q) {
        String provider = q.group(1).toLowerCase(Locale.US);
        if (!provider.equals("facebook") && !provider.equals("twitter")) {
            throw new Fail(400, "Unknown provider " + provider);
        }
        JsonObject b = q.json();
        String token = str(b, "token");
        if (token == null || token.isEmpty()) {
            throw new Fail(400, "The " + provider + " token is required");
        }
        String email = str(b, "email");
        Store.User u = null;
        for (Store.User candidate : s.users.values()) {
            if (token.equals(candidate.social.get(provider))) {
                u = candidate;
            }
        }
        if (u == null && email != null && !email.isEmpty()) {
            u = s.userByEmail(email);
        }
        if (u == null) {
            u = newUser(email != null && email.matches(EMAIL) ? email : null,
                    email != null && email.contains("@") ? null : provider + "_user");
            u.status = "new";
            s.users.put(u.id, u);
            s.addNote(u.id, "Welcome to Beam, " + u.username + "!");
        }
        u.social.put(provider, token);
        if (b.has("device") && b.get("device").isJsonObject()) {
            rememberDevice(b.getAsJsonObject("device"), u.id);
        }
        return Reply.data(session(u));
    }

    private Reply resetPassword(Req q) {
        Store.User u = s.userByEmail(q.group(1));
        if (u == null) {
            throw new Fail(404, "No account uses " + q.group(1));
        }
        // Nothing is sent anywhere here: the reply only names the e-mail of the matching account.
        return Reply.data(obj("message", "Instructions to reset the password were sent to " + u.email));
    }

    private Reply refresh(Req q) {
        String token = str(q.json(), "token");
        // Removing the token from refreshTokens makes each refresh token work once, so a second
        // refresh with the same token gets 401.
        Integer userId = token == null ? null : s.refreshTokens.remove(token);
        if (userId == null || !s.users.containsKey(userId)) {
            throw new Fail(401, "Invalid refresh token");
        }
        String[] tokens = s.issueTokens(userId);
        return Reply.data(obj("authToken", tokens[0], "refreshToken", tokens[1]));
    }

    // ---- own account

    private Reply updateAccount(Req q) {
        Store.User me = q.me;
        JsonObject b = q.json();
        String username = str(b, "username");
        if (username != null) {
            username = username.trim();
            Store.User other = s.userByName(username);
            if (username.isEmpty()) {
                throw new Fail(400, "The username must not be empty");
            } else if (other != null && other.id != me.id) {
                throw new Fail(409, "This username is already taken");
            }
            me.username = username;
        }
        String email = str(b, "email");
        if (email != null) {
            Store.User other = s.userByEmail(email);
            if (!email.matches(EMAIL)) {
                throw new Fail(400, "A valid e-mail is required");
            } else if (other != null && other.id != me.id) {
                throw new Fail(409, "This e-mail is already registered");
            }
            me.email = email;
        }
        String picture = str(b, "pictureName");
        if (picture != null) {
            Store.Blob blob = s.blob(picture);
            if (blob == null || blob.bytes == null) {
                throw new Fail(400, "The picture " + picture + " was not uploaded");
            }
            me.pictureName = picture;
        }
        if (b.has("streamerId")) {
            setStreamer(me, num(b, "streamerId"));
        }
        if (str(b, "fullName") != null && !b.has("firstName")) {
            me.firstName = str(b, "fullName");
            me.lastName = null;
        }
        me.firstName = b.has("firstName") ? str(b, "firstName") : me.firstName;
        me.lastName = b.has("lastName") ? str(b, "lastName") : me.lastName;
        me.description = b.has("description") ? str(b, "description") : me.description;
        me.dob = b.has("dob") ? date(str(b, "dob")) : me.dob;
        me.gender = b.has("gender") ? str(b, "gender") : me.gender;
        me.status = str(b, "status") != null ? str(b, "status") : me.status;
        me.isPrivate = flag(b, "isPrivate", me.isPrivate);
        me.enableNotification = flag(b, "enableNotification", me.enableNotification);
        me.allowBeamStream = flag(b, "allowBeamStream", me.allowBeamStream);
        me.allowSubscribe = flag(b, "allowSubscribe", me.allowSubscribe);
        me.interestId = ids(b, "interestId", me.interestId);
        me.appealId = ids(b, "appealId", me.appealId);
        me.updatedAt = s.now();
        return Reply.data(v.user(me, me.id));
    }

    private void setStreamer(Store.User me, Long streamerId) {
        int id = streamerId == null ? 0 : streamerId.intValue();
        if (id > 0 && id != me.streamerId) {
            Store.User streamer = s.user(id);
            if (id == me.id) {
                throw new Fail(400, "You cannot beam stream yourself");
            } else if (!streamer.allowBeamStream || s.blocked(me.id, id)) {
                throw new Fail(403, streamer.username + " does not allow beam streaming");
            }
            s.addActivity("user_beam_stream", me.id, id, null, null);
        }
        me.streamerId = Math.max(id, 0);
    }

    /** Dates are kept and answered as yyyy-MM-dd'T'HH:mm:ss.SSS'Z', whatever ISO form came in. */
    private static String date(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            f.setLenient(false);
            try {
                return time(f.parse(value).getTime());
            } catch (ParseException e) {
                // next pattern
            }
        }
        throw new Fail(400, "dob is not a date: " + value);
    }

    private static boolean flag(JsonObject b, String key, boolean current) {
        Boolean value = bool(b, key);
        return value == null ? current : value;
    }

    private static List<Integer> ids(JsonObject b, String key, List<Integer> current) {
        JsonElement e = b.get(key);
        if (e == null || !e.isJsonArray()) {
            return current;
        }
        List<Integer> out = new ArrayList<>();
        for (JsonElement item : e.getAsJsonArray()) {
            out.add(item.getAsInt());
        }
        return out;
    }

    private Reply destroy(Req q) {
        s.removedAccounts.add(obj("userId", q.me.id, "username", q.me.username,
                "description", str(q.json(), "description"), "removedAt", time(s.now())));
        s.removeUser(q.me, false);
        return Reply.data(obj("id", q.me.id, "username", q.me.username, "fullName", q.me.fullName()));
    }

    /** Hands out a signed link on this server that takes the PUT of the image bytes. */
    private Reply uploadSlot(Req q, String kind) {
        // The slot name joins the kind, the caller's id and the first 10 characters of a fresh
        // Store token, e.g. "avatar-7-" plus those characters.
        String name = kind + "-" + q.me.id + "-" + s.token().substring(0, 10);
        Store.Blob b = s.newBlob(q.me.id, kind, name);
        // The link points at this server's own upload path under s.base, not at any outside
        // storage.
        return Reply.data(obj("link", s.base + "upload/" + name, "signature", b.signature, "name", name));
    }

    // ---- mobile devices, admin notifications

    private Reply mobileDevice(Req q) {
        JsonObject b = q.json();
        String uuid = str(b, "uuid");
        if (uuid == null || uuid.isEmpty()) {
            throw new Fail(400, "uuid is required");
        }
        JsonObject record = obj("uuid", uuid, "platform", str(b, "platform"), "token", str(b, "token"),
                "userId", q.me.id, "updatedAt", time(s.now()));
        s.mobileDevices.put(uuid, record);
        return Reply.data(record);
    }

    private Reply notes(Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = s.notes.size() - 1; i >= 0; i--) {
            Store.Note n = s.notes.get(i);
            if (n.userId == q.me.id && !n.dismissed) {
                rows.add(obj("id", n.id, "message", n.message, "createdAt", time(n.createdAt), "updatedAt", time(n.updatedAt)));
            }
        }
        return Reply.ok(Json.list(rows.size(), Store.page(rows, q.queryInt("page", 1), q.queryInt("limit", 20))));
    }

    private Reply dismiss(Req q) {
        for (Store.Note n : s.notes) {
            if (n.id == q.intGroup(1) && n.userId == q.me.id) {
                n.dismissed = true;
                n.updatedAt = s.now();
                return Reply.data(obj("id", n.id, "dismissed", true));
            }
        }
        throw new Fail(404, "Notification not found");
    }

    // ---- panic

    private JsonObject panic(Store.User me) {
        JsonObject p = s.panics.get(me.id);
        if (p == null) {
            long now = s.now();
            p = obj("id", s.id(), "userId", me.id, "isActivated", false, "isDisabledByAdmin", false,
                    "isEnabled", false, "isFlashEnabled", false, "username", me.username,
                    "createdAt", time(now), "updatedAt", time(now));
            for (int i = 1; i <= 4; i++) {
                p.addProperty("isValidRecepient" + i, false);
            }
            s.panics.put(me.id, p);
        }
        return p;
    }

    private Reply savePanic(Req q) {
        JsonObject p = panic(q.me);
        JsonObject b = q.json();
        for (String key : new String[]{"messageNote", "username"}) {
            if (b.has(key)) {
                p.add(key, b.get(key));
            }
        }
        for (String key : new String[]{"isEnabled", "isFlashEnabled"}) {
            if (bool(b, key) != null) {
                p.addProperty(key, bool(b, key));
            }
        }
        for (int i = 1; i <= 4; i++) {
            if (b.has("recepient" + i)) {
                String phone = str(b, "recepient" + i);
                p.add("recepient" + i, Json.of(phone));
                p.addProperty("isValidRecepient" + i, phone != null && phone.matches("^\\+?[0-9 ()-]{5,20}$"));
            }
        }
        p.addProperty("updatedAt", time(s.now()));
        return Reply.data(p);
    }

    private Reply sendPanic(Req q) {
        JsonObject p = panic(q.me);
        if (!p.get("isEnabled").getAsBoolean() || p.get("isDisabledByAdmin").getAsBoolean()) {
            throw new Fail(400, "The panic button is not enabled");
        }
        String lat = str(q.json(), "gpsLat");
        String lon = str(q.json(), "gpsLon");
        if (lat == null || lon == null) {
            throw new Fail(400, "gpsLat and gpsLon are required");
        }
        p.addProperty("isActivated", true);
        p.addProperty("updatedAt", time(s.now()));
        JsonObject alert = obj("gpsLat", lat, "gpsLon", lon, "mapLink", "https://maps.google.com/?q=" + lat + "," + lon);
        // The alert is only added to s.panicAlerts with the valid recipients; no message is
        // delivered to them.
        s.panicAlerts.add(obj("userId", q.me.id, "alert", alert, "recipients", recipients(p), "at", time(s.now())));
        return Reply.ok(alert);
    }

    private static List<String> recipients(JsonObject p) {
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            if (p.get("isValidRecepient" + i).getAsBoolean()) {
                out.add(str(p, "recepient" + i));
            }
        }
        return out;
    }

    // ---- Beam devices

    private Reply putDevice(Req q) {
        String uuid = q.group(1);
        Store.Device d = s.devices.get(uuid.toLowerCase(Locale.US));
        if (d != null && d.userId != q.me.id) {
            throw new Fail(403, "This Beam belongs to another account");
        }
        if (d == null) {
            d = new Store.Device();
            d.uuid = uuid;
            d.userId = q.me.id;
            d.createdAt = s.now();
            s.devices.put(uuid.toLowerCase(Locale.US), d);
        }
        for (Map.Entry<String, JsonElement> e : q.json().entrySet()) {
            d.fields.add(e.getKey(), e.getValue());
        }
        return Reply.data(device(d));
    }

    private JsonObject device(Store.Device d) {
        JsonObject o = d.fields.deepCopy();
        o.addProperty("uuid", d.uuid);
        o.addProperty("userId", d.userId);
        if (!o.has("mac")) {
            o.addProperty("mac", d.uuid);
        }
        o.addProperty("createdAt", time(d.createdAt));
        return o;
    }

    private Reply getDevice(Req q) {
        Store.Device d = s.devices.get(q.group(1).toLowerCase(Locale.US));
        if (d == null || d.userId != q.me.id) {
            throw new Fail(404, "Beam device not found");
        }
        return Reply.data(device(d));
    }

    /** Of the given addresses, those not paired with another account (v2 adds the stored name). */
    private Reply accessibility(Req q) {
        JsonElement macs = q.json().get("macAddresses");
        if (macs == null || !macs.isJsonArray()) {
            throw new Fail(400, "macAddresses is required");
        }
        List<String> free = new ArrayList<>();
        JsonArray named = new JsonArray();
        for (JsonElement e : macs.getAsJsonArray()) {
            String mac = e.getAsString();
            Store.Device owned = null;
            for (Store.Device d : s.devices.values()) {
                String dMac = str(device(d), "mac");
                if (mac.equalsIgnoreCase(dMac) || mac.equalsIgnoreCase(d.uuid)) {
                    owned = d;
                }
            }
            if (owned == null || owned.userId == q.me.id) {
                free.add(mac);
                named.add(obj("mac", mac, "name", owned == null ? null : str(owned.fields, "name")));
            }
        }
        return "1".equals(q.group(1)) ? Reply.data(obj("macAddresses", free)) : Reply.data(named);
    }

    // ---- catalogs

    private static Reply catalog(Req q, List<JsonObject> rows) {
        return Reply.ok(Json.list(rows.size(), Store.page(rows, q.queryInt("page", 1), q.queryInt("limit", 20))));
    }

    private Reply installations(Req q) {
        String type = q.query("type");
        String active = q.query("active");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : s.installations) {
            if ((type == null || type.equals(str(o, "type"))) && (active == null || active.equals(str(o, "active")))) {
                rows.add(o);
            }
        }
        return Reply.data(rows);
    }
}

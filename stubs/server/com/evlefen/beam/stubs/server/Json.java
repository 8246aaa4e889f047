/*
 * Converts plain Java values into Gson trees and reads single keys back for the handlers, and
 * carries each request and reply. obj drops any pair whose value maps to JSON null. str, bool and
 * num give null for a missing or null key, and bool and num also give null for a non-primitive
 * value. Req.json parses the UTF-8 body on its first call and caches the result, using an empty
 * object when the body is not a JSON object. Reply.error nests the status and message under
 * "error", and Fail carries a status code out of a handler.
 */
package com.evlefen.beam.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;

import okhttp3.HttpUrl;

/** JSON building and reading helpers, plus the request and reply types the handlers use. */
final class Json {

    static final Gson GSON = new Gson();

    private Json() {
    }

    /** Builds an object from key/value pairs; null values are left out. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            JsonElement v = of(keyValues[i + 1]);
            if (!v.isJsonNull()) {
                o.add((String) keyValues[i], v);
            }
        }
        return o;
    }

    static JsonElement of(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object item : (Collection<?>) v) {
                a.add(of(item));
            }
            return a;
        } else if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                o.add(String.valueOf(e.getKey()), of(e.getValue()));
            }
            return o;
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject list(int count, List<? extends JsonElement> rows) {
        return obj("count", count, "rows", rows);
    }

    static String time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsInt() != 0 : Boolean.valueOf(p.getAsString());
    }

    static Long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return null;
        }
        try {
            return e.getAsLong();
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }

    /** One received request, with its route's path groups and the signed-in user (if any). */
    static final class Req {
        final String method;
        final String path;
        final HttpUrl url;
        final okhttp3.Headers headers;
        final byte[] body;
        Matcher match;
        Store.User me;
        private JsonObject json;

        Req(String method, String path, HttpUrl url, okhttp3.Headers headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.url = url;
            this.headers = headers;
            this.body = body;
        }

        String group(int i) {
            return match.group(i);
        }

        int intGroup(int i) {
            try {
                return Integer.parseInt(match.group(i));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        String query(String name) {
            return url == null ? null : url.queryParameter(name);
        }

        int queryInt(String name, int fallback) {
            String v = query(name);
            if (v == null) {
                return fallback;
            }
            try {
                return Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        JsonElement queryJson(String name) {
            return parse(query(name));
        }

        String header(String name) {
            return headers.get(name);
        }

        JsonObject json() {
            if (json == null) {
                JsonElement e = parse(new String(body, StandardCharsets.UTF_8));
                json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }
    }

    /** An answer: a status, a body and its content type. */
    static final class Reply {
        final int code;
        final byte[] body;
        final String contentType;

        Reply(int code, byte[] body, String contentType) {
            this.code = code;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply ok(JsonElement body) {
            return json(200, body);
        }

        static Reply data(Object data) {
            return ok(obj("data", data == null ? new JsonObject() : data));
        }

        static Reply json(int code, JsonElement body) {
            return new Reply(code, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        /** The message comes last: SubscribeToggle reads it up to the closing "}}. */
        static Reply error(int code, String message) {
            return json(code, obj("error", obj("status", code, "message", message)));
        }

        static Reply bytes(byte[] body, String contentType) {
            return new Reply(200, body, contentType);
        }

        static Reply empty(int code) {
            return new Reply(code, new byte[0], null);
        }
    }

    /** Thrown by handlers to answer with an error. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}

package com.evlefen.beam;

import com.evlefen.beam.util.Const;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Accounts of their own at the stand-in server, for tests that follow, block or change settings
 * without touching the seed users other tests read. Signed up and driven over the server's API.
 */
final class Accounts {

    private static final String PASSWORD = "Secret123!";
    private static final AtomicInteger COUNT = new AtomicInteger();

    final int id;
    final String username;
    private final String email;
    private final String token;

    private Accounts(int id, String username, String email, String token) {
        this.id = id;
        this.username = username;
        this.email = email;
        this.token = token;
    }

    /** A new account named prefix + a number unique to this test run, with a seed avatar. */
    static Accounts create(String prefix, String description) {
        String name = prefix + System.nanoTime() % 1_000_000 + "n" + COUNT.incrementAndGet();
        JsonObject body = new JsonObject();
        body.addProperty("email", name + "@beam.test");
        body.addProperty("password", PASSWORD);
        body.addProperty("username", name);
        body.addProperty("description", description);
        body.addProperty("picture", "carol.png");
        JsonObject data = send("POST", "api/v1/signup", body.toString(), null).getAsJsonObject("data");
        return new Accounts(data.get("id").getAsInt(), name, name + "@beam.test", data.get("authToken").getAsString());
    }

    /** Stores this account's tokens in the app, as a finished sign-in does. */
    void signInApp() throws Exception {
        Backend.signIn(email, PASSWORD);
    }

    /** Calls the server as this account; json may be null. Returns the answer's body. */
    JsonObject call(String method, String path, String json) {
        return send(method, path, json, token);
    }

    private static JsonObject send(String method, String path, String json, String token) {
        RequestBody body = json == null && method.equals("GET") ? null
                : RequestBody.create(MediaType.get("application/json"), json == null ? "{}" : json);
        Request.Builder request = new Request.Builder().url(Const.serverUrl("") + path).method(method, body);
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        String answer;
        try {
            answer = new OkHttpClient().newCall(request.build()).execute().body().string();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonElement parsed = new JsonParser().parse(answer);
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }
}

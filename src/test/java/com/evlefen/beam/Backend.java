package com.evlefen.beam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.stubs.server.BackendServer;
import com.evlefen.beam.util.Const;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The stand-in server for the tests: one per test JVM, with the "beam.server" setting pointing at it. */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        // a test with its own @Config runs in its own sandbox, with its own Backend and server; the setting is JVM-wide
        System.setProperty("beam.server", server.url());
        return server;
    }

    /** Signs the seed user in at the server and stores the tokens as a finished sign-in does. */
    public static JsonObject signIn(String email, String password) throws Exception {
        String json = "{\"email\":\"" + email + "\",\"password\":\"" + password
                + "\",\"device\":{\"uuid\":\"test\",\"platform\":\"android\"}}";
        Request request = new Request.Builder().url(Const.serverUrl("") + "api/v1/signin")
                .post(RequestBody.create(MediaType.get("application/json"), json)).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject data = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data");
        AuthRepository auth = AuthRepositoryImpl.getSingleton(RuntimeEnvironment.getApplication());
        auth.setAuthToken(data.get("authToken").getAsString());
        auth.setRefreshToken(data.get("refreshToken").getAsString());
        auth.setUserId(data.get("id").getAsInt());
        auth.setUserName(data.get("username").getAsString());
        auth.setLoggedIn(true);
        auth.setRefreshTokenValid(true);
        return data;
    }

    /** PUTs the bytes to an upload slot's signed link, as the app does; returns the slot's name for the beam. */
    public static String upload(JsonObject slot, String type, byte[] bytes) throws IOException {
        new OkHttpClient().newCall(new Request.Builder().url(slot.get("link").getAsString() + "?" + slot.get("signature").getAsString())
                .put(RequestBody.create(MediaType.get(type), bytes)).build()).execute().close();
        return slot.get("name").getAsString();
    }

    /** Runs the main looper until the condition holds (at most 20 s); the server answers on OkHttp's threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}

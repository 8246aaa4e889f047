package com.evlefen.beam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.services.BeamBluetoothLeService;
import com.evlefen.beam.services.BluetoothLeService;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;
import com.evlefen.beam.util.Const;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The stand-in projector linked to the app as the pairing screen leaves it, and the server's content. */
final class Projector {

    private Projector() {
    }

    /** Connects the app's LE service to the stand-in device and waits for the first setup to end. */
    static BeamDeviceStandIn connect() throws InterruptedException {
        BeamDeviceStandIn device = BeamDeviceStandIn.install(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        BeamBluetoothLeService le = BeamApplication.getLeService();
        le.initialize();
        le.connect(BeamDeviceStandIn.ADDRESS);
        await(() -> sent(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED) > 0 && prefs().getFWVersion() != null);
        return device;
    }

    static SharedPrefManager prefs() {
        return SharedPrefManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, where the device answers, until the condition holds (at most 20 s). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        Backend.await(condition);
    }

    /** How many broadcasts of this action the app has sent. */
    static int sent(String action) {
        return broadcasts(action).size();
    }

    static List<Intent> broadcasts(String action) {
        List<Intent> out = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                out.add(intent);
            }
        }
        return out;
    }

    /** A call to the server as the signed-in user; returns its "data" (a list answers as is). */
    static JsonObject api(String method, String path) throws Exception {
        return api(method, path, "{}");
    }

    static JsonObject api(String method, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(Const.serverUrl("") + path)
                .header("Authorization", "Bearer " + AuthRepositoryImpl.getSingleton(RuntimeEnvironment.getApplication()).getAuthToken());
        if (!"GET".equals(method)) {
            request.method(method, RequestBody.create(MediaType.get("application/json"), json));
        }
        String body = new OkHttpClient().newCall(request.build()).execute().body().string();
        JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
        return reply.has("data") ? reply.getAsJsonObject("data") : reply;
    }

    /** The signed-in user's item of a list ("beam/library", "post/slideshow") with this title or description. */
    static JsonObject library(String list, String name) throws Exception {
        for (JsonElement row : api("GET", "api/v1/account/" + list + "?limit=100").getAsJsonArray("rows")) {
            JsonObject item = row.getAsJsonObject();
            for (String key : new String[]{"title", "description"}) {
                if (item.has(key) && !item.get(key).isJsonNull() && name.equals(item.get(key).getAsString())) {
                    return item;
                }
            }
        }
        throw new AssertionError("no " + list + " " + name);
    }
}

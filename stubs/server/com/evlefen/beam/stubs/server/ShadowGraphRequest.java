package com.evlefen.beam.stubs.server;

import android.os.Handler;
import android.os.Looper;

import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.net.HttpURLConnection;

/**
 * Facebook's Graph server can't be reached here: a "me" request is answered with the fields it asks of {@link #me},
 * through the SDK's own GraphResponse, and its callback runs on the main thread as the SDK's async task does.
 */
@Implements(GraphRequest.class)
public class ShadowGraphRequest {

    public static JSONObject me;

    @RealObject
    private GraphRequest request;

    @Implementation
    protected GraphResponse executeAndWait() {
        if (!"me".equals(request.getGraphPath())) {
            throw new UnsupportedOperationException("no answer for Graph " + request.getGraphPath());
        }
        JSONObject answer = new JSONObject();
        for (String field : request.getParameters().getString("fields", "id,name").split(",")) {
            try {
                answer.putOpt(field.trim(), me.opt(field.trim()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return ReflectionHelpers.callConstructor(GraphResponse.class, ClassParameter.from(GraphRequest.class, request),
                ClassParameter.from(HttpURLConnection.class, null), ClassParameter.from(String.class, answer.toString()),
                ClassParameter.from(JSONObject.class, answer));
    }

    @Implementation
    protected GraphRequestAsyncTask executeAsync() {
        GraphResponse response = executeAndWait();
        new Handler(Looper.getMainLooper()).post(() -> request.getCallback().onCompleted(response));
        return null;
    }
}

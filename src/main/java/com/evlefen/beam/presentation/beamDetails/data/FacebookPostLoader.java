/*
 * Posts one or more bitmaps to the current user's Facebook feed, with a text message. The work
 * starts in the constructor, and only if a current access token exists. Photos are uploaded one at
 * a time with unpublished upload requests. The completion callback of each upload increments index
 * and starts the next one, so the uploads run strictly in sequence. Once index reaches the bitmap
 * count, a feed post is built that refers to the first uploaded photo id, and its result goes to
 * the callback. A failed upload stops the chain at once with onFail.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPostLoader {

    /**
     * Read once in the constructor. A null token ends the work immediately with onFail.
     */
    private AccessToken accessToken;
    @NonNull
    private FacebookPostLoaderCallback callback;
    @NonNull
    private List<Bitmap> bitmaps;
    @NonNull
    private String description;
    @NonNull
    private String url;
    /**
     * Ids returned by successful uploads, in upload order. An upload whose response JSON lacks an
     * "id" adds nothing here.
     */
    private List<String> imagesIds;
    /**
     * Position of the next bitmap to upload. It is also the number of upload callbacks received so
     * far.
     */
    private int index;

    public FacebookPostLoader(@NonNull List<Bitmap> bitmaps, @NonNull FacebookPostLoaderCallback callback, @NonNull String description, @NonNull String url) {
        this.bitmaps = bitmaps;
        this.callback = callback;
        this.description = description;
        this.url = url;
        accessToken = AccessToken.getCurrentAccessToken();
        index = 0;
        imagesIds = new ArrayList<>();

        if(accessToken != null){
            // The constructor starts the network work itself, so callers must not call anything
            // else to begin the post.
            post();
        }else{
            callback.onFail();
        }
    }

    private void post() {
        if(bitmaps.isEmpty()){
            // An empty bitmap list fails at once, without any request being made.
            callback.onFail();
        }else{
            uploadPhoto();
        }
    }

    private void uploadPhoto() {
        if(index < bitmaps.size()){
            Bundle params = new Bundle();
            params.putBoolean("published", false);

            GraphRequest.newUploadPhotoRequest(accessToken, "me/photos", bitmaps.get(index), null, null, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    // Index is advanced before the response is checked, so after a failure it
                    // still counts the failed attempt.
                    index++;

                    if(response.getJSONObject() != null){
                        try {
                            // A JSONException here is swallowed, and the chain moves on to the
                            // next bitmap without an id for this one.
                            imagesIds.add(response.getJSONObject().getString("id"));
                        } catch (JSONException e) {

                        }

                        // Recursing from the completion callback is what orders the uploads. For 3
                        // bitmaps, index goes 0, 1, 2, 3, and at 3 the else branch posts to the
                        // feed.
                        uploadPhoto();
                    }else {
                        Log.e("FacebookPostLoader", "error=" + response.getError());
                        callback.onFail();
                    }
                }
            }).executeAsync();

        }else{
            // Reached only after every bitmap's upload response contained a JSON object.
            sendToFacebook();
        }
    }

    private void sendToFacebook() {
        JsonObject paramsJs = new JsonObject();
        // Description and URL are joined by a newline. For description "Hello" and url U, the
        // message is "Hello" followed by U on the next line.
        paramsJs.addProperty("message", description + "\n" + url);
        JsonArray array = new JsonArray();
        JsonObject objJ = new JsonObject();
        // Only the first collected id is attached, even when several photos were uploaded.
        objJ.addProperty("media_fbid", imagesIds.get(0));
        array.add(objJ);
        // The key "attached_media[0]" holds a one-element array of {"media_fbid": id}.
        paramsJs.add("attached_media[0]", array);

        paramsJs.addProperty("token", accessToken.getToken());

        JSONObject params = null;
        try {
            // GraphRequest.newPostRequest takes an org.json JSONObject, so the Gson object is
            // converted by serializing it to a string and parsing it again.
            params = new JSONObject(paramsJs.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GraphRequest graphRequest = GraphRequest.newPostRequest(accessToken, "/me/feed", params, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                // Any response without an error counts as success. No field of the response body
                // is checked.
                if(response.getError() == null){
                    callback.onSuccess();
                }else{
                    callback.onFail();
                }
            }
        });
        graphRequest.executeAsync();

    }



    public interface FacebookPostLoaderCallback {
        void onSuccess();

        void onFail();
    }
}

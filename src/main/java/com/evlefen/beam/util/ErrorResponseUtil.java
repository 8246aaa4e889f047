/*
 * Turns a failed Retrofit response into ErrorResponseData. It first parses the error body with
 * Gson. If that fails or yields no message, it builds data whose message comes from the HTTP
 * status, so the caller always gets data with a message.
 */
package com.evlefen.beam.util;

import com.evlefen.beam.api.api.model.ErrorResponce;
import com.evlefen.beam.api.api.model.ErrorResponseData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Reads the {"error": {"message": ...}} body of a failed response; never throws.
 */
public class ErrorResponseUtil {

    private static final Gson GSON = new Gson();

    public static ErrorResponseData parseError(Response<?> response) {
        ErrorResponseData data = null;
        try {
            // body.string() consumes the body, so a later read of the same response's error body
            // will not see this content.
            ResponseBody body = response.errorBody();
            if (body != null) {
                ErrorResponce errorResponce = GSON.fromJson(body.string(), ErrorResponce.class);
                if (errorResponce != null) {
                    data = errorResponce.getError();
                }
            }
        } catch (Exception ignored) {
            data = null;
        }
        // The fallback also applies when the server's error object has a missing or empty message.
        if (data == null || data.getMessage() == null || data.getMessage().isEmpty()) {
            JsonObject json = new JsonObject();
            json.addProperty("message", statusMessage(response));
            // The data is built through Gson from a one-property JSON object, so ErrorResponseData
            // needs no constructor or setter here. Only message is filled in.
            data = GSON.fromJson(json, ErrorResponseData.class);
        }
        return data;
    }

    private static String statusMessage(Response<?> response) {
        if (response == null) {
            return "Unknown error";
        }
        String message = response.message();
        // For example, code 404 with "Not Found" gives "Error 404: Not Found", and the same code
        // with no reason phrase gives "Error 404".
        return "Error " + response.code() + (message != null && !message.isEmpty() ? ": " + message : "");
    }
}

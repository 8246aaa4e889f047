/*
 * OkHttp interceptor that sets the User-Agent header of each request to the app's identifier plus
 * the device's Android release.
 */
package com.evlefen.beam.api.data.source.interceptors;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        String headerValue =
                "Beam/1.8.5 (com.evlefen.beam; build:542; Android " + Build.VERSION.RELEASE + ")";

        // header() replaces any existing User-Agent value instead of adding a second one, and the
        // method and body are carried over unchanged.
        Request requestWithUserAgent = originalRequest.newBuilder()
                .header("User-Agent", headerValue)
                .method(originalRequest.method(), originalRequest.body())
                .build();

        return chain.proceed(requestWithUserAgent);
    }
}

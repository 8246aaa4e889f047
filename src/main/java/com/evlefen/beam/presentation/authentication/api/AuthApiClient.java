/*
 * Builds one Retrofit implementation of AuthApiService on first use and returns that same instance
 * on every later call. Requests go through an OkHttp client with 60-second connect and read
 * timeouts. An interceptor marks requests as JSON unless they go to AWS. Replies are parsed with a
 * default Gson, and callbacks run on Const.MAIN_THREAD.
 */
package com.evlefen.beam.presentation.authentication.api;

import com.google.gson.Gson;
import com.evlefen.beam.util.Const;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthApiClient {
    private static AuthApiService sAuthApiService;

    public static AuthApiService getApiServiceClient() {
        if (sAuthApiService == null) {
            final OkHttpClient client = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {

                            String url = chain.request().url().toString();
                            // uploads to AWS go through without the JSON content type header
                            if (url.contains("amazonaws")) {
                                Request request = chain.request().newBuilder()
                                        .build();
                                return chain.proceed(request);
                            } else {
                                // addHeader appends rather than replaces, so a request that
                                // already has a Content-type gets a second one.
                                Request request = chain.request().newBuilder()
                                        .addHeader("Content-type", "application/json")
                                        .build();
                                return chain.proceed(request);
                            }
                        }
                    })
                    .build();

            final Gson gson = new GsonBuilder().create();
            // Endpoint paths that start with a slash resolve against the host root of this base
            // URL; paths without one resolve against the base URL's own path.
            final Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Const.serverUrl("https://api.photostream.example"))
                    .callbackExecutor(Const.MAIN_THREAD)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

            sAuthApiService = retrofit.create(AuthApiService.class);
        }
        return sAuthApiService;
    }

}

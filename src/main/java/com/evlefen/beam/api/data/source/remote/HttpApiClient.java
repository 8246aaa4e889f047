/*
 * Builds a lazily created HttpApiService for fetching arbitrary URLs without DataApiClient's token
 * and authenticator handling. Only the user-agent interceptor and a pass-through network
 * interceptor are added. Read and connect timeouts are 60 seconds; the write timeout keeps
 * OkHttp's default.
 */
package com.evlefen.beam.api.data.source.remote;

import com.evlefen.beam.api.data.source.interceptors.UserAgentHeaderInterceptor;
import com.evlefen.beam.util.Const;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpApiClient {

    private static HttpApiService httpApiService;

    public static HttpApiService getHttpApiClient() {

        // The first call builds the service, and later calls return the cached one.
        if ( httpApiService == null ) {

            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .readTimeout( 60, TimeUnit.SECONDS )
                    .connectTimeout( 60, TimeUnit.SECONDS )
                    .addInterceptor( new UserAgentHeaderInterceptor() )
                    .addNetworkInterceptor( new Interceptor() {
                        @Override
                        public Response intercept( Chain chain ) throws IOException {

                            Request originalRequest = chain.request();

                            // newBuilder().build() copies the request unchanged, so this
                            // interceptor only forwards it.
                            Request request = originalRequest.newBuilder()
                                    .build();

                            return chain.proceed( request );
                        }
                    } )
                    .build();

            Gson gson = new GsonBuilder()
                    .create();

            httpApiService = new Retrofit.Builder()
                    .baseUrl(Const.serverUrl("https://api.evlefen.com"))
                    .callbackExecutor(Const.MAIN_THREAD)
                    .client( mOkHttpClient )
                    .addConverterFactory( GsonConverterFactory.create( gson) )
                    .build()
                    .create( HttpApiService.class );
        }

        return httpApiService;
    }

}

/*
 * Builds the Retrofit clients for the main data API and recovers from expired access tokens for
 * them. getDataApiClient creates one shared DataApiService on its first call, while getRetrofit
 * builds a new Retrofit on every call. Both use the same OkHttp setup: 60-second timeouts, a
 * user-agent application interceptor, connectivity and token network interceptors, and a 401
 * authenticator. When a response comes back 401, the authenticator lets one thread at a time
 * refresh the tokens synchronously through AuthApiClient and store them in the AuthRepository.
 * Other threads that hit a 401 meanwhile wait on a shared ConditionVariable and then retry with
 * the stored token.
 */
package com.evlefen.beam.api.data.source.remote;

import android.content.Context;
import com.evlefen.beam.util.Const;
import android.os.ConditionVariable;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evlefen.beam.api.data.source.interceptors.ConnectivityInterceptor;
import com.evlefen.beam.api.data.source.interceptors.TokenInterceptor;
import com.evlefen.beam.api.data.source.interceptors.UserAgentHeaderInterceptor;
import com.evlefen.beam.presentation.authentication.api.AuthApiClient;
import com.evlefen.beam.presentation.authentication.api.model.RefreshTokenRequestBody;
import com.evlefen.beam.presentation.authentication.api.model.RefreshTokenResponse;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Authenticator;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DataApiClient {

    // used for refresh token task lock
    private static final ConditionVariable LOCK = new ConditionVariable(true);
    /**
     * Set by whichever 401 handler wins compareAndSet(false, true) and cleared in the finally
     * block. Because it and the lock are static, they are shared by every client built here, so at
     * most one refresh runs at a time across all of them.
     */
    private static final AtomicBoolean mIsRefreshing = new AtomicBoolean(false);

    /**
     * Cached after the first getDataApiClient call. The AuthRepository and Context passed on that
     * call are captured by its interceptors and authenticator, and the arguments of later calls
     * are ignored.
     */
    private static DataApiService sDataApiService;

    public static DataApiService getDataApiClient(AuthRepository authRepository,
                                                  Context context) {

        if (sDataApiService == null) {

            // Application interceptors run once per call, before the network interceptors. Network
            // interceptors run in the order added on every network attempt, including the retry
            // the authenticator returns.
            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new UserAgentHeaderInterceptor())
                    .addNetworkInterceptor(new ConnectivityInterceptor(context))
                    .addNetworkInterceptor(new TokenInterceptor(authRepository))
                    .authenticator(getAuthenticator(authRepository))
                    .build();

            Gson gson = new GsonBuilder()
                    .create();

            // Bodies are decoded by a default Gson, and callbacks of enqueued calls run on the
            // Const.MAIN_THREAD executor. create turns the DataApiService annotations into HTTP
            // calls.
            sDataApiService = new Retrofit.Builder()
                    .baseUrl(Const.serverUrl("https://api.evlefen.com"))
                    .callbackExecutor(Const.MAIN_THREAD)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()
                    .create(DataApiService.class);
        }

        return sDataApiService;
    }

    /**
     * Shorthand that passes false for the refreshToken flag.
     */
    public static Retrofit getRetrofit(AuthRepository authRepository,
                                       Context context) {
        return getRetrofit(authRepository, context, false);
    }

    /**
     * Unlike getDataApiClient, this caches nothing and builds a new OkHttpClient and Retrofit on
     * each call, so callers create their own service interfaces from the result. The static lock
     * and flag are still shared with the cached client.
     */
    public static Retrofit getRetrofit(AuthRepository authRepository,
                                       Context context,
                                       boolean refreshToken) {

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new UserAgentHeaderInterceptor())
                .addNetworkInterceptor(new ConnectivityInterceptor(context))
                .addNetworkInterceptor(new TokenInterceptor(authRepository))
                .authenticator(getAuthenticator(authRepository))
                .build();

        Gson gson = new GsonBuilder()
                .create();

        return new Retrofit.Builder()
                .baseUrl(Const.serverUrl("https://api.evlefen.com"))
                .callbackExecutor(Const.MAIN_THREAD)
                .client(mOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    @NonNull
    private static Authenticator getAuthenticator(AuthRepository authRepository) {
        // OkHttp calls authenticate when a response has status 401. Returning a request retries
        // the call with it; returning null gives up and hands the 401 response back to the caller.
        return new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) throws IOException {

                Log.d(DataApiClient.class.getSimpleName(), "[401 ANAUTHORIZED]... trying to refresh token");
                // Stays null when the refresh fails or the wait times out, which ends the retry.
                Request request = null;

                // mark as refreshing in progress, if already refreshing then other thread will come here with same isRefreshInProgress=false
                boolean isRefreshInProgress = mIsRefreshing.compareAndSet(false, true);

                // True only for the thread that flipped the flag from false to true. Every thread
                // arriving while the flag is set takes the waiting branch.
                if (isRefreshInProgress) {

                    // get new access token
                    LOCK.close();
                    // LOCK was closed just before this so that waiters block. The finally reopens
                    // it and clears the flag even when execute throws IOException or the refresh
                    // returns early. Without that, later 401 handlers would each wait out their
                    // timeout, and the flag would stay set, so no later refresh could start.
                    try {

                    // refresh token sync
                    RefreshTokenRequestBody requestBody = new RefreshTokenRequestBody();
                    requestBody.setToken(authRepository.getRefreshToken());

                    Call<RefreshTokenResponse> call = AuthApiClient.
                            getApiServiceClient()
                            .refreshToken(requestBody);

                    // Runs synchronously on the OkHttp thread that received the 401, through
                    // AuthApiClient's service rather than this client.
                    retrofit2.Response<RefreshTokenResponse> responseRefreshToken = call.execute();

                    // refresh is failed
                    if (!responseRefreshToken.isSuccessful()) {
                        Log.i(getClass().getSimpleName(), "[REFRESH TOKEN] token updated...fail");

                        // Records the failure in the repository and returns null, so this call
                        // ends with its 401. The finally block still releases any waiters.
                        authRepository.setRefreshTokenValid(false);

                        return null;
                    }

                    Log.i(getClass().getSimpleName(), "[REFRESH TOKEN] token updated...done");

                    String newAuthToken = responseRefreshToken.body().getData().getAuthToken();
                    String newRefreshToken = responseRefreshToken.body().getData().getRefreshToken();

                    // Both tokens are stored before LOCK opens, so waiting threads that wake up
                    // read the new auth token from the repository.
                    authRepository.setRefreshTokenValid(true);
                    authRepository.setAuthToken(newAuthToken);
                    authRepository.setRefreshToken(newRefreshToken);

                    // Rebuilds the failed request with the new bearer token. OkHttp then sends it
                    // through the network interceptors again.
                    request = response.request()
                            .newBuilder()
                            .addHeader("Content-type", "application/json")
                            .addHeader("Authorization", "Bearer " + newAuthToken)
                            .build();

                    } finally {
                        LOCK.open();
                        mIsRefreshing.set(false);
                    }

                } else {

                    // wait for refreshing is finishing

                    boolean isBlock = LOCK.block(10000);

                    // block returns false if LOCK is still closed after 10,000 ms; request then
                    // stays null and this call gives up. When no refresh is running, LOCK is open
                    // and block returns true at once.
                    if (isBlock) {

                        // Uses whatever token the repository holds now, which is the refreshed one
                        // if the other thread's refresh succeeded.
                        request = response.request()
                                .newBuilder()
                                .addHeader("Content-type", "application/json")
                                .addHeader("Authorization", "Bearer " + authRepository.getAuthToken())
                                .build();
                    }
                }


                return request;
            }
        };
    }
}

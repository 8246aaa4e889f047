/*
 * Reads the token from AuthRepository on every request, so a token saved or cleared later applies
 * to the next call without rebuilding the client.
 */
package com.evlefen.beam.api.data.source.interceptors;

import android.text.TextUtils;

import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the stored auth token on every request as a bearer Authorization header.
 */
public class TokenInterceptor implements Interceptor {

    private final AuthRepository authRepository;

    public TokenInterceptor(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        String authToken = authRepository.getAuthToken();
        // A null or empty token sends the original request unchanged.
        if (TextUtils.isEmpty(authToken)) {
            return chain.proceed(originalRequest);
        }

        // header replaces any Authorization value already on the request rather than adding a
        // second one.
        Request requestWithToken = originalRequest.newBuilder()
                .header("Authorization", "Bearer " + authToken)
                .build();

        return chain.proceed(requestWithToken);
    }
}

/*
 * Declares the stored session values that the auth code reads and writes: device uuid, auth and
 * refresh tokens, the logged-in and refresh-token-valid flags, and the user name and id.
 */
package com.evlefen.beam.presentation.authentication.data.source;

import android.support.annotation.NonNull;

/**
 * Contains only Auth related methods.
 */
public interface AuthRepository {

    String getDeviceUuid();

    String getAuthToken();

    void setAuthToken(String authToken);

    String getRefreshToken();

    void setRefreshToken(String refreshToken);

    boolean isLoggedIn();

    void setLoggedIn(boolean isLoggedIn);

    boolean isRefreshTokenValid();

    void setRefreshTokenValid(boolean refreshTokenValid);

    void setUserName(@NonNull String userName);

    void setUserId(int userId);
}

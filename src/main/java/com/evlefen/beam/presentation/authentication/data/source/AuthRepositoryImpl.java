/*
 * Implements AuthRepository by handing every call straight to a SharedPrefManager, so values
 * written here are the same ones read through that manager elsewhere. Instances come from the
 * constructor or from getSingleton, which wraps the context's SharedPrefManager.
 */
package com.evlefen.beam.presentation.authentication.data.source;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;

import javax.inject.Singleton;

@Singleton
public class AuthRepositoryImpl implements AuthRepository {
    private static AuthRepositoryImpl authRepository;
    private final SharedPrefManager mSharedPrefManager;

    /**
     * Takes the preference manager that backs every getter and setter; all state lives there, not
     * in this object.
     */
    public AuthRepositoryImpl(SharedPrefManager sharedPrefManager) {
        mSharedPrefManager = sharedPrefManager;
    }

    /**
     * Returns the static instance when one is set; otherwise it returns a new repository over
     * SharedPrefManager.getInstance(context).
     */
    public static AuthRepository getSingleton(Context context) {
        return authRepository != null ?
                authRepository :
                new AuthRepositoryImpl(SharedPrefManager.getInstance(context));
    }

    @Override
    public String getDeviceUuid() {
        return mSharedPrefManager.getDeviceUuid();
    }

    @Override
    public String getAuthToken() {
        return mSharedPrefManager.getAuthToken();
    }

    /**
     * Only stores the token. The logged-in and refresh-valid flags are not touched, and callers
     * set them separately.
     */
    @Override
    public void setAuthToken(String authToken) {
        mSharedPrefManager.setAuthToken(authToken);

    }

    @Override
    public String getRefreshToken() {
        return mSharedPrefManager.getRefreshToken();
    }

    @Override
    public void setRefreshToken(String refreshToken) {
        mSharedPrefManager.setRefreshToken(refreshToken);
    }

    @Override
    public boolean isLoggedIn() {
        return mSharedPrefManager.isLoggedIn();
    }

    @Override
    public void setLoggedIn(boolean isLoggedIn) {
        mSharedPrefManager.setLoggedIn(isLoggedIn);
    }

    @Override
    public boolean isRefreshTokenValid() {
        return mSharedPrefManager.isRefreshTokenValid();
    }

    @Override
    public void setRefreshTokenValid(boolean refreshTokenValid) {
        mSharedPrefManager.setRefreshTokenValid(refreshTokenValid);
    }

    /**
     * userName is marked NonNull, so callers must pass a value; this method passes it on without
     * checking.
     */
    @Override
    public void setUserName(@NonNull String userName) {
        mSharedPrefManager.setUserName(userName);
    }

    @Override
    public void setUserId(int userId) {
        mSharedPrefManager.setUserId(userId);
    }
}

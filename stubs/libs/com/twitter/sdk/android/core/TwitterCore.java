// Stand-in for Twitter Kit's TwitterCore, written for this project.
package com.twitter.sdk.android.core;

/**
 * Process-wide entry point that owns the Twitter session manager.
 */
public class TwitterCore {

    private static TwitterCore instance;

    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}

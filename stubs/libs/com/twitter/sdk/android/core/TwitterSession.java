// Stand-in for Twitter Kit's TwitterSession, written for this project.
package com.twitter.sdk.android.core;

/**
 * A signed-in Twitter user: the user's id and name and the token pair that authorizes requests.
 */
public class TwitterSession {

    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;
    /** Stand-in only: the e-mail address Twitter holds for this account, which requestEmail answers. */
    private final String email;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        this(authToken, userId, userName, null);
    }

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName, String email) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
        this.email = email;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }
}

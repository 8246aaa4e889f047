// Stand-in for Twitter Kit's Callback, written for this project.
package com.twitter.sdk.android.core;

/**
 * Receives the outcome of a Twitter Kit request: exactly one of success or failure is called.
 */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}

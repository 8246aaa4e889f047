// Stand-in for Twitter Kit's Result, written for this project.
package com.twitter.sdk.android.core;

/**
 * The value a successful request delivered.
 */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}

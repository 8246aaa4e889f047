// Stand-in for Twitter Kit's SessionManager, written for this project.
package com.twitter.sdk.android.core;

/**
 * Holds the active session in memory.
 */
public class SessionManager<T> {

    private T activeSession;

    public synchronized T getActiveSession() {
        return activeSession;
    }

    public synchronized void setActiveSession(T session) {
        if (session == null) {
            throw new IllegalArgumentException("Session must not be null!");
        }
        activeSession = session;
    }

    public synchronized void clearActiveSession() {
        activeSession = null;
    }
}

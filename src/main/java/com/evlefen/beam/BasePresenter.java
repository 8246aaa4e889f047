package com.evlefen.beam;

/**
 * Base of every contract's presenter. Views call onStop when they go away, and the presenter then
 * drops its view.
 */
public interface BasePresenter {

    void onStop();
}

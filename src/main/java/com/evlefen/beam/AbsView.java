package com.evlefen.beam;

/**
 * Declares no members; implementing it only marks a class as a view.
 */
public interface AbsView {
    //view interface for MVP
}

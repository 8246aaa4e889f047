package com.evlefen.beam.presentation.other.user.profile.model;

/**
 * Request body of block and flag: flagged reports the user or content, otherwise it is only
 * blocked.
 */
public class FlagUserModel {

    private boolean isFlagged;

    public void setFlagged(boolean flagged) {
        isFlagged = flagged;
    }
}

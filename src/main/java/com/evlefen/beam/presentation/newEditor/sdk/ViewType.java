package com.evlefen.beam.presentation.newEditor.sdk;

/**
 * ViewType - types of BEAM parts
 * - EMOJI,
 * - BORDER
 * - TEXT,
 * - DRAWING,
 * - PICTURE
 */

public enum ViewType {
    /**
     * Reordering changes each constant's ordinal().
     */
    DRAWING, TEXT, EMOJI, BORDER, PICTURE;
}

/*
 * The kinds that a StackObject reports through getType; Unknown is the value the base class
 * returns.
 */
package com.evlefen.beam.presentation.newEditor.sdk.stack;

public enum BeamStackType {

    Border,
    Path,
    Emoji,
    Img,
    Drawing,
    Picture,
    GPUFilters,
    Search,
    Text,
    Color,
    Zoom,
    Drag,
    Unknown

}

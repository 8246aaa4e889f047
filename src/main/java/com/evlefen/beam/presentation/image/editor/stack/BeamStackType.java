/*
 * Tags each kind of StackObject so that BeamStack can find entries of one kind in its undo list
 * through getType.
 */
package com.evlefen.beam.presentation.image.editor.stack;

public enum BeamStackType {

    Border,
    Path,
    Emoji,
    Img,

    Brightness,
    Contrast,
    Saturation,
    Hue,
    Shadows,
    Highlights,
    Exposure,
    Transparency,
    GPUImage,
    Search,
    Text,
    Color,
    Zoom,
    Drag,
}

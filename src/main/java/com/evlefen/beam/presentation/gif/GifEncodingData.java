/*
 * Holds the frames kept by an encode task and the output file path.
 */
package com.evlefen.beam.presentation.gif;

public class GifEncodingData {
    public ImageFrame[] data;
    public String path;
}

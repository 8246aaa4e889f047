package com.evlefen.beam.presentation.slideShow.data;

/**
 * Value type of DragTargetAdapter's slot index map; the adapter declares the map but never
 * stores an entry, so no members are needed.
 */
public class Index {
}

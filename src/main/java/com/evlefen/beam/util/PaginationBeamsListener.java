package com.evlefen.beam.util;

import android.support.v7.widget.GridLayoutManager;

/**
 * Endless scrolling for a grid of beams: the same paging as PaginationListener, which screens
 * restart with resetState after a reload.
 */
public abstract class PaginationBeamsListener extends PaginationListener {

    public PaginationBeamsListener(GridLayoutManager layoutManager) {
        super(layoutManager);
    }
}

package com.evlefen.beam.util.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean isList = false;

    public SpacesItemDecoration(int space, boolean isList) {
        this.space = space;
        this.isList = isList;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Top and bottom are both set, so adjacent rows are 2 × space apart. With space 8, that is
        // 16 between rows and 8 at the outer edges.
        outRect.top = space;

        // In grid mode every cell gets a left and a right offset, so columns are also 2 × space
        // apart.
        if (!isList) {
            outRect.left = space;
        }
        outRect.right = space;
        outRect.bottom = space;


        // In list mode only the first item gets a left offset, so neighbours don't get double space

        if (isList && parent.getChildLayoutPosition(view) == 0) {
            outRect.left = space;
        }


    }
}

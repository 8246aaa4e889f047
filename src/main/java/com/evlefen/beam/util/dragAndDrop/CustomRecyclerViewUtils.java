package com.evlefen.beam.util.dragAndDrop;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView hit testing on the children's layout bounds, ignoring their current translation.
 */
public class CustomRecyclerViewUtils {

    private CustomRecyclerViewUtils() {
    }

    @Nullable
    public static RecyclerView.ViewHolder findChildViewHolderUnderWithoutTranslation(@NonNull RecyclerView recyclerView, float x, float y) {
        // Topmost child first, as RecyclerView.findChildViewUnder does.
        for (int i = recyclerView.getChildCount() - 1; i >= 0; i--) {
            View child = recyclerView.getChildAt(i);
            if (x >= child.getLeft() && x <= child.getRight()
                    && y >= child.getTop() && y <= child.getBottom()) {
                return recyclerView.getChildViewHolder(child);
            }
        }
        return null;
    }
}

// Stand-in for carousellayoutmanager's DefaultChildSelectionListener, written for this project.
package com.azoft.carousellayoutmanager;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Click handling for carousel children: a click on the centred item goes to the listener, a click
 * on any other item scrolls that item to the centre.
 */
public class DefaultChildSelectionListener {

    private final OnCenterItemClickListener listener;
    private final RecyclerView recyclerView;
    private final CarouselLayoutManager layoutManager;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onChildClicked(v);
        }
    };

    private DefaultChildSelectionListener(@NonNull OnCenterItemClickListener listener,
                                          @NonNull RecyclerView recyclerView,
                                          @NonNull CarouselLayoutManager layoutManager) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(onClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public static DefaultChildSelectionListener initCenterItemListener(@NonNull OnCenterItemClickListener listener,
                                                                       @NonNull RecyclerView recyclerView,
                                                                       @NonNull CarouselLayoutManager layoutManager) {
        return new DefaultChildSelectionListener(listener, recyclerView, layoutManager);
    }

    private void onChildClicked(View view) {
        int position = recyclerView.getChildLayoutPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == layoutManager.getCenterItemPosition()) {
            listener.onCenterItemClicked(recyclerView, layoutManager, view);
            return;
        }
        // Scrolls by the pixel gap between the clicked child's centre and the padded centre of the
        // list, for example 700 - 540 = 160; the library instead asks the RecyclerView to
        // smooth-scroll to the clicked position.
        int childCenterX = (layoutManager.getDecoratedLeft(view) + layoutManager.getDecoratedRight(view)) / 2;
        int childCenterY = (layoutManager.getDecoratedTop(view) + layoutManager.getDecoratedBottom(view)) / 2;
        if (layoutManager.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
            int centerX = layoutManager.getPaddingLeft()
                    + (layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight()) / 2;
            recyclerView.smoothScrollBy(childCenterX - centerX, 0);
        } else {
            int centerY = layoutManager.getPaddingTop()
                    + (layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom()) / 2;
            recyclerView.smoothScrollBy(0, childCenterY - centerY);
        }
    }

    public interface OnCenterItemClickListener {

        void onCenterItemClicked(@NonNull RecyclerView recyclerView, @NonNull CarouselLayoutManager carouselLayoutManager,
                                 @NonNull View v);
    }
}

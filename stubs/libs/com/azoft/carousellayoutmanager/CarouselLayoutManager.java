// Stand-in for carousellayoutmanager's CarouselLayoutManager, written for this project.
package com.azoft.carousellayoutmanager;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the items out in one row (or column) around a centre item, all items the size of the
 * first. Scrolling moves the row; in circle mode it wraps around endlessly. After each layout
 * the PostLayoutListener gives every child a transformation from its distance to the centre,
 * measured in items.
 */
public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int INVALID_POSITION = -1;

    private final int orientation;
    private final boolean circleLayout;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private int maxVisibleItems = 2;

    private int itemSize;
    private int scrollOffset;
    private int centerItemPosition = INVALID_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("orientation should be HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
        this.circleLayout = circleLayout;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    /**
     * How many items are laid out on each side of the centre item.
     */
    public void setMaxVisibleItems(int maxVisibleItems) {
        if (maxVisibleItems <= 0) {
            throw new IllegalArgumentException("maxVisibleItems can't be less than 1");
        }
        this.maxVisibleItems = maxVisibleItems;
        requestLayout();
    }

    public void addOnItemSelectionListener(@NonNull OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    public int getCenterItemPosition() {
        return centerItemPosition;
    }

    /**
     * Distance in pixels to scroll so that the nearest item sits exactly in the centre.
     */
    int getOffsetToCenter() {
        if (itemSize == 0) {
            return 0;
        }
        return Math.round((float) scrollOffset / itemSize) * itemSize - scrollOffset;
    }

    int getOrientation() {
        return orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL && getChildCount() > 0;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL && getChildCount() > 0;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            selectCenterItem(INVALID_POSITION);
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View probe = recycler.getViewForPosition(0);
        addView(probe);
        measureChildWithMargins(probe, 0, 0);
        itemSize = orientation == HORIZONTAL ? getDecoratedMeasuredWidth(probe) : getDecoratedMeasuredHeight(probe);
        detachAndScrapView(probe, recycler);

        scrollOffset = normalizeOffset(scrollOffset, count);
        fill(recycler, count);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (getChildCount() == 0 || itemSize == 0 || count == 0) {
            return 0;
        }
        int newOffset = normalizeOffset(scrollOffset + delta, count);
        int consumed = circleLayout ? delta : newOffset - scrollOffset;
        scrollOffset = newOffset;
        fill(recycler, count);
        return consumed;
    }

    private int normalizeOffset(int offset, int count) {
        if (itemSize == 0) {
            return 0;
        }
        if (circleLayout) {
            int total = count * itemSize;
            return ((offset % total) + total) % total;
        }
        return Math.max(0, Math.min(offset, (count - 1) * itemSize));
    }

    private void fill(RecyclerView.Recycler recycler, int count) {
        detachAndScrapAttachedViews(recycler);
        if (itemSize > 0) {
            float center = (float) scrollOffset / itemSize;
            int first = (int) Math.floor(center) - maxVisibleItems;
            int last = (int) Math.ceil(center) + maxVisibleItems;
            if (circleLayout && last - first + 1 > count) {
                first = Math.round(center) - (count - 1) / 2;
                last = first + count - 1;
            }
            int centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
            for (int i = first; i <= last; i++) {
                int position = circleLayout ? ((i % count) + count) % count : i;
                if (position < 0 || position >= count) {
                    continue;
                }
                View child = recycler.getViewForPosition(position);
                addView(child);
                measureChildWithMargins(child, 0, 0);
                int width = getDecoratedMeasuredWidth(child);
                int height = getDecoratedMeasuredHeight(child);
                float diff = i - center;
                // Items sit evenly, one item size apart for each unit of distance from the centre,
                // so an item two places off is shifted 2 * itemSize pixels; the library's layout
                // instead spaces them by a smoothed, non-linear function of that distance.
                int shift = Math.round(diff * itemSize);
                int left = centerX - width / 2 + (orientation == HORIZONTAL ? shift : 0);
                int top = centerY - height / 2 + (orientation == VERTICAL ? shift : 0);
                layoutDecoratedWithMargins(child, left, top, left + width, top + height);
                transform(child, diff);
            }
            selectCenterItem(((Math.round(center) % count) + count) % count);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void transform(View child, float itemPositionToCenterDiff) {
        ItemTransformation transformation = postLayoutListener == null ? null
                : postLayoutListener.transformChild(child, itemPositionToCenterDiff, orientation);
        child.setScaleX(transformation == null ? 1f : transformation.scaleX);
        child.setScaleY(transformation == null ? 1f : transformation.scaleY);
        child.setTranslationX(transformation == null ? 0f : transformation.translationX);
        child.setTranslationY(transformation == null ? 0f : transformation.translationY);
    }

    private void selectCenterItem(int position) {
        if (position == centerItemPosition) {
            return;
        }
        centerItemPosition = position;
        for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
            listener.onCenterItemChanged(position);
        }
    }

    public interface PostLayoutListener {

        ItemTransformation transformChild(@NonNull View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {

        void onCenterItemChanged(int adapterPosition);
    }
}

/*
 * Shows every adapter item as a child view and scrolls the children sideways under a finger drag.
 * setAdapter registers an observer, and any data change rebuilds all children from scratch.
 * onMeasure then sizes one uniform cell from the largest child. onLayout fills as many rows as fit
 * the height, column by column, and derives the scroll limit. onInterceptTouchEvent and
 * onTouchEvent share downX, lastX and dragging: a move past the touch slop becomes a drag, and a
 * release without a drag becomes an item click found by hit testing.
 */
package com.evlefen.beam.presentation.image.editor.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Grid that scrolls sideways. It fills as many rows as fit its height, lays the items out column by
 * column and keeps every item view as a direct child, so an item's parent is the grid itself.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * The widest and tallest child of the last measure pass; every item is placed on this grid,
     * whatever its own size.
     */
    private int cellWidth;
    private int cellHeight;
    /**
     * The furthest scrollX, set in onLayout. Drags and setSelection clamp to 0..maxScrollX, so
     * they only scroll once a layout has computed it.
     */
    private int maxScrollX;
    private float downX;
    private float lastX;
    private boolean dragging;
    private final int touchSlop;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildChildren();
        }

        @Override
        public void onInvalidated() {
            rebuildChildren();
        }
    };

    public TwoWayGridView(Context context) {
        this(context, null);
    }

    public TwoWayGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoWayGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered first, so its later changes no longer rebuild this grid.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
        }
        // A new data set starts at its first column.
        scrollTo(0, 0);
        rebuildChildren();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /**
     * Scrolls so that the column holding the position comes into view.
     */
    @Override
    public void setSelection(int position) {
        int rows = getRowCount();
        // Example: with 3 rows and 100 px cells, position 7 is in column 2, so the target is 200,
        // then clamped to maxScrollX.
        scrollTo(Math.max(0, Math.min(maxScrollX, (position / rows) * cellWidth)), 0);
    }

    private void rebuildChildren() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each item gets a freshly built view (convertView is null) and is added in
                // adapter order, which onLayout and clickItemAt rely on to map a child index to a
                // position.
                View child = adapter.getView(i, null, this);
                ViewGroup.LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = generateDefaultLayoutParams();
                }
                addViewInLayout(child, i, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children get an unspecified width and at most the content height, so each reports its
        // natural size.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
        cellWidth = 0;
        cellHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, childWidthSpec, childHeightSpec);
            cellWidth = Math.max(cellWidth, child.getMeasuredWidth());
            cellHeight = Math.max(cellHeight, child.getMeasuredHeight());
        }
        // With an unspecified width, the grid asks for one column per child, as if all children
        // sat in a single row; otherwise it takes the width it is offered.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? cellWidth * getChildCount() + getPaddingLeft() + getPaddingRight()
                : MeasureSpec.getSize(widthMeasureSpec);
        int height = heightMode == MeasureSpec.EXACTLY
                ? heightSize
                : cellHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    private int getRowCount() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Falls back to one row before any measure, with no children, or when the grid is shorter
        // than a cell. Example: 250 px of content height and 80 px cells give 3 rows.
        if (cellHeight <= 0 || contentHeight < cellHeight) {
            return 1;
        }
        return contentHeight / cellHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int rows = getRowCount();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Index i goes to column i / rows and row i % rows, so items fill top to bottom and
            // then move right; with 3 rows, item 4 sits in column 1, row 1.
            int childLeft = getPaddingLeft() + (i / rows) * cellWidth;
            int childTop = getPaddingTop() + (i % rows) * cellHeight;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        // Ceiling division: 7 items in 3 rows need 3 columns. The scroll limit is the content
        // width minus the view width, never below 0.
        int columns = (count + rows - 1) / rows;
        maxScrollX = Math.max(0, columns * cellWidth + getPaddingLeft() + getPaddingRight() - (right - left));
        // Pulls the view back when the data shrinks or the view widens past the current scroll.
        if (getScrollX() > maxScrollX) {
            scrollTo(maxScrollX, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts. Once the slop is passed, the gesture is taken
                // from the children and continues in onTouchEvent; lastX is set here so the first
                // scroll step starts from this point rather than from downX.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = event.getX();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastX = x;
                dragging = false;
                // Claims the event stream even on a bare down, so the up arrives here for click
                // detection.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger left increases scrollX. Example: scrollX 50, lastX 300 and
                    // x 280 give a target of 70.
                    int target = (int) (getScrollX() + lastX - x);
                    scrollTo(Math.max(0, Math.min(maxScrollX, target)), 0);
                    // Keeps an ancestor from taking over the gesture once scrolling has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // Adds the scroll offset, since child bounds are laid out in unscrolled
                    // content coordinates.
                    clickItemAt((int) x + getScrollX(), (int) event.getY() + getScrollY());
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void clickItemAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                // Without an adapter, the position is used as the id.
                performItemClick(child, i, adapter != null ? adapter.getItemId(i) : i);
                return;
            }
        }
    }
}

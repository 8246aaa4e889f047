/*
 * A scroll listener that requests the next page when the last visible item comes within a
 * threshold of the end. It stays in the loading state until the item count grows past the count it
 * last saw. A drop in the count is treated as a reload and sends paging back to page 1, and
 * resetState does the same explicitly.
 */
package com.evlefen.beam.util;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Endless scrolling: asks for the next page (page 1 is loaded by the screen itself) when the list nears its end.
 */
public abstract class PaginationListener extends RecyclerView.OnScrollListener {

    private static final int STARTING_PAGE = 1;
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private final int visibleThreshold;
    private int currentPage = STARTING_PAGE;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public PaginationListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        // The threshold counts items, so a grid of 3 spans waits for 15 items (5 rows) from the
        // end.
        this.visibleThreshold = VISIBLE_THRESHOLD * spanCount;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        // A shrinking count means the data was replaced. If the list is now empty, loading stays
        // true until page 1 arrives.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = STARTING_PAGE;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        // Growth means the pending page arrived, so a new request may be made.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // For example, with 20 items, a threshold of 5 and item 15 the last visible, 15 + 5 >= 20
        // requests page 2. If a page adds no items, loading stays true and no further pages are
        // requested.
        if (!loading && lastVisibleItemPosition + visibleThreshold >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    /**
     * Call this after clearing or reloading the list, so the next load counts from page 1 again.
     */
    public void resetState() {
        currentPage = STARTING_PAGE;
        previousTotalItemCount = 0;
        loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}

package com.evlefen.beam.presentation.giphySearch.ui.grid;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    public static String TAG = EndlessRecyclerOnScrollListener.class.getSimpleName();

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private final int visibleThreshold;
    // The current offset index of data you have loaded
    private int current_page = 0;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    private StaggeredGridLayoutManager mLayoutManager;

    public EndlessRecyclerOnScrollListener(StaggeredGridLayoutManager layoutManager, int visibleThreshold) {
        this.mLayoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * Returns the largest per-span position, e.g. {7, 9} gives 9; an empty array gives 0.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxPosition = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxPosition = lastVisibleItemPositions[i];
            } else if (lastVisibleItemPositions[i] > maxPosition) {
                maxPosition = lastVisibleItemPositions[i];
            }
        }
        return maxPosition;
    }

    int visibleItemCount;
    int firstVisibleItem;
    int totalItemCount;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        int totalItemCount = mLayoutManager.getItemCount();
        int[] lastVisibleItemPositions = mLayoutManager.findLastVisibleItemPositions(null);
        // get maximum element within the list
        int lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        // The item count shrank, e.g. the list was cleared for a new query, so paging restarts.
        // Loading is re-armed only when empty, so the next growth counts as the first page
        // arriving.
        if (totalItemCount < previousTotal) {
            current_page = 0;
            previousTotal = 0;
            if (totalItemCount == 0) {
                loading = true;
            }
        }


        // The count grew past the last recorded total, so the requested page has arrived.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }


        // With threshold 5 and 20 items, last visible position 16 gives 21 > 20 and requests a
        // page; position 0 or an empty list never does.
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount && lastVisibleItemPosition > 0 && totalItemCount > 0) {
            current_page++;
            onLoadMore(current_page);
            // Blocks further requests until the item count grows again.
            loading = true;
        }

    }

    public abstract void onLoadMore(int currentPage);

    public void reset() {
        this.loading = true;
        this.current_page = 0;
        this.previousTotal = 0;
    }
}

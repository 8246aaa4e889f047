/*
 * Callback interface whose one method, onLoadMoreItems, takes and returns nothing.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.view.pagination;

public interface PagingListener {
    void onLoadMoreItems();
}

/*
 * Contract for an adapter that takes a nullable PagingListener and a boolean show flag.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.view.pagination;

import android.support.annotation.Nullable;

public interface PagingAdapter {

    void setPagingListener(@Nullable PagingListener listener);
    void setShowLoading(boolean show);
}

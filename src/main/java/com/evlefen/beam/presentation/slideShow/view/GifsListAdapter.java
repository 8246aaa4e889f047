/*
 * Offers the same three construction paths as BeamsListAdapter and passes every argument straight
 * to it without adding behaviour.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.content.Context;
import android.support.annotation.NonNull;

public class GifsListAdapter extends BeamsListAdapter {

    public GifsListAdapter(@NonNull Context context) {
        super(context);
    }

    public GifsListAdapter(@NonNull Context context, boolean usePlaceholderVideo, int swipedPosition) {
        super(context, usePlaceholderVideo, swipedPosition);
    }

    public GifsListAdapter(@NonNull Context contex, boolean usePlaceholderVideo, @NonNull BeamsListListener beamsListListener) {
        super(contex, usePlaceholderVideo, beamsListListener);
    }
}

/*
 * Wires a DragTargetViewHolder to its layout. The constructor finds each view by id, stores it in
 * the holder's field, and attaches debouncing click listeners to the counter, root and remove
 * views that call the holder's click methods. unbind undoes all of it. Each binding serves one
 * holder, and unbind can run only once.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class DragTargetViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the binding as cleared.
     */
    private DragTargetViewHolder target;

    /**
     * Kept so unbind can detach the listeners attached here.
     */
    private View counterClickView;
    private View rootClickView;
    private View removeClickView;

    @UiThread
    public DragTargetViewHolder_ViewBinding(DragTargetViewHolder target, View source) {
        this.target = target;

        target.beamImageView = Utils.findRequiredViewAsType(source, R.id.img_beam, "field 'beamImageView'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_counter, "field 'counterView' and method 'indexClick'");
        target.counterView = Utils.castView(view, R.id.tv_counter, "field 'counterView'", TextView.class);
        counterClickView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it handled, so a
        // quick double tap calls indexClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.indexClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'itemClick'");
        target.root = view;
        rootClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.itemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_remove, "field 'removeItemImageView' and method 'removeItemClick'");
        target.removeItemImageView = Utils.castView(view, R.id.img_remove, "field 'removeItemImageView'", ImageView.class);
        removeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.removeItemClick();
            }
        });
        target.dragAndDropImageTitle = Utils.findRequiredViewAsType(source, R.id.img_drag_and_drop_title, "field 'dragAndDropImageTitle'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DragTargetViewHolder target = this.target;
        // A second call fails instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.beamImageView = null;
        target.counterView = null;
        target.root = null;
        target.removeItemImageView = null;
        target.dragAndDropImageTitle = null;

        // Listeners are removed through the stored views, since the holder's fields are already
        // cleared.
        counterClickView.setOnClickListener(null);
        counterClickView = null;
        rootClickView.setOnClickListener(null);
        rootClickView = null;
        removeClickView.setOnClickListener(null);
        removeClickView = null;
    }
}

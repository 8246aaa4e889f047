/*
 * Gives the sideways grid an AdapterView base whose item clicks go to a listener that receives
 * this view type as the parent. performItemClick is the single path for clicks. When a listener is
 * set, it plays the click sound and reports the click itself; otherwise it falls back to
 * AdapterView's own handling.
 */
package com.evlefen.beam.presentation.image.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * AdapterView base of TwoWayGridView, with its own item click listener type.
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends AdapterView<T> {

    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }

    /**
     * Null until setOnItemClickListener is called; a later call replaces the earlier listener.
     */
    private OnItemClickListener onItemClickListener;

    public TwoWayAdapterView(Context context) {
        super(context);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // With a listener present, the click is reported here and true is returned, so
        // AdapterView's own click handling is not run for that click.
        if (onItemClickListener != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            onItemClickListener.onItemClick(this, view, position, id);
            return true;
        }
        return super.performItemClick(view, position, id);
    }
}

/*
 * Shows one emoji character as text in a square grid cell and reports which emoji was tapped. The
 * constructor binds the views and sizes the cell from the parent width. bind stores the emoji and
 * displays it, and a tap hands the stored emoji to the listener given at construction.
 */
package com.evlefen.beam.presentation.newEditor.adapters;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

public class EmojisTextViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private EmojisTextViewHolder.EmojisTextViewHolderListener listener;

    @BindView(R.id.emoji)
    EmojiconTextView tvEmoji;

    @Nullable
    private String emoji;

    public EmojisTextViewHolder(View itemView, int parentWidth, @NonNull EmojisTextViewHolder.EmojisTextViewHolderListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.listener = listener;
        // Each side is one fifth of the parent width after subtracting 30 px, so a 1080 px parent
        // gives (1080 - 30) / 5 = 210 px.
        int height = (parentWidth - 30) / 5;
        tvEmoji.getLayoutParams().height = height;
        tvEmoji.getLayoutParams().width = height;
    }

    public void bind(@NonNull String emoji) {
        // The emoji is kept so the click handler reports the emoji shown in this reused cell, and
        // it stays null until bind runs.
        this.emoji = emoji;
        tvEmoji.setText(emoji);
    }

    @OnClick(R.id.emoji)
    void onClick() {
        listener.onClick(emoji);
    }


    public interface EmojisTextViewHolderListener {
        void onClick(@NonNull String emoji);
    }
}

/*
 * Shows custom emoji items first, then system emoji strings, in one RecyclerView. Positions below
 * items.size() use EmojisViewHolder, and later positions use EmojisTextViewHolder with the offset
 * removed; with 5 items and 10 emoji, there are 15 rows and position 7 shows emoji 2. The system
 * list is read from R.array.emoji only on Android M or later and is empty on earlier versions.
 */
package com.evlefen.beam.presentation.newEditor.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CUSTOM_EMOJI = 0;
    private static final int TYPE_ANDOIRD_EMOJI = 1;

    @NonNull
    private List<String> items;
    @NonNull
    private List<String> emojis;
    @NonNull
    private EmojisAdapterListener listener;
    @NonNull
    private Context context;

    private int screenWidth;

    @NonNull
    EmojisTextViewHolder.EmojisTextViewHolderListener emojisTextViewHolderListener = new EmojisTextViewHolder.EmojisTextViewHolderListener() {
        @Override
        public void onClick(@NonNull String emoji) {
            listener.onClickToAndroidEmoji(emoji);
        }
    };

    public EmojisAdapter(@NonNull Context context, @NonNull List<String> items, @NonNull EmojisAdapterListener listener, int screenWidth) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.screenWidth = screenWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            emojis = Arrays.asList(context.getResources().getStringArray(R.array.emoji));
        } else {
            emojis = new ArrayList<>();
        }
    }

    public interface EmojisAdapterListener {
        void onClick(@NonNull String filePath);

        void onClickToAndroidEmoji(@NonNull String emoji);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only one of the two constants, so one case always runs and the
        // holder is not left null.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_CUSTOM_EMOJI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emojis, parent, false);
                viewHolder = new EmojisViewHolder(view, context, listener, screenWidth);
                break;
            case TYPE_ANDOIRD_EMOJI:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emoji_text, parent, false);
                viewHolder = new EmojisTextViewHolder(view, screenWidth, emojisTextViewHolderListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // System emoji are indexed from 0 after the custom items, so items.size() is subtracted
        // from the position.
        if (holder instanceof EmojisViewHolder) {
            ((EmojisViewHolder) holder).bind(items.get(position));
        }
        if (holder instanceof EmojisTextViewHolder) {
            ((EmojisTextViewHolder) holder).bind(emojis.get(position - items.size()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + emojis.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            return TYPE_CUSTOM_EMOJI;
        } else {
            return TYPE_ANDOIRD_EMOJI;
        }
    }
}

/*
 * Shows one emoji image from the app's bundled assets in a square grid cell and reports the tapped
 * emoji's name. The constructor binds the image view and sizes the cell. bind loads the named
 * asset through Glide into that view. A tap passes the stored name to the adapter's listener, but
 * only once bind has set it.
 */
package com.evlefen.beam.presentation.newEditor.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class EmojisViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image)
    ImageView ivEmogi;

    @NonNull
    private Context context;

    @NonNull
    private EmojisAdapter.EmojisAdapterListener listener;

    @Nullable
    private String emojiName;

    public EmojisViewHolder(View itemView, @NonNull Context context,
                            @NonNull EmojisAdapter.EmojisAdapterListener listener, int parentWidth) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.listener = listener;

        // The sizing matches the text cells, so a 1080 px parent gives a square of (1080 - 30) / 5
        // = 210 px.
        int height = (parentWidth - 30) / 5;
        ivEmogi.getLayoutParams().height = height;
        ivEmogi.getLayoutParams().width = height;
    }

    public void bind(@NonNull String emojiName) {
        this.emojiName = emojiName;

        // The image is decoded at 100 dp, so at density 2.0 the override is (int) (100 * 2.0) =
        // 200 px each way.
        float scale = context.getResources().getDisplayMetrics().density;
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(Uri.parse("file:///android_asset/symbols/" + emojiName));
        // Disk caching is off while the memory cache stays on, and dontAnimate skips transition
        // animations when a cell is reloaded.
        builder.apply(new RequestOptions().dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).override((int) (100 * scale), (int) (100 * scale)))
                .into(ivEmogi);
    }

    @OnClick(R.id.image)
    void onBorderClick() {
        // Taps that arrive before bind has stored a name are ignored.
        if (emojiName != null)
            listener.onClick(emojiName);
    }
}

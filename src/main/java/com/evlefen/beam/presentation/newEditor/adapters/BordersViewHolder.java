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

/**
 * Cell of the borders grid: the border image from assets/borders, with the "no border" mark
 * shown over the entry whose 15th character is '0'.
 */
public class BordersViewHolder extends RecyclerView.ViewHolder {

    /**
     * Same position and value BeamEditorSDK uses to recognise the empty frame.
     */
    private static final int NUMBER_BORDERS_INDEX = 14;
    private static final char NO_BORDER = '0';

    @BindView(R.id.image)
    ImageView ivBorder;
    @BindView(R.id.iv_no_border)
    ImageView ivNoBorder;

    @NonNull
    private Context context;

    @NonNull
    private BordersAdapter.BordersAdapterListener listener;

    @Nullable
    private String borderName;

    public BordersViewHolder(View itemView, @NonNull Context context,
                             @NonNull BordersAdapter.BordersAdapterListener listener, int parentWidth) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.context = context;
        this.listener = listener;

        // Square cell, three rows in a grid as tall as the screen is wide, after 30 px is set aside.
        int size = (parentWidth - 30) / 3;
        ivBorder.getLayoutParams().height = size;
        ivBorder.getLayoutParams().width = size;
    }

    public void bind(@NonNull String borderName) {
        this.borderName = borderName;

        boolean isNoBorder = borderName.length() > NUMBER_BORDERS_INDEX
                && borderName.charAt(NUMBER_BORDERS_INDEX) == NO_BORDER;
        ivNoBorder.setVisibility(isNoBorder ? View.VISIBLE : View.GONE);

        float scale = context.getResources().getDisplayMetrics().density;
        RequestBuilder<Drawable> builder = Glide.with(context)
                .load(Uri.parse("file:///android_asset/borders/" + borderName));
        builder.apply(new RequestOptions().dontAnimate().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE).override((int) (100 * scale), (int) (100 * scale)))
                .into(ivBorder);
    }

    @OnClick(R.id.image)
    void onBorderClick() {
        if (borderName != null)
            listener.onClick(borderName);
    }
}

/*
 * Binds one drag-target slot. It loads the beam preview through Glide and shows the 1-based slot
 * number, the title on the first slot and an optional remove icon. Taps on the row, the number and
 * the remove icon go to the adapter's DragItemCallback with the holder's adapter position. The
 * adapter owns all state, and this class only shows what onBindViewHolder passes in.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.util.Const;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class DragTargetViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final DragItemCallback callback;


    @BindView(R.id.img_beam)
    ImageView beamImageView;

    @BindView(R.id.tv_counter)
    TextView counterView;

    @BindView(R.id.root)
    View root;

    @BindView(R.id.img_remove)
    ImageView removeItemImageView;

    @BindView(R.id.img_drag_and_drop_title)
    ImageView dragAndDropImageTitle;

    public DragTargetViewHolder(@NonNull View itemView, @NonNull DragItemCallback callback) {
        super(itemView);
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.root)
    void itemClick() {
        // getAdapterPosition can be -1 while the row is changing, which DragTargetAdapter's range
        // check rejects.
        callback.onItemClick(getAdapterPosition());
    }

    @OnClick(R.id.tv_counter)
    void indexClick() {
        callback.onIndexClick(getAdapterPosition());
    }

    @OnClick(R.id.img_remove)
    void removeItemClick() {
        callback.onRemoveItemClick(getAdapterPosition());
    }

    public void loadBeam(@NonNull Context context, @Nullable Beam beam) {
        Asset beamAsset = beam != null ? beam.getAsset() : null;
        // The signature is appended to the link as a query string. A missing beam or asset yields
        // an empty URL.
        String url = beamAsset != null ? beamAsset.getLink() + "?" + beamAsset.getSignature() : "";

        // Gifs use the shared gif preview options instead of the circular image settings.
        if (beam != null && beam.isGif()) {
            loadGif(context, url);
        } else {
            loadImage(context, url);
        }
    }

    private void loadImage(@NonNull Context context, @NonNull String url) {
        // Uses a circular crop, a dotted-circle placeholder, full disk caching and a square size
        // of BEAM_PREVIEW_SIZE.
        Glide.with(context).load(new CustomGlideUrl(url)).apply(new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_dotted_circle)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Const.BEAM_PREVIEW_SIZE, Const.BEAM_PREVIEW_SIZE)).into(beamImageView);
    }

    private void loadGif(@NonNull Context context, @NonNull String url) {
        Glide.with(context).load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.gifPreviewOptions())
                .into(beamImageView);
    }

    public void showRemoveIcon(boolean flag) {
        removeItemImageView.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void changeTitleVisibility(int position) {
        // Only slot 0 shows the drag-and-drop title image.
        dragAndDropImageTitle.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    public void setCounter(int selectedPosition) {
        // Numbers slots from 1, so position 0 displays "1".
        counterView.setText(String.valueOf(selectedPosition + 1));
    }

    public void setTag(int position) {
        // Stores the slot position on the row's root view.
        root.setTag(position);
    }

    interface DragItemCallback {
        void onItemClick(int position);

        void onIndexClick(int position);

        void onRemoveItemClick(int position);
    }
}

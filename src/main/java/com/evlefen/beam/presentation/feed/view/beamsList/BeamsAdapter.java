/*
 * Holds the beams of one feed entry for a list and can also fetch each beam's image as a Bitmap
 * for a slide show. Exactly two beams are stored twice, so the list shows four items.
 * isSlideShowDuplicated then makes ids, bitmaps and editing fall back to the first two. Bitmap
 * loading fills the bitmaps array asynchronously through Glide and reports to the caller once
 * every slot is filled. The pushed-to-device flag is shared by all rows and applied at bind time.
 */
package com.evlefen.beam.presentation.feed.view.beamsList;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private final List<Beam> beams = new ArrayList<>(0);
    @NonNull
    private final Context context;
    @NonNull
    private final ItemClickCallback callback;
    /**
     * One slot per requested URL. Each bitmap request replaces it, and Glide results fill it in
     * whatever order they arrive.
     */
    private Bitmap[] bitmaps;
    private long[] ids;
    /**
     * True while a two-beam list is stored twice, e.g. [A, B] as [A, B, A, B].
     */
    private boolean isSlideShowDuplicated = false;
    private boolean isPushedToDevice = false;

    private boolean needCreateBitmap = false;

    public BeamsAdapter(@NonNull Context context,
                        boolean needCreateBitmap,
                        @NonNull ItemClickCallback callback) {
        this.context = context;
        this.needCreateBitmap = needCreateBitmap;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_beam, parent, false);
        return new BeamViewHolder(root, new BeamViewHolder.GetBitmapFromBeamCallback() {
            @Override
            public void itemClick() {
                callback.itemClick();
            }

            @Override
            public void onBitmapCreated(int currentBeamPosition,
                                        @NonNull Bitmap circleBitmap,
                                        int beamsSize,
                                        boolean needSaveSlideShow) {
            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        final BeamViewHolder beamViewHolder = (BeamViewHolder) holder;
        beamViewHolder.clear(context);
    }

    /**
     * Recycles every slot and then drops the array. Each slot must hold a bitmap when this is
     * called.
     */
    private void recycleBitmaps() {
        if (bitmaps != null && bitmaps.length > 0) {
            for (Bitmap bitmap : bitmaps) {
                bitmap.recycle();
            }
            bitmaps = null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Beam beam = beams.get(position);
        final BeamViewHolder beamViewHolder = (BeamViewHolder) holder;
        beamViewHolder.loadBeam(context, beam, position, needCreateBitmap);
        beamViewHolder.setBeamingState(isPushedToDevice);
    }

    @Override
    public int getItemCount() {
        return beams.size();
    }

    /**
     * One or three beams are stored as given. Only a list of exactly two is doubled, and the whole
     * list is redrawn in every case.
     */
    public void setBeams(@NonNull List<Beam> beams) {
        this.beams.clear();
        if (beams.size() == 2) {
            isSlideShowDuplicated = true;
            this.beams.addAll(beams);
            this.beams.addAll(beams);
        } else {
            isSlideShowDuplicated = false;
            this.beams.addAll(beams);
        }
        notifyDataSetChanged();
    }

    public Beam getBeam(int position) {
        return beams.get(position);
    }

    /**
     * Returns ids of the distinct beams only: [A, B, A, B] gives the ids of A and B. The result is
     * also kept in the ids field.
     */
    public long[] getBeamIds() {
        final int count = isSlideShowDuplicated ? 2 : beams.size();
        ids = new long[count];
        for (int i = 0; i < count; i++) {
            ids[i] = beams.get(i).getId();
        }
        return ids;
    }

    /**
     * Needs a finished bitmap load first, because bitmaps is null until then. In the duplicated
     * case only the first two slots are returned.
     */
    public List<Bitmap> getBitmaps() {
        if (!isSlideShowDuplicated) {
            return Arrays.asList(bitmaps);
        } else {
            List<Bitmap> bitmaps = new ArrayList<>(2);
            bitmaps.add(this.bitmaps[0]);
            bitmaps.add(this.bitmaps[1]);
            return bitmaps;
        }
    }

    public void getBitmaps(@NonNull List<Beam> beams,
                           @NonNull ConvertingUrlToBitmapsCallback callback) {
        // Lists of one beam or none load nothing and never call the callback.
        Log.e(getClass().getSimpleName(), "beams from new slide show: " + beams.size());
        if (beams.size() > 1) {
            // Reads the asset URL, the uuid and the GIF flag of each beam. In the duplicated case
            // only the first two beams are read.
            final int count = isSlideShowDuplicated ? 2 : beams.size();
            String[] assetsFromBeam = new String[count];
            long[] ids = new long[beams.size()];
            boolean[] beamsFlags = new boolean[beams.size()];
            for (int i = 0; i < count; i++) {
                assetsFromBeam[i] = beams.get(i).getAsset().toString();
                ids[i] = beams.get(i).getUuid();
                beamsFlags[i] = beams.get(i).isGif();
            }
            Log.e(getClass().getSimpleName(), "beam uuid: " + ids.length);
            Log.e(getClass().getSimpleName(), "beam url: " + ids.length);
            getBitmaps(assetsFromBeam, ids, beamsFlags, callback);
        }
    }

    public List<Beam> getBeams() {
        return beams;
    }

    public List<Beam> getBeamsForEditing() {
        if (isSlideShowDuplicated) {
            return beams.subList(0, 2);
        }
        return beams;
    }

    /**
     * Starts one Glide load per URL into a fresh array sized to the URL count, so completion waits
     * for every one of them.
     */
    private void getBitmaps(String[] urls, long[] ids, boolean[] beamsFlags,
                            @NonNull ConvertingUrlToBitmapsCallback callback) {
        bitmaps = new Bitmap[urls.length];
        for (int i = 0; i < urls.length; i++) {
            final boolean isGif = beamsFlags[i];
            if (isGif) {
                loadGif(i, context, urls[i], ids, callback);
            } else {
                loadImage(i, context, urls[i], ids, callback);
            }
        }
    }

    private void loadImage(final int index,
                           @NonNull final Context context,
                           @NonNull String url,
                           final long[] ids,
                           @NonNull final ConvertingUrlToBitmapsCallback callback) {
        Glide.with(context)
                .asBitmap()
                .load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.slideShowBitmapsOptions())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Each result lands at its own index. The callback fires only when no slot
                        // is null, so after three loads it fires on the third arrival, whatever
                        // the order.
                        bitmaps[index] = resource;
                        for (Bitmap bitmap : bitmaps) {
                            if (bitmap == null) return;
                        }
                        callback.onDataReceive(Arrays.asList(bitmaps), ids);
                    }
                });
    }

    private void loadGif(final int index,
                           @NonNull final Context context,
                           @NonNull String url,
                           final long[] ids,
                           @NonNull final ConvertingUrlToBitmapsCallback callback) {
        Glide.with(context)
                .asBitmap()
                .load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.slideShowGifBitmapsOptions())
                .into(new SimpleTarget<Bitmap>() {
                    // GIF beams are also requested with asBitmap, so Glide delivers a still frame
                    // here. Completion is checked across the same shared array as for still
                    // images.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        bitmaps[index] = resource;
                        for (Bitmap bitmap : bitmaps) {
                            if (bitmap == null) return;
                        }
                        callback.onDataReceive(Arrays.asList(bitmaps), ids);
                    }
                });
    }

    /**
     * Only stored for the next bind and not announced. Rows already shown keep their icon until
     * they are bound again.
     */
    public void isPushedToDevice(boolean isPushedToDevice) {
        this.isPushedToDevice = isPushedToDevice;
    }

    public interface ItemClickCallback {
        void itemClick();
    }

    public interface ConvertingUrlToBitmapsCallback {
        void onDataReceive(@NonNull List<Bitmap> bitmaps, long[] ids);
    }
}

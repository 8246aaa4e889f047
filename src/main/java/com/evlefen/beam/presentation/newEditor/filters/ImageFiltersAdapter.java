/*
 * Keeps the selected index in focusedItem and redraws every row on a tap, so only that row is
 * highlighted. NAMES sets the row count and createFilter maps the same index to a filter, so the
 * two must keep the same order. Index 0, and any index without a case, yields null.
 */
package com.evlefen.beam.presentation.newEditor.filters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlefen.beam.R;

import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Horizontal list of preset GPUImage filters. A tap hands a new instance of the filter to the
 * listener; the first entry, "Normal", hands null, which removes the preset.
 */
public class ImageFiltersAdapter extends RecyclerView.Adapter<ImageFiltersAdapter.ViewHolder> {

    /**
     * The index order matches createFilter's cases. A name added without a matching case would
     * hand out null, like Normal.
     */
    private static final String[] NAMES = {"Normal", "Sepia", "Mono", "Gray", "Invert", "Vignette",
            "Haze", "Posterize", "Toon", "Sketch", "Emboss", "Hatch"};

    private final Context context;
    private final ImageFilterClickListener listener;
    /**
     * Starts on Normal, so that row is highlighted before any tap.
     */
    private int focusedItem = 0;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.filter_name);
        }
    }

    public ImageFiltersAdapter(Context context, ImageFilterClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A fresh filter each time, since a filter holds GL state of the image it was applied to.
     */
    private static GPUImageFilter createFilter(int position) {
        switch (position) {
            case 1:
                return new GPUImageSepiaFilter();
            case 2:
                return new GPUImageMonochromeFilter();
            case 3:
                return new GPUImageGrayscaleFilter();
            case 4:
                return new GPUImageColorInvertFilter();
            case 5:
                return new GPUImageVignetteFilter();
            case 6:
                return new GPUImageHazeFilter();
            case 7:
                return new GPUImagePosterizeFilter();
            case 8:
                return new GPUImageToonFilter();
            case 9:
                return new GPUImageSketchFilter();
            case 10:
                return new GPUImageEmbossFilter();
            case 11:
                return new GPUImageCrosshatchFilter();
            default:
                return null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.name.setText(NAMES[position]);
        // The selected state and the colour are set on every bind, because a recycled row may
        // still carry the look of another position.
        holder.itemView.setSelected(position == focusedItem);
        holder.itemView.setBackgroundColor(position == focusedItem ? Color.parseColor("#7f5acb") : Color.BLACK);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it stays
                // correct after items move. NO_POSITION means the row is being removed or the
                // position is not yet known, and the tap is dropped.
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                focusedItem = clicked;
                // Redraws every row, so the old highlight is cleared and the new one drawn.
                notifyDataSetChanged();
                // With no listener, the highlight still moves.
                if (listener != null) {
                    // Example: tapping Toon (index 8) passes a new GPUImageToonFilter, and tapping
                    // Normal passes null.
                    listener.onFilterClick(createFilter(clicked));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }
}

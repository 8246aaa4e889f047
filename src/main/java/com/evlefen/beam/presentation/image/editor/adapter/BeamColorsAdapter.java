/*
 * Shows a row of color swatches and tracks one selected index. Each entry is either a drawable
 * resource name containing "clr" or a decimal color value. Binding turns the entry into an image
 * and draws a ring behind the selected one. A tap reports the resource id or color int, the
 * position and the whole list to the listener. The default list comes from addColorNames, while
 * the second constructor takes the caller's list instead.
 */
package com.evlefen.beam.presentation.image.editor.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlefen.beam.R;

import java.util.ArrayList;

public class BeamColorsAdapter extends RecyclerView.Adapter {

    private Context context;
    private final int COLORS_CNT = 21;
    private ArrayList<String> colorItemNames;
    /**
     * Position of the swatch drawn with the selection ring. It is a plain index, so inserting
     * items ahead of it moves the ring onto a different color.
     */
    private int mSelected = 0;
    private ColorClickListener mListener;

    public BeamColorsAdapter(Context context, ColorClickListener listener) {
        this.context = context;
        this.mListener = listener;
        colorItemNames = new ArrayList<String>();
        addColorNames();
    }

    /**
     * Copies the given names into a fresh list. A null list leaves it empty, and no default names
     * are added.
     */
    public BeamColorsAdapter(Context context, ColorClickListener listener, ArrayList<String> list) {
        this.context = context;
        this.mListener = listener;
        colorItemNames = new ArrayList<String>();
        if (list != null) {
            colorItemNames.addAll(list);
        }
    }

    private void addColorNames() {
        // The loop runs to COLORS_CNT inclusive, giving the 22 names clr0 to clr21.
        for (int i = 0; i <= COLORS_CNT; i++) {
            colorItemNames.add(i, "clr" + i);
        }

        // Each insert shifts later entries right, so these indices refer to the list after the
        // earlier inserts. Every extra shade lands right after its base: clr71 goes to 11, just
        // after clr7 at 10, and clr171 follows clr17, for 31 names in all.
        colorItemNames.add(6, "clr50");
        colorItemNames.add(7, "clr51");
        colorItemNames.add(8, "clr52");

        colorItemNames.add(11, "clr71");

        colorItemNames.add(14, "clr91");

        colorItemNames.add(18, "clr121");

        colorItemNames.add(21, "clr141");

        colorItemNames.add(23, "clr151");

        colorItemNames.add(26, "clr171");


    }

    /**
     * Puts the color at index 0, moving every other entry up by one.
     */
    public void addFirstItem(String color, int position) {
        colorItemNames.add(0, color);
    }

    public ArrayList<String> getColorsList() {
        return colorItemNames;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        ColorViewHolder viewHolder = new ColorViewHolder(view);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.col_id);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ColorViewHolder h = (ColorViewHolder) holder;
        // Clears whatever a recycled holder still shows, including a selection ring left from
        // another position.
        h.imageView.setImageDrawable(null);
        h.imageView.setBackground(null);

        int col_id = 0;
        // Names containing "clr" are looked up as drawables by name. Any other entry must parse as
        // an int color, e.g. "-65536" gives opaque red; otherwise Integer.valueOf throws.
        if (colorItemNames.get(position).contains("clr")) {
            col_id = context.getResources().getIdentifier(colorItemNames.get(position), "drawable", context.getPackageName());
            h.imageView.setImageDrawable(context.getResources().getDrawable(col_id));
        } else {
            // mutate gives this swatch its own drawable state, so setting its color does not
            // recolor other views that share custom_color.
            h.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.custom_color).mutate());
            GradientDrawable gradientDrawable = (GradientDrawable) h.imageView.getDrawable();
            col_id = Integer.valueOf(colorItemNames.get(position));
            gradientDrawable.setColor(col_id);
        }

        // Add circle in selected Color
        if (position == mSelected) {
            h.imageView.setBackground(context.getResources().getDrawable(R.drawable.item_color_selected));
        }

        // Holds a drawable resource id for named entries but an ARGB color for custom ones, and
        // the listener receives whichever applies.
        final int id = col_id;

        h.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelected = position;
                mListener.onColorClick(id, position, colorItemNames);
                // A full refresh redraws every swatch, so the ring leaves the old selection and
                // appears on the new one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorItemNames.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    static class ColorViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public ColorViewHolder(View itemView) {
            super(itemView);
        }
    }


    // =========================================================================================================================================
    //------------------ Interfaces------------------------------------------------------------------------------
    public interface ColorClickListener {
        void onColorClick(int color, int position, ArrayList<String> colors);
    }
}

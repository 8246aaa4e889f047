/*
 * Supplies colour swatches to a RecyclerView. Each entry is either a drawable name containing
 * "clr" or a colour int written as a decimal string. Taps count only while the adapter is enabled;
 * a tap stores the selected position, passes the colour and the list to the listener, and rebinds
 * every row so the highlight moves. setColorActice and getSelectedColor look an entry up as a
 * color resource and, if that fails, parse it as an int.
 */
package com.evlefen.beam.presentation.newEditor.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlefen.beam.R;

import java.util.ArrayList;

public class BeamColorsAdapter extends RecyclerView.Adapter {
    /**
     * The loop in addColorNames uses <=, so it adds 22 names, clr0 to clr21.
     */
    private final int COLORS_CNT = 21;

    private Context context;
    private ColorClickListener mListener;
    private ArrayList<String> colorItemNames;
    private int mSelected = 0;
    private boolean enable = false;

    static class ColorViewHolder extends RecyclerView.ViewHolder {
        View root;
        ImageView imageView;

        public ColorViewHolder(View itemView) {
            super(itemView);
        }
    }

    public BeamColorsAdapter(Context context, ColorClickListener colorClickListener) {
        this.context = context;
        this.mListener = colorClickListener;
        colorItemNames = new ArrayList<>();
        addColorNames();
    }

    public BeamColorsAdapter(Context context, ColorClickListener colorClickListener, ArrayList<String> colorItemNames) {
        this.context = context;
        this.mListener = colorClickListener;
        this.colorItemNames = new ArrayList<>();
        if (colorItemNames != null) {
            this.colorItemNames.addAll(colorItemNames);
        }
    }

    /**
     * Each insert shifts all later entries, so every index refers to the list as left by the
     * inserts before it. For example, clr50, clr51 and clr52 at indexes 6 to 8 push clr6 to index
     * 9. The list ends with 31 entries.
     */
    private void addColorNames() {
        for (int i = 0; i <= COLORS_CNT; i++) {
            colorItemNames.add(i, "clr" + i);
        }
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
     * The value goes to index 0, so every existing entry moves down one position; mSelected is not
     * changed and the list is not notified here.
     */
    public void addFirstItem(String colorValue, int position) {
        colorItemNames.add(0, colorValue);
    }

    /**
     * Returns the adapter's own list, so changes to it affect what is bound.
     */
    public ArrayList<String> getColorsList() {
        return colorItemNames;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
        ColorViewHolder viewHolder = new ColorViewHolder(itemView);
        viewHolder.root = itemView.findViewById(R.id.col_container);
        viewHolder.imageView = (ImageView) itemView.findViewById(R.id.col_id);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ColorViewHolder viewHolder = (ColorViewHolder) holder;
        final int color;

        // Holders are recycled, so the previous image and highlight are cleared before this row is
        // bound.
        viewHolder.imageView.setImageDrawable(null);
        viewHolder.imageView.setBackground(null);
        // For a "clr" entry, the value passed to the listener is the drawable's resource
        // identifier, not a colour. Other entries are parsed with Integer.valueOf and tint a
        // mutated copy of custom_color, so the shared drawable state is not changed.
        if (colorItemNames.get(position).contains("clr")) {
            int identifier = context.getResources().getIdentifier(colorItemNames.get(position), "drawable", context.getPackageName());
            viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(identifier));
            color = identifier;
        } else {
            Drawable customColor = context.getResources().getDrawable(R.drawable.custom_color).mutate();
            viewHolder.imageView.setImageDrawable(customColor);
            GradientDrawable bgShape = (GradientDrawable) viewHolder.imageView.getDrawable();
            color = Integer.valueOf(colorItemNames.get(position));
            bgShape.setColor(color);
        }

        if (position == mSelected) {
            viewHolder.imageView.setBackground(context.getResources().getDrawable(R.drawable.item_color_selected));
        }

        // The position and colour are captured at bind time; notifyDataSetChanged rebinds all rows
        // so the old highlight is removed.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enable) {
                    mSelected = position;
                    mListener.onColorClick(color, position, colorItemNames);
                    notifyDataSetChanged();
                }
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

    /**
     * -1 matches no position, so no row is highlighted.
     */
    public void clearSelected() {
        mSelected = -1;
        this.notifyDataSetChanged();
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        this.notifyDataSetChanged();
    }

    /**
     * Selects the first entry whose colour equals color. If the resource lookup throws, the entry
     * is parsed as an int, and an entry that is neither a color resource nor a number throws
     * NumberFormatException from here. If nothing matches, the selection is left as it is.
     */
    public void setColorActice(int color) {
        for (int i = 0; i < colorItemNames.size(); i++) {
            int mColor;
            try {
                mColor = context.getResources().getColor(context.getResources().getIdentifier(colorItemNames.get(i), "color", context.getPackageName()));
            } catch (Exception e) {
                e.printStackTrace();
                mColor = Integer.valueOf(colorItemNames.get(i));
            }

            if (mColor == color) {
                mSelected = i;
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    public int getSelected() {
        return mSelected;
    }

    /**
     * With mSelected at -1, both list reads throw and are caught, so the result is -1; -1 is also
     * returned when the entry is neither a color resource nor a number.
     */
    public int getSelectedColor() {
        int mColor;
        try {
            mColor = context.getResources().getColor(context.getResources().getIdentifier(colorItemNames.get(mSelected), "color", context.getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                mColor = Integer.valueOf(colorItemNames.get(mSelected));
            } catch (Exception e1) {
                e1.printStackTrace();
                return -1;
            }
        }
        return mColor;
    }

    public interface ColorClickListener {
        void onColorClick(int color, int position, ArrayList<String> filteredColorItemNames);
    }
}

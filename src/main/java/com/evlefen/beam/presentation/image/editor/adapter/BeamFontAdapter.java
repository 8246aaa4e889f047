/*
 * Lists 15 fonts in a RecyclerView. Each row shows a sample in a typeface loaded from the asset
 * folder, with a display name taken from the fonts array at the same index. A tap stores the row
 * as focusedItem, refreshes all rows so only that one is highlighted, and passes the row's
 * typeface to the listener.
 */
package com.evlefen.beam.presentation.image.editor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlefen.beam.R;

public class BeamFontAdapter extends RecyclerView.Adapter {

    private Context context;
    private String[] fontItems;
    private String mFolder;
    private FontClickListener mListener;
    /**
     * Display names are paired by index with the items array. This array also sets the row count,
     * so items must hold at least 15 file names.
     */
    private String fonts[] = {"Gotham", "Creampuff", "Racer", "Bubblegum", "Alba", "Mullet", "Triline",
            "Sofia", "Display", "Cooper", "Neue", "Galega", "Sparta", "Bragga", "Core"};

    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    private int focusedItem = -1;

    public BeamFontAdapter(Context context, String[] items, String folder, FontClickListener l) {
        this.context = context;
        this.fontItems = items;
        this.mFolder = folder;
        this.mListener = l;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.parent = (LinearLayout) view.findViewById(R.id.parent);
        viewHolder.textView = (TextView) view.findViewById(R.id.font_id);
        viewHolder.textName = (TextView) view.findViewById(R.id.name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(position < fonts.length) {
            // A new Typeface is created from assets on each bind, including when a refresh rebinds
            // every row.
            Typeface font = Typeface.createFromAsset(context.getAssets(), mFolder + "/" + fontItems[position]);
            ViewHolder viewholder = (ViewHolder) holder;
            viewholder.textView.setTypeface(font);
            // Selected state is reset from focusedItem on each bind, so a recycled row takes the
            // state of its new position.
            holder.itemView.setSelected(position == focusedItem);
            changeItemBackground(viewholder, position);
            viewholder.textName.setText(fonts[position]);
            viewholder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    focusedItemChanged(position);
                    // Colors the tapped row right away; the refresh requested just before rebinds
                    // all rows under the same rule.
                    changeItemBackground((ViewHolder) holder, position);
                    // The typeface is read back from the row's text view, which holds the one set
                    // for this position at bind time.
                    mListener.onFontClick(((ViewHolder) holder).textView.getTypeface());
                }
            });
        }
    }

    private void changeItemBackground(ViewHolder holder, int position) {
        // The focused row gets the highlight color #7f5acb, and every other row gets black.
        if (focusedItem == position) {
            holder.parent.setBackgroundColor(Color.parseColor("#7f5acb"));
        } else {
            holder.parent.setBackgroundColor(Color.parseColor("#000000"));
        }
    }

    private void focusedItemChanged(int position) {
        focusedItem = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        TextView textName;
        LinearLayout parent;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
        }
    }

    // =========================================================================================================================================
    //------------------ Interfaces------------------------------------------------------------------------------
    public interface FontClickListener {
        void onFontClick(Typeface font);
    }

}

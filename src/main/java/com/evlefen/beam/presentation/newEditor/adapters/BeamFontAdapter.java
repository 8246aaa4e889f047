/*
 * Lists fifteen font names in a RecyclerView, and each name is shown in its own typeface loaded
 * from assets once in the constructor. The selected row is tracked by focusedItem, where -1 means
 * none. A tap sets focusedItem, repaints the rows and passes the row's typeface to the listener.
 */
package com.evlefen.beam.presentation.newEditor.adapters;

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
    /**
     * These display names set the item count and the size of the typeface array, and they are
     * paired by index with the asset file names passed in.
     */
    private String[] fonts = {"Gotham", "Creampuff", "Racer", "Bubblegum", "Alba", "Mullet", "Triline", "Sofia",
            "Display", "Cooper", "Neue", "Galega", "Sparta", "Bragga", "Core"};

    private Typeface[] typefaces;
    private Context context;
    private FontClickListener mListener;
    private int focusedItem = -1;
    private String[] fontItems;
    private String mFolder;

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView, textName;
        LinearLayout parent;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
        }
    }

    /**
     * Loads folder + "/" + itemFonts[i] for each of the 15 names, so itemFonts needs at least 15
     * entries in matching order; a shorter array throws ArrayIndexOutOfBoundsException, and a
     * missing asset makes createFromAsset throw.
     */
    public BeamFontAdapter(Context context, String[] itemFonts, String folder, FontClickListener fontClickListener) {
        this.context = context;
        fontItems = itemFonts;
        mFolder = folder;
        mListener = fontClickListener;

        typefaces = new Typeface[fonts.length];

        for (int i = 0; i < fonts.length; i++) {
            typefaces[i] = Typeface.createFromAsset(context.getAssets(), mFolder + "/" + fontItems[i]);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.parent = (LinearLayout) itemView.findViewById(R.id.parent);
        viewHolder.textView = (TextView) itemView.findViewById(R.id.font_id);
        viewHolder.textName = (TextView) itemView.findViewById(R.id.name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // This is always true, because the item count and the typeface array both have
        // fonts.length entries.
        if (position < typefaces.length) {
            Typeface typeface = typefaces[position];
            ((ViewHolder) holder).textView.setTypeface(typeface);
            holder.itemView.setSelected(position == focusedItem);

            changeItemBackground(((ViewHolder) holder), position);

            ((ViewHolder) holder).textName.setText(fonts[position]);

            ((ViewHolder) holder).parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds all rows later, while changeItemBackground
                    // repaints this row at once; the listener receives the typeface read back from
                    // the row's TextView.
                    focusedItemChanged(position);
                    changeItemBackground(((ViewHolder) holder), position);
                    mListener.onFontClick(((ViewHolder) holder).textView.getTypeface());
                }
            });
        }
    }

    private void changeItemBackground(ViewHolder holder, final int position) {
        if (focusedItem == position) {
            holder.parent.setBackgroundColor(Color.parseColor("#7f5acb"));
        } else {
            holder.parent.setBackgroundColor(Color.BLACK);
        }
    }

    private void focusedItemChanged(int position) {
        focusedItem = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return focusedItem;
    }

    public void clearSelected() {
        focusedItem = -1;
        this.notifyDataSetChanged();
    }

    /**
     * Matches with Typeface.equals against the loaded instances; a null typeface or no match
     * leaves the selection unchanged.
     */
    public void setFontActive(Typeface t) {
        if (t != null) {
            for (int i = 0; i < fonts.length; i++) {
                if (typefaces[i].equals(t)) {
                    focusedItem = i;
                    this.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface FontClickListener {
        void onFontClick(Typeface typeface);
    }
}

/*
 * Fills a grid with emoji images named by an array of asset file names under one folder. Each
 * cell's bitmap is loaded from assets on every getView call, using options set once in the
 * constructor, and the position serves as both item id and array index.
 */
package com.evlefen.beam.presentation.image.editor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evlefen.beam.R;
import com.evlefen.beam.util.image.ImageHelper;

public class BeamEmojisAdapter extends BaseAdapter {

    private Context context;
    private String[] gridItems;
    private BitmapFactory.Options options;
    private String mFolder;
    private Bitmap mBitmap;

    public BeamEmojisAdapter(Context context, String[] gridItems, String folder) {
        this.context = context;
        this.gridItems = gridItems;
        this.mFolder = folder;

        this.options = new BitmapFactory.Options();
        this.options.inScaled = true;
        this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A sample size above 1 shrinks each side of the decoded bitmap by that factor. This
        // trades detail for memory across the many small cells.
        this.options.inSampleSize = 6;
        this.options.inMutable = true;
    }

    /**
     * Shared holder whose imageView is re-found in convertView on each call, so it refers to the
     * cell being returned.
     */
    private ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.editor_emojis_grid, parent, false);
            holder = new ViewHolder();
        }

        holder.imageView = (ImageView) convertView.findViewById(R.id.image);
        // mBitmap keeps only the bitmap loaded last; earlier ones stay referenced only by their
        // image views.
        mBitmap = ImageHelper.getBitmapFromAsset(context, mFolder + "/" + gridItems[position], options);
        holder.imageView.setImageBitmap(mBitmap);

        return convertView;
    }

    @Override
    public int getCount() {
        return gridItems.length;
    }

    @Override
    public Object getItem(int position) {
        return gridItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        ImageView imageView;
    }
}

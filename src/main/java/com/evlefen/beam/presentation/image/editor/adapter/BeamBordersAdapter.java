/*
 * Fills a grid with one image per asset file name. Each cell's bitmap is loaded from the folder
 * given at construction, using decode options set once in the constructor. The position serves as
 * both the item id and the index into the name array.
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

public class BeamBordersAdapter extends BaseAdapter {

    private Context context;
    private String[] gridItems;
    private BitmapFactory.Options options;
    private String mFolder;

    public BeamBordersAdapter(Context context, String[] gridItems, String folder) {
        this.context = context;
        this.gridItems = gridItems;
        this.mFolder = folder;

        // One options object is reused for every cell. When used for decoding, inSampleSize 2
        // halves each side, so a 400x400 asset comes back as 200x200. inMutable asks for a bitmap
        // that can be drawn on.
        this.options = new BitmapFactory.Options();
        this.options.inScaled = true;
        this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        this.options.inSampleSize = 2;
        this.options.inMutable = true;
    }

    /**
     * Shared across calls and replaced only when a new cell is inflated; its imageView is re-found
     * in the current convertView before each use.
     */
    private ViewHolder holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.editor_borders_grid, parent, false);
            holder = new ViewHolder();
        }

        holder.imageView = (ImageView) convertView.findViewById(R.id.image);
        // The path joins folder and name, so folder "borders" and item "b1.png" give
        // "borders/b1.png". The image is loaded again on every call, recycled cells included.
        holder.imageView.setImageBitmap(ImageHelper.getBitmapFromAsset(context, mFolder + "/" + gridItems[position], options));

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

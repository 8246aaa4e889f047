// Stand-in for carouselview's ImageListener, written for this project.
package com.synnapps.carouselview;

import android.widget.ImageView;

/**
 * Fills the image of a carousel page when the page is created.
 */
public interface ImageListener {

    void setImageForPosition(int position, ImageView imageView);
}

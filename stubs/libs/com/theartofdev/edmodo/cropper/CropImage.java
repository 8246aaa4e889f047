// Stand-in for android-image-cropper's CropImage, written for this project.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;

/**
 * Starts CropImageActivity for a picture and reads back the cropped picture's Uri.
 */
public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";
    static final String EXTRA_COMPRESS_FORMAT = "CROP_IMAGE_EXTRA_COMPRESS_FORMAT";
    static final String EXTRA_COMPRESS_QUALITY = "CROP_IMAGE_EXTRA_COMPRESS_QUALITY";
    static final String EXTRA_MENU_ICON_COLOR = "CROP_IMAGE_EXTRA_MENU_ICON_COLOR";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    public static ActivityBuilder activity(@Nullable Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result CropImageActivity delivered, or null when there is none.
     */
    @Nullable
    public static ActivityResult getActivityResult(@Nullable Intent data) {
        // The result extra holds a plain Uri here, while the library stores a parcelable
        // ActivityResult that also carries the original Uri and any error; with no data or no such
        // extra, both give null.
        Uri uri = data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT);
        return uri == null ? null : new ActivityResult(uri);
    }

    public static final class ActivityBuilder {

        private final Uri source;
        private boolean fixAspectRatio;
        private Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
        private int outputCompressQuality = 90;
        private int activityMenuIconColor;

        private ActivityBuilder(Uri source) {
            this.source = source;
        }

        /**
         * With a fixed aspect ratio the crop window stays square.
         */
        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        /**
         * The picture is always shown whole, fitted to the screen, so there is nothing to zoom.
         */
        public ActivityBuilder setAutoZoomEnabled(boolean autoZoomEnabled) {
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat outputCompressFormat) {
            this.outputCompressFormat = outputCompressFormat;
            return this;
        }

        public ActivityBuilder setOutputCompressQuality(int outputCompressQuality) {
            this.outputCompressQuality = outputCompressQuality;
            return this;
        }

        /**
         * Colour (an ARGB value) of the screen's crop and cancel actions.
         */
        public ActivityBuilder setActivityMenuIconColor(int activityMenuIconColor) {
            this.activityMenuIconColor = activityMenuIconColor;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            // Each option travels as its own extra, the format as its enum name, rather than
            // inside the single options object that the library's intent carries.
            intent.putExtra(EXTRA_COMPRESS_FORMAT, outputCompressFormat.name());
            intent.putExtra(EXTRA_COMPRESS_QUALITY, outputCompressQuality);
            intent.putExtra(EXTRA_MENU_ICON_COLOR, activityMenuIconColor);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}

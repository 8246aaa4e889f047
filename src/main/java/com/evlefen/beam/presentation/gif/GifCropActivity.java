/*
 * Loads a GIF from a local URI or a remote URL and lets the user pan, scale and rotate it under a
 * circular crop overlay. The user picks a background color from a palette or by tapping the image,
 * and the cropped GIF is then encoded and handed to NewEditorActivity. Glide loads the GIF in
 * getArgs; when it arrives, a polling thread waits for the overlay, and fitImageViewToCircle then
 * scales the view, enables it and reveals the save button. Gestures arrive through
 * onStartViewChangeListener and onStopViewChangeListener, which feed ImageUndoRedoManager and, for
 * a tap in pipette mode, sample a pixel; the manager answers through changeView and the undo/redo
 * count callbacks. onSaveClick packs the circle's bounding square, the combined image matrix and
 * the chosen color into a GifEncodeTask, whose progress drives a modal dialog.
 */
package com.evlefen.beam.presentation.gif;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlefen.beam.BaseFullScreenActivity;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.UserData;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.UpdateUserImage;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.gif.undoRedo.ImageUndoRedoManager;
import com.evlefen.beam.presentation.image.editor.adapter.BeamColorsAdapter;
import com.evlefen.beam.presentation.image.editor.view.CircleOverlayView;
import com.evlefen.beam.presentation.image.touchListener.ImageActivityMultiTouchListener;
import com.evlefen.beam.presentation.newEditor.sdk.OnBeamEditorSDKListener;
import com.evlefen.beam.presentation.newEditor.sdk.ViewData;
import com.evlefen.beam.presentation.newEditor.sdk.ViewType;
import com.evlefen.beam.presentation.newEditor.undoRedo.TransformInfo;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoEventListener;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoType;
import com.evlefen.beam.presentation.newEditor.view.NewEditorActivity;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.util.RealPathUtil;
import com.evlefen.beam.util.view.DialogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

public class GifCropActivity extends BaseFullScreenActivity implements GifContract.View,
        GifActivityUndoRedoContract, BeamColorsAdapter.ColorClickListener,
        ImageUndoRedoManager.OnUndoRedoDoneListener, OnBeamEditorSDKListener {

    private static final String TAG = GifCropActivity.class.getSimpleName();
    public static final String ARG_LAUNCH_MODE = "launch_mode";

    /**
     * Extra key for the source kind; its value is GIF_TYPE_LOCAL or GIF_TYPE_REMOTE, and getArgs
     * sets isLocal from it.
     */
    public static final String KEY_GIF_TYPE = "GIF_TYPE";
    public static final String GIF_TYPE_REMOTE = "GIF_REMOTE";
    public static final String GIF_TYPE_LOCAL = "GIF_LOCAL";
    /**
     * Static copy of the palette list from BeamColorsAdapter, refreshed after the adapter is built
     * and after each pipette pick.
     */
    public static ArrayList<String> mColors;

    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.save_btn)
    Button mSaveBtn;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.circle_overlay)
    CircleOverlayView mOverlay;
    @BindView(R.id.image_progress)
    ProgressBar mImageProgress;
    @BindView(R.id.parentLayout)
    RelativeLayout mParent;
    @BindView(R.id.colorsRecyclerView)
    RecyclerView mColorsList;
    @BindView(R.id.btn_pipette)
    Button mPipetteButton;
    @BindView(R.id.pipette_txt)
    TextView mPipetteText;
    @BindView(R.id.undo)
    Button mUndoBtn;
    @BindView(R.id.redo)
    Button mRedoBtn;

    /**
     * Both fields hold the same ImageUndoRedoManager once initUndoRedo runs and are null before
     * that, which is why each use is null-checked.
     */
    @Nullable private UndoRedoEventListener undoRedoEventListener;
    @Nullable private ImageUndoRedoManager undoRedoManager;

    @Inject GifContract.Presenter presenter;
    Uri uri;
    /**
     * Chosen background color: painted on mParent, passed to the encode task and forwarded to the
     * editor; white until the user picks one.
     */
    private int mColor = Color.WHITE;
    /**
     * Static, so it is shared by every instance and overwritten by each getArgs call; it decides
     * whether the encoder receives a file path or the URL.
     */
    private static boolean isLocal;
    private BeamColorsAdapter mColorsAdapter;
    /**
     * When true, a gesture that isCorrectMoving rejects, that is a tap, samples a color from the
     * image instead of only moving it.
     */
    protected boolean isColorPickerMode;
    /**
     * Transform snapshot taken when a gesture starts, compared with the end state in
     * onStopViewChangeListener and cleared there.
     */
    private TransformInfo startTransformInfo = null;
    protected static float rotation = 0f;
    protected Matrix matrix = null;

    /**
     * Set by the Glide callback, re-read from the image view on save, paused during encoding and
     * dropped in onDestroy.
     */
    private GifDrawable mGifDrawable = null;
    private ProgressDialog mProgressCropDialog;
    /**
     * Kept so onDestroy can cancel an encode that is still running.
     */
    private AsyncTask<String, String, GifEncodingData> gifEncodeTask = null;

    private Unbinder unbinder;
    /**
     * Source location as received in the intent; while it is null, neither the load nor the save
     * does anything.
     */
    private String gifUrl;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the screen, and the read-permission
     * flag passes access to a content URI on to it.
     */
    public static void launch(@NonNull Context context, @NonNull Uri gifURL, boolean isLocal) {
        Intent intent = new Intent(context, GifCropActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("BEAM_GIF_URL_KEY", gifURL.toString());
        intent.putExtra(KEY_GIF_TYPE, isLocal ? GIF_TYPE_LOCAL : GIF_TYPE_REMOTE);
        context.startActivity(intent);
    }

    /**
     * Remote-only variant that also carries a preview URL, which getArgs loads as a thumbnail
     * while the full GIF downloads.
     */
    public static void launch(@NonNull Context context, @NonNull String gifURL, String previewUrl) {
        Intent intent = new Intent(context, GifCropActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BEAM_GIF_URL_KEY", gifURL);
        intent.putExtra("BEAM_GIF_PREVIEW_KEY", previewUrl);
        intent.putExtra(KEY_GIF_TYPE, GIF_TYPE_REMOTE);
        context.startActivity(intent);
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_gif;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onViewReady() {
        // Save stays hidden and disabled, and the image view stays disabled, until
        // fitImageViewToCircle has placed the GIF under the circle.
        mSaveBtn.setVisibility(View.INVISIBLE);
        mSaveBtn.setEnabled(false);
        mImageView.setEnabled(false);
        mOverlay.setTransparency(100);
        // getArgs only starts an asynchronous Glide load, so the colors adapter and undo manager
        // created next already exist when its callback fits the image.
        getArgs();
        initColorsAdapter();
        initUndoRedo();
    }

    // Polls until the overlay is available, then fits the gif into the crop circle once
    private Thread checkOverlayReadyThread = new Thread() {
        @Override
        public void run() {
            try {
                // The check runs on the UI thread every 500 ms. interrupt() inside the Runnable
                // refers to this polling thread, so after the first fit the loop ends at the
                // isInterrupted test or through the InterruptedException thrown by sleep.
                while(!isInterrupted()) {
                    Thread.sleep(500);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mOverlay != null) {
                                fitImageViewToCircle();
                                interrupt();
                            }
                        }
                    });
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Scales the image view so the GIF's shorter side, as drawn, spans the circle's diameter,
     * leaving no gap inside the circle. It then enables touches, hides the spinner and reveals
     * save; nothing happens while mGifDrawable is null.
     */
    private void fitImageViewToCircle() {
        if (mGifDrawable != null) {
            int imageWidth = mGifDrawable.getIntrinsicWidth();
            int imageHeight = mGifDrawable.getIntrinsicHeight();
            float diameter = mOverlay.getRadius() * 2;
            float imageWidthFix = mGifDrawable.getIntrinsicWidth();
            float imageHeightFix = mGifDrawable.getIntrinsicHeight();
            float imageViewWidth = mImageView.getWidth();
            float imageViewHeight = mImageView.getHeight();
            // Fit-inside factor from drawable pixels to view pixels, limited by whichever side
            // dominates the aspect ratio. Example: a 400x200 GIF in a 1000x1000 view gives ratio 2
            // > 1, so scaleDif = 1000/400 = 2.5 and the drawn size is 1000x500.
            float scaleDif = imageWidthFix / imageHeightFix > imageViewWidth / imageViewHeight ?
                    imageViewWidth / imageWidthFix : imageViewHeight / imageHeightFix;
            float scale;
            // Divides the diameter by the shorter drawn side; continuing the example with radius
            // 300, the drawn height 500 is shorter, so scale = 600/500 = 1.2.
            if (imageWidthFix * scaleDif > imageHeightFix * scaleDif) {
                scale = diameter / (imageHeightFix * scaleDif);
            } else {
                scale = diameter / (imageWidthFix * scaleDif);
            }

            Log.d(TAG, "imageView h: " + mImageView.getHeight());
            Log.d(TAG, "imageView w: " + mImageView.getWidth());
            Log.d(TAG, "imageHeight: " + imageHeight);
            Log.d(TAG, "imageWidth: " + imageWidth);
            Log.d(TAG, "diameter: " + diameter);
            Log.d(TAG, "scale: " + scale);

            // Reports the fit to the undo manager as a gesture start and end, just as a touch
            // gesture would.
            onStartViewChangeListener(mImageView);
            TransformInfo info = new TransformInfo();
            // Translation, pivot and rotation carry over unchanged; only the scale is replaced.
            info.left = mImageView.getTranslationX();
            info.top = mImageView.getTranslationY();
            info.pivotX = mImageView.getPivotX();
            info.pivotY = mImageView.getPivotY();
            // The extra 1% enlarges the image slightly beyond the diameter; in the example 1.2
            // becomes 1.212.
            info.scaleX = scale * 1.01f;
            info.scaleY = scale * 1.01f;
            info.rotation = mImageView.getRotation();

            move(mImageView, info);

            onStopViewChangeListener(mImageView);
            mImageView.setEnabled(true);

            if (mImageProgress != null) {
                mImageProgress.setVisibility(View.GONE);
            }

            if (mSaveBtn != null) {
                mSaveBtn.setVisibility(View.VISIBLE);
                mSaveBtn.setEnabled(true);
            }
        }
    }

    /**
     * Scales the drawable through the view's matrix so its smaller side is 80% of the view width
     * (width / 1.25), then translates it to the middle. Example: a 1000 px wide view and a 500x800
     * drawable give scale 1000/1.25/500 = 1.6, so the image becomes 800x1280 and is centered by
     * half the leftover space on each axis.
     */
    private void centerImage(){
        Log.d(TAG, "centerImage");
        if (mImageView != null) {
            if (mImageView.getDrawable() != null) {
                Matrix matrix = mImageView.getMatrix();
                int width = mImageView.getDrawable().getIntrinsicWidth();
                int height = mImageView.getDrawable().getIntrinsicHeight();
                int smallerDimen = Math.min(width, height);

                float scale = (float) (mImageView.getWidth() / 1.25 / smallerDimen);
                matrix.postScale(scale, scale);
                matrix.postTranslate(mImageView.getWidth() / 2 - (width * scale / 2f),
                        mImageView.getHeight() / 2 - (height * scale / 2f));

                updateImage(matrix);
                mImageView.invalidate();
            }
        }
    }

    /**
     * Applies the matrix only when the view is visible and laid out; a zero width or height means
     * layout has not happened yet.
     */
    protected void updateImage(Matrix matrix) {
        if (mImageView != null && mImageView.getVisibility() == View.VISIBLE &&
                mImageView.getWidth() != 0 && mImageView.getHeight() != 0) {

            mImageView.setImageMatrix(matrix);
        }
    }

    /**
     * The drawing cache is enabled so the pipette in onStopViewChangeListener can read pixels
     * through getDrawingCache.
     */
    private void initImageView() {
        mImageView.setDrawingCacheEnabled(true);
        initImageTouchListener();
    }

    private void initImageTouchListener() {
        // The tag marks the view as a fully opaque picture, identified by the current time in
        // milliseconds; onStopViewChangeListener later reads the touch position back from this
        // same tag.
        ViewData data = new ViewData();
        data.setId(new Date().getTime());
        data.setViewType(ViewType.PICTURE);
        data.setTransparency(255);
        mImageView.setTag(data);

        ImageActivityMultiTouchListener touchListener = new ImageActivityMultiTouchListener(this);
        mImageView.setOnTouchListener(touchListener);
    }

    private void initColorsAdapter() {
        mColorsAdapter = new BeamColorsAdapter(this, this);
        mColorsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mColorsList.setAdapter(mColorsAdapter);
        mColors = mColorsAdapter.getColorsList();
    }

    private void initUndoRedo() {
        // Both arguments are this activity, which implements GifActivityUndoRedoContract and
        // ImageUndoRedoManager.OnUndoRedoDoneListener; the same manager then also receives gesture
        // events as undoRedoEventListener.
        undoRedoManager = new ImageUndoRedoManager(this, this);
        undoRedoEventListener = undoRedoManager;
    }

    @Override
    protected void onInitializeInjection() {
        BeamApplication app = (BeamApplication) getApplication();

        // Dagger fills the injected presenter from the application component plus a ViewModule
        // bound to this view.
        DaggerViewComponent.builder()
                .applicationComponent(app.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @OnClick(R.id.backBtn)
    public void onBackBtnClick() {
        finish();
    }

    /**
     * Reads the intent extras and starts loading the GIF through Glide, with the preview URL
     * loaded as a thumbnail; nothing loads when the URL extra is absent.
     */
    private void getArgs() {
        if (getIntent().hasExtra("BEAM_GIF_URL_KEY")) {
            String previewUrl = getIntent().getStringExtra("BEAM_GIF_PREVIEW_KEY");
            gifUrl = getIntent().getStringExtra("BEAM_GIF_URL_KEY");
            String type = getIntent().getStringExtra(KEY_GIF_TYPE);
            isLocal = type.equals(GIF_TYPE_LOCAL);
            uri = Uri.parse(gifUrl);
            if (gifUrl != null) {
                mImageProgress.setVisibility(View.VISIBLE);
                // dontTransform stops Glide from applying a transformation to the frames, and
                // DiskCacheStrategy.DATA caches the original downloaded bytes.
                Glide.with(this)
                    .asGif()
                    .load(gifUrl)
                    .apply(new RequestOptions()
                            .priority(Priority.IMMEDIATE)
                            .dontTransform()
                            .placeholder(R.drawable.progress_white)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                    )
                    .thumbnail(Glide.with(this)
                        .asGif()
                        .load(previewUrl)
                        .apply(new RequestOptions()
                                .priority(Priority.IMMEDIATE)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)))
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            showErrorDialog("An error occurred while downloading gif");
                            if (mImageProgress != null) {
                                mImageProgress.setVisibility(View.GONE);
                            }
                            // Returning false lets Glide still run its normal error handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Only a successful load gives the view its tag, its touch listener
                            // and the fit; after a failed load the view stays disabled and save
                            // stays hidden.
                            mGifDrawable = resource;
                            // The image view's tag holds Glide's request, which Glide keeps only
                            // weakly, until the gif is in; only then does the ViewData take it.
                            initImageView();
                            checkOverlayReadyThread.start();
                            // Returning false lets Glide place the drawable into mImageView
                            // itself.
                            return false;
                        }
                    }).into(mImageView);
            }
        }
    }

    @OnClick(R.id.btn_pipette)
    public void onPipetteClick() {
        // Only the mode and icon change here; sampling happens when the next tap ends in
        // onStopViewChangeListener.
        isColorPickerMode = !isColorPickerMode;
        mPipetteButton.setBackgroundResource(isColorPickerMode ? R.drawable.pipette_selected : R.drawable.pipette);
    }

    @OnClick(R.id.undo)
    public void onUndoClick() {
        if (undoRedoManager != null) {
            undoRedoManager.undo();
        }
    }

    @OnClick(R.id.redo)
    public void onRedoClick() {
        if (undoRedoManager != null) {
            undoRedoManager.redo();
        }
    }

    /**
     * Builds the crop request from the overlay and the current image transform, runs
     * GifEncodeTask, and opens the editor on its result. Nothing happens until gifUrl is set.
     */
    @OnClick(R.id.save_btn)
    public void onSaveClick() {
        if (gifUrl != null) {

            int fullWidth = mOverlay.getWidth();
            int fullHeight = mOverlay.getHeight();
            // x and y are the top-left corner of the circle's bounding square and width is its
            // side. Example: an overlay centered at (540, 960) with radius 400 gives x = 140, y =
            // 560 and width = 800.
            int x = mOverlay.getCenterX() - mOverlay.getRadius();
            int y = mOverlay.getCenterY() - mOverlay.getRadius();
            int width = mOverlay.getRadius() * 2;
            // The margins feed only the log below; for a 1080x1920 overlay and width 800 they are
            // 140 and 560.
            int marginHorizontal = (fullWidth - width) / 2;
            int marginVertical = (fullHeight - width) / 2;

            Log.d(TAG, "x: " + x);
            Log.d(TAG, "y: " + y);
            Log.d(TAG, "width: " + width);
            Log.d(TAG, "fullWidth: " + fullWidth);
            Log.d(TAG, "fullHeight: " + fullHeight);
            Log.d(TAG, "marginHorizontal: " + marginHorizontal);
            Log.d(TAG, "marginVertical: " + marginVertical);

            // The image matrix maps drawable pixels into the view's content, and postConcat adds
            // the view's own translation, scale and rotation from gestures. This gives the encoder
            // one mapping from GIF pixels to screen position, and the copies leave the view's
            // matrices untouched.
            Matrix matrix = new Matrix(mImageView.getImageMatrix());
            Matrix matrix1 = new Matrix(mImageView.getMatrix());
            matrix.postConcat(matrix1);

            // Prefers the GIF the view currently shows, so the stop and start calls below act on
            // the drawable actually on screen.
            if (mImageView.getDrawable() != null && mImageView.getDrawable() instanceof GifDrawable) {
                Log.d("Gif crop", "get from image drawable");
                mGifDrawable = (GifDrawable) mImageView.getDrawable();
            }

            Log.d(TAG, "isLocal: " + isLocal);
            Log.d(TAG, "path: " + (isLocal ? RealPathUtil.uriToFilename(this, uri) : gifUrl));
            // The task receives the overlay size, the crop square, the matrix, the source kind,
            // the background color and the app cache directory.
            gifEncodeTask = new GifEncodeTask(fullWidth, fullHeight, width, x, y, matrix , isLocal, mColor, getBaseContext().getCacheDir(), new BaseGifEncodeTask.GifEncodeTaskListener() {
                @Override
                public void onProgress(int progress) {
                    updateProgress(progress);
                }

                @Override
                public void onPreExecute() {
                    // The animation is paused while encoding runs, and onPostExecute resumes it.
                    if (mImageView != null && mGifDrawable != null) {
                        mGifDrawable.stop();
                    }
                    showProgressDialog();
                }

                @Override
                public void onPostExecute(String newPath) {
                    dismissProgressDialog();
                    if (mImageView != null && mGifDrawable != null) {
                        mGifDrawable.start();
                    }
                    // On success the editor receives the view transform as 9 matrix values, the
                    // circle radius, the color and the encoded file path. A null path means
                    // encoding failed, and only a message is shown.
                    if (newPath != null) {
                        Intent intent = new Intent(GifCropActivity.this, NewEditorActivity.class);
                        float[] mat = new float[9];
                        mImageView.getMatrix().getValues(mat);
                        intent.putExtra("MATRIX", mat);
                        intent.putExtra("radius", mOverlay.getRadius());
                        intent.putExtra("color", mColor);
                        intent.putExtra("data_type", "type_gif");
                        intent.putExtra("data_source", newPath);
                        startActivity(intent);
                    } else {
                        showSnackBar(getResources().getString(R.string.image_processing_error));
                    }
                }
            });
            // The argument is the source: a filesystem path resolved from the URI for local GIFs,
            // or the URL itself for remote ones.
            gifEncodeTask.execute(isLocal ? RealPathUtil.uriToFilename(this, uri) : gifUrl);
        }
    }

    @Override
    public void onDestroy() {
        // cancel(true) may interrupt the encoding thread; clearing the drawable and the field then
        // drops the references to the GIF.
        if (gifEncodeTask != null) {
            if (!gifEncodeTask.isCancelled()) {
                gifEncodeTask.cancel(true);
            }
            gifEncodeTask = null;
        }
        if (mImageView != null) {
            mImageView.setImageDrawable(null);
        }
        if (mGifDrawable != null) {
            mGifDrawable = null;
        }
        // ButterKnife's unbind nulls the bound views, so a pending overlay poll finds mOverlay
        // null and skips the fit; the interrupt that follows ends the poll loop.
        unbinder.unbind();
        checkOverlayReadyThread.interrupt();
        super.onDestroy();
    }

    //----------COLOR PICKER---------//
    private void colorChanged(int color) {
        updateColor(color);
    }

    /**
     * Every color change goes through here: the color is stored for saving and the parent
     * background is repainted as a preview.
     */
    private void updateColor(int color) {
        mColor = color;
        mParent.setBackgroundColor(mColor);
    }

    @Override
    public void onColorClick(int adapterPosition, int colorId, ArrayList<String> clickedColor) {
        try {
            int colorR = getResources().getColor(getResources().getIdentifier(clickedColor.get(colorId), "color", getPackageName()));
            updateColor(colorR);
        } catch (Exception e) {
            int color = Integer.valueOf(clickedColor.get(colorId));
            updateColor(color);
        }
        mPipetteButton.setBackgroundResource(R.drawable.pipette);
        isColorPickerMode = false;
    }

    @Override
    public void setUserData(@NonNull UserProfileModel user) {
        UserData.setUser(this, user);
        AppBus.getBus().post(new UpdateUserImage(true));
    }

    @Override
    public void showSnackBar(int message) {
        showSnackBar(root, message);
    }

    @Override
    public void showSnackBar(@NonNull String message) {
        showSnackBar(root, message);
    }

    /**
     * Progress uses the dialog's 0-100 scale set in showProgressDialog; updates that arrive before
     * it shows or after it closes are dropped.
     */
    private void updateProgress(int progress) {
        if (mProgressCropDialog != null && mProgressCropDialog.isShowing()) {
            mProgressCropDialog.setProgress(progress);
        }
    }

    /**
     * Each save gets a fresh, non-cancelable horizontal dialog, so the user cannot dismiss it
     * mid-encode. A failure to show it is only logged, and the task still runs.
     */
    private void showProgressDialog() {
        try {
            mProgressCropDialog = new ProgressDialog(GifCropActivity.this,
                    R.style.ProgressDialogTheme);
            mProgressCropDialog.setMessage("Processing file. Please wait...");
            mProgressCropDialog.setIndeterminate(false);
            mProgressCropDialog.setMax(100);
            mProgressCropDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressCropDialog.setCancelable(false);
            mProgressCropDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressCropDialog != null && mProgressCropDialog.isShowing()) {
            DialogUtil.safeDismiss(mProgressCropDialog);
        }
    }

    @NonNull
    private Beam createBeam() {
        Beam beam = new Beam();
        beam.setAsset(new Asset());
        beam.setType("library");
        beam.setImageFormat("image/gif");
        return beam;
    }

    private void startBeamDetailsFragment(String gifPath) {
        BeamDetailsActivity.launch(this, createBeam(), gifPath, true, true);
    }

    /**
     * Called when a gesture begins: it shows the overlay grid, tells the undo manager a move
     * starts and snapshots the transform for isCorrectMoving.
     */
    @Override
    public void onStartViewChangeListener(View view) {
        if (mOverlay != null) {
            mOverlay.setShowGrid(true);
        }
        if (undoRedoEventListener != null) {
            undoRedoEventListener.onChange(view, UndoRedoType.CHANGE_MOVING_START);
        }
        startTransformInfo = new TransformInfo();
        startTransformInfo.left = view.getTranslationX();
        startTransformInfo.top = view.getTranslationY();
        startTransformInfo.pivotX = view.getPivotX();
        startTransformInfo.pivotY = view.getPivotY();
        startTransformInfo.scaleX = view.getScaleX();
        startTransformInfo.scaleY = view.getScaleY();
        startTransformInfo.rotation = view.getRotation();
    }

    /**
     * Called when a gesture ends. After the undo end notification, it compares the final transform
     * with the snapshot. A gesture that stayed within the thresholds counts as a tap, and in
     * pipette mode a tap samples the pixel at the position stored in the view's ViewData tag.
     */
    @Override
    public void onStopViewChangeListener(View view) {
        if (mOverlay != null) {
            mOverlay.setShowGrid(false);
        }
        if (undoRedoEventListener != null) {
            undoRedoEventListener.onChange(view, UndoRedoType.CHANGE_MOVING_END);
        }
        TransformInfo movingView = new TransformInfo();
        movingView.left = view.getTranslationX();
        movingView.top = view.getTranslationY();
        movingView.scaleX = view.getScaleX();
        movingView.scaleY = view.getScaleY();
        movingView.pivotX = view.getPivotX();
        movingView.pivotY = view.getPivotY();
        movingView.rotation = view.getRotation();
        Log.d("movingView:", movingView.toString());

        if (!isCorrectMoving(movingView)) {
            if (isColorPickerMode) {
                ViewData data = (ViewData) view.getTag();
                Bitmap bitmapFrame = mImageView.getDrawingCache();
                int pixel = 0;
                // When there is no cache or the position falls outside the bitmap, pixel stays 0,
                // and forcing alpha to 255 below turns that into opaque black.
                if (bitmapFrame != null && data.getPosX() < bitmapFrame.getWidth()
                        && data.getPosY() < bitmapFrame.getHeight()) {
                    pixel = bitmapFrame.getPixel(data.getPosX(), data.getPosY());
                }
                // Forcing alpha to 255 keeps the sampled color opaque even where the GIF frame is
                // transparent.
                int tt = Color.argb(255, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                colorChanged(tt);
                // The color is stored as its decimal string and put first in the palette;
                // onColorClick parses this format in its catch branch.
                mColorsAdapter.addFirstItem(String.valueOf(tt), R.drawable.custom_color);
                mColors = mColorsAdapter.getColorsList();

                // Recreate the adapter with the updated colors list
                mColorsList.setAdapter(null);
                mColorsList.setLayoutManager(null);
                mColorsAdapter = new BeamColorsAdapter(this, this, mColorsAdapter.getColorsList());
                mColorsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                mColorsAdapter.notifyItemChanged(0);
                mColorsList.setAdapter(mColorsAdapter);
            }
        }
        // Clearing the snapshot makes isCorrectMoving return false for any stop that arrives
        // without a matching start.
        startTransformInfo = null;
    }

    // True when the view moved or rotated beyond the threshold, or scaled at all, since the gesture started
    private boolean isCorrectMoving(TransformInfo checkMove) {
        // Translation is measured in pixels and rotation in degrees. Example: top moving from 100
        // to 102.5 with nothing else changing stays within 3, so the gesture counts as a tap,
        // while any scale difference, however small, counts as a move.
        float treshold = 3f;
        if (startTransformInfo != null) {
            if (Math.abs(startTransformInfo.top - checkMove.top) > treshold) return true;
            if (Math.abs(startTransformInfo.left - checkMove.left) > treshold) return true;
            if (Math.abs(startTransformInfo.rotation - checkMove.rotation) > treshold) return true;
            if (startTransformInfo.scaleX != checkMove.scaleX) return true;
            if (startTransformInfo.scaleY != checkMove.scaleY) return true;
        }
        return false;
    }

    /**
     * This callback and the ones below it up to onRedoListener are empty; this screen does nothing
     * in response to them.
     */
    @Override
    public void offColors() {

    }

    @Override
    public void upDateTransparency() {

    }

    @Override
    public void onAddViewListener(View view, int stickerCount) {

    }

    @Override
    public void onRemoveViewListener(int stickerCount) {

    }

    @Override
    public void onUndoListener(View view) {

    }

    @Override
    public void onRedoListener(View view) {

    }

    /**
     * Each change in the undo/redo counts updates the buttons the same way.
     */
    @Override
    public void onUndoDone(int undoCount, int redoCount) {
        setUndoRedoVisibility(undoCount, redoCount);
    }

    @Override
    public void onRedoDone(int undoCount, int redoCount) {
        setUndoRedoVisibility(undoCount, redoCount);
    }

    @Override
    public void onUndoAdded(int undoCount, int redoCount) {
        setUndoRedoVisibility(undoCount, redoCount);
    }

    /**
     * INVISIBLE rather than GONE keeps the buttons' space, so the layout does not shift when a
     * stack empties.
     */
    private void setUndoRedoVisibility(int undoCount, int redoCount) {
        mUndoBtn.setVisibility(undoCount > 0 ? View.VISIBLE : View.INVISIBLE);
        mRedoBtn.setVisibility(redoCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void changeView(@Nullable TransformInfo transformInfo) {
        move(mImageView, transformInfo);
    }

    /**
     * Copies every TransformInfo field onto the view's properties. The view composes translation,
     * scale and rotation around the pivot when it draws, so the order of these setters does not
     * change the result.
     */
    private static void move(View view, TransformInfo info) {
        view.setTranslationY(info.top);
        view.setTranslationX(info.left);
        Log.d(TAG, "left: " + info.left);
        Log.d(TAG, "top: " + info.top);
        view.setPivotX(info.pivotX);
        view.setPivotY(info.pivotY);
        view.setScaleX(info.scaleX);
        view.setScaleY(info.scaleY);
        Log.d(TAG, "move scaleX: " + info.scaleX);
        Log.d(TAG, "move scaleY: " + info.scaleY);
        view.setRotation(info.rotation);
        view.invalidate();
    }

    /**
     * The remaining editor callbacks are also empty on this screen.
     */
    @Override
    public void onStartViewDrawingListener() {
    }

    @Override
    public void onStopViewDrawingListener() {
    }

    @Override
    public void onFrameImageMaskLoaded(Bitmap bitmapMask) {
    }

    @Override
    public void onCancelViewChangeListener(View view) {
    }

    @Override
    public void onEditTextChangeListener(String s) {
    }

    @Override
    public void onBeamSavedOnDiskListener(String path) {
    }

    @Override
    public void onUpdateFiltersValues(int brightness, int contrast, int saturation, int hue, int highlights, int shadows, int exposure) {
    }
}

/*
 * Lets the user place an image under a circular overlay, pick a background colour from a list or
 * with a pipette tap, and save the circular crop. onViewReady reads the launch mode from the
 * intent, builds the colour list, loads the image (avatar bytes held by the application, a web URL
 * or a content URI) and then creates the undo manager. Each touch gesture on the image is
 * bracketed by onStartViewChangeListener and onStopViewChangeListener, which record undo steps and
 * treat a still tap as a pipette pick. On save, the crop is stored as PNG bytes and then either
 * uploaded through the presenter or handed to NewEditorActivity, with mBitmap, mColor and
 * launchMode as the shared state.
 */
package com.evlefen.beam.presentation.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.UpdateUserImage;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.image.editor.adapter.BeamColorsAdapter;
import com.evlefen.beam.presentation.image.editor.view.CircleOverlayView;
import com.evlefen.beam.presentation.image.touchListener.ImageActivityMultiTouchListener;
import com.evlefen.beam.presentation.image.undoRedo.ImageUndoRedoManager;
import com.evlefen.beam.presentation.newEditor.sdk.OnBeamEditorSDKListener;
import com.evlefen.beam.presentation.newEditor.sdk.ViewData;
import com.evlefen.beam.presentation.newEditor.sdk.ViewType;
import com.evlefen.beam.presentation.newEditor.undoRedo.TransformInfo;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoEventListener;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoType;
import com.evlefen.beam.presentation.newEditor.view.NewEditorActivity;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

public class ImageActivity extends BaseFullScreenActivity implements ImageContract.View,
        BeamColorsAdapter.ColorClickListener, ImageActivityUndoRedoContract, ImageUndoRedoManager.OnUndoRedoDoneListener, OnBeamEditorSDKListener {

    /**
     * Intent extra keys and launch modes. initImageView switches on the mode, and a missing or
     * unknown mode (the default 0) gets a blank placeholder screen. No launcher here sets
     * TYPE_SET_USER_AVA; both launch methods set the other two modes.
     */
    public static final String ARG_LAUNCH_MODE = "launch_mode";
    public static final int TYPE_SET_USER_AVA = 1;
    public static final int TYPE_SET_WEB = 2;
    public static final int TYPE_IMAGE_FROM_URI = 3;
    public static final String WEB_URL_TYPE = "web_url";
    public static final String URI_TYPE = "uri_type";
    private static final String TAG = ImageActivity.class.getCanonicalName();

    @Inject
    ImageContract.Presenter presenter;

    @BindView(R.id.root)
    View root;
    @BindView(R.id.parentLayout)
    RelativeLayout mParent;
    @BindView(R.id.colorsRecyclerView)
    RecyclerView mColorsList;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.imgLayout)
    RelativeLayout mImgParent;
    @BindView(R.id.redo)
    Button btnRedo;
    @BindView(R.id.save)
    Button btnSave;
    @BindView(R.id.undo)
    Button btnUndo;
    @BindView(R.id.btn_pipette)
    Button mPipetteButton;
    @BindView(R.id.circle_overlay)
    CircleOverlayView mOverlay;
    @BindView(R.id.backBtn)
    ImageView mBackBtn;
    @BindView(R.id.pipette_txt)
    TextView mPipetteText;

    private BeamColorsAdapter mColorsAdapter;
    /**
     * Current background colour. It tints mParent, is passed on to the editor on save, and fills
     * the 400x400 placeholder bitmap.
     */
    private int mColor = Color.WHITE;
    private int launchMode = 0;
    private String mWebUrl = null;
    private Uri uri = null;

    protected boolean isColorPickerMode;

    /**
     * Source pixels for saving and pipette sampling. It is replaced by the rotated copy whenever
     * rotateImage runs with a non-zero angle, so sampling and saving see the same orientation as
     * the screen.
     */
    protected Bitmap mBitmap;

    /**
     * Both fields refer to the same ImageUndoRedoManager once initUndoRedo has run. They stay null
     * until then, which is why every use is null-checked.
     */
    @Nullable
    private UndoRedoEventListener undoRedoEventListener;
    @Nullable
    private ImageUndoRedoManager undoRedoManager;

    private Unbinder unbinder;
    /**
     * Static, so the last colour list, including pipette-picked colours added at the front, is
     * shared across instances of this activity.
     */
    public static ArrayList<String> mColors;
    /**
     * Snapshot of the image view's transform taken when a gesture starts. isCorrectMoving compares
     * against it, and it is reset to null when the gesture ends.
     */
    private TransformInfo startTransformInfo = null;

    protected Matrix matrix = null;
    /**
     * Static, and overwritten from the "angle" extra in each image-loading branch of
     * initImageView.
     */
    protected static float rotation = 0f;
    protected final Matrix savedMatrix = new Matrix();

    /**
     * Opens the screen in web mode. The angle is always 0 here, so no rotation is applied to the
     * downloaded bitmap.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("angle", 0);
        intent.putExtra(ARG_LAUNCH_MODE, TYPE_SET_WEB);
        intent.putExtra(WEB_URL_TYPE, url);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for a local image. The Uri is passed as a string and parsed back in getArgs
     * only when the mode is TYPE_IMAGE_FROM_URI.
     */
    public static void launch(@NonNull Context context, @NonNull Uri imageUri, int angle) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("angle", angle);
        intent.putExtra(ARG_LAUNCH_MODE, TYPE_IMAGE_FROM_URI);
        intent.putExtra(URI_TYPE, imageUri.toString());
        context.startActivity(intent);
    }

    @Override
    protected int onRequestLayout() {
        Log.d(TAG, "onRequestLayout");
        return R.layout.activity_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        unbinder = ButterKnife.bind(this);
    }

    /**
     * getArgs must come first because initImageView switches on launchMode. The circle fit runs
     * later, either posted or from the Glide callback, and its change listeners null-check
     * undoRedoEventListener, so a fit that happens before initUndoRedo is simply not recorded.
     */
    @Override
    protected void onViewReady() {
        Log.d(TAG, "onViewReady");
        getArgs();
        initColorsAdapter();
        initImageView();
        initUndoRedo();
        mOverlay.setTransparency(100);
    }

    /**
     * Scales the image view so that the shorter side of the displayed image matches the circle's
     * diameter, which makes the circle fully covered. For example, with a 1080x1440 view, a
     * 2000x1000 drawable and a diameter of 800: the ratio 2.0 is above 0.75, so the image fits by
     * width to 1080x540, and the scale becomes 800/540 ≈ 1.48.
     */
    private void fitImageViewToCircle() {
        if (mOverlay != null) {
            int imageViewWidth = mImageView.getWidth();
            int imageViewHeight = mImageView.getHeight();
            Log.d(TAG, "imageView width: " + imageViewWidth);
            Log.d(TAG, "imageView height: " + imageViewHeight);
            // Requires a drawable to be set. Both callers invoke this only after setImageBitmap.
            int width = mImageView.getDrawable().getIntrinsicWidth();
            int height = mImageView.getDrawable().getIntrinsicHeight();
            int diameter = mOverlay.getRadius() * 2;

            Log.d(TAG, "drawable width: " + width);
            Log.d(TAG, "drawable height: " + height);
            Log.d(TAG, "diameter: " + diameter);

            float drawableWidth = width;
            float drawableHeight = height;
            float widthCoef = drawableWidth / drawableHeight;
            float imageViewWidthCoef = (float) imageViewWidth / (float) imageViewHeight;

            // A drawable smaller than the view in both dimensions is left at its intrinsic size.
            // Otherwise it is shrunk to fit, and the dimension that limits it is chosen by
            // comparing aspect ratios.
            if (drawableWidth < (float) imageViewWidth && drawableHeight < (float) imageViewHeight) {
                // drawable already fits inside the view, keep its size
            } else if (widthCoef > imageViewWidthCoef) {
                float imageViewCoef = (float) imageViewWidth / drawableWidth;
                drawableHeight *= imageViewCoef;
                drawableWidth = imageViewWidth;
            } else {
                float imageViewCoef = (float) imageViewHeight / drawableHeight;
                drawableWidth *= imageViewCoef;
                drawableHeight = imageViewHeight;
            }

            float coef;

            // The smaller of the fitted sides sets the scale, so the longer side overflows the
            // circle instead of leaving gaps.
            if (drawableWidth > drawableHeight) {
                coef = (float) diameter / drawableHeight;
            } else {
                coef = (float) diameter / drawableWidth;
            }

            // Wrapping the transform in start and stop callbacks records the fit as one undo step
            // and toggles the overlay grid, just like a user gesture. Translation, pivot and
            // rotation are kept as they are, and only the scale changes.
            onStartViewChangeListener(mImageView);
            Log.d(TAG, String.valueOf(coef));
            TransformInfo layoutInfo = new TransformInfo();
            layoutInfo.left = mImageView.getTranslationX();
            layoutInfo.top = mImageView.getTranslationY();
            layoutInfo.pivotX = mImageView.getPivotX();
            layoutInfo.pivotY = mImageView.getPivotY();
            layoutInfo.scaleX = coef;
            layoutInfo.scaleY = coef;
            layoutInfo.rotation = mImageView.getRotation();

            move(mImageView, layoutInfo);
            onStopViewChangeListener(mImageView);
        }
    }

    private void initUndoRedo() {
        Log.d(TAG, "initUndoRedo");
        undoRedoManager = new ImageUndoRedoManager(this, this);
        undoRedoEventListener = undoRedoManager;
    }

    @Override
    protected void onInitializeInjection() {
        Log.d(TAG, "onInitializeInjection");
        BeamApplication application = (BeamApplication) getApplication();
        DaggerViewComponent.builder()
                .applicationComponent(application.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @OnClick(R.id.backBtn)
    public void onBackBtnClick() {
        Log.d(TAG, "onBackBtnClick");
        finish();
    }

    @OnClick(R.id.btn_pipette)
    public void onPipetteClick() {
        Log.d(TAG, "onPipetteClick");
        // Toggles pipette mode. While it is on, the next tap on the image (a gesture that barely
        // moves) samples a colour in onStopViewChangeListener. Choosing a colour from the list
        // also turns it off.
        isColorPickerMode = !isColorPickerMode;
        if (isColorPickerMode) {
            mPipetteButton.setBackgroundResource(R.drawable.pipette_selected);
        } else mPipetteButton.setBackgroundResource(R.drawable.pipette);
    }

    /**
     * launchMode falls back to 0 when the extra is missing, which selects the placeholder branch.
     * Only URI mode parses the uri.
     */
    private void getArgs() {
        Log.d(TAG, "getArgs");
        launchMode = getIntent().getIntExtra(ARG_LAUNCH_MODE, 0);
        mWebUrl = getIntent().getStringExtra(WEB_URL_TYPE);
        if (getIntent().getExtras() != null && launchMode == TYPE_IMAGE_FROM_URI)
            uri = Uri.parse(getIntent().getExtras().getString(URI_TYPE));
    }

    @OnClick(R.id.undo)
    public void onUndoClick() {
        Log.d(TAG, "onUndoClick");
        if (undoRedoManager != null) {
            undoRedoManager.undo();
        }
    }

    @OnClick(R.id.redo)
    public void onRedoClick() {
        Log.d(TAG, "onRedoClick");
        if (undoRedoManager != null) {
            undoRedoManager.redo();
        }
    }

    /**
     * When an image is present, the circular crop is compressed to PNG (the quality argument is
     * ignored for PNG) and stored on the application. Avatar mode then uploads it. Other modes
     * open the editor with the image view's 3x3 transform as 9 floats, plus the circle radius and
     * the colour.
     */
    @OnClick(R.id.save)
    public void onSaveClick() {
        Log.d(TAG, "onSaveClick");
        if (mImageView != null && mImageView.getDrawable() != null && mBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            saveImageToBitmap(mOverlay, mColor).compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] data = stream.toByteArray();
            if (launchMode == TYPE_SET_USER_AVA) {
                BeamApplication.getInstance().setmUserAvaData(data);
            } else BeamApplication.getInstance().setCurrentPhotoData(data);

            if (launchMode == TYPE_SET_USER_AVA) {
                presenter.upLoadImage(BeamApplication.getInstance().getmUserAvaData());
            } else {
                Intent intent = new Intent(this, NewEditorActivity.class);
                Matrix startMatrix = mImageView.getMatrix();
                float[] array = new float[9];
                startMatrix.getValues(array);
                intent.putExtra("MATRIX", array);
                intent.putExtra("radius", mOverlay.getRadius());
                intent.putExtra("color", mColor);
                intent.putExtra("data_type", "type_image");
                startActivity(intent);
            }
        } else {
            if (launchMode == TYPE_SET_USER_AVA) {
                presenter.upLoadImage(BeamApplication.getInstance().getmUserAvaData());
            } else {
                Intent intent = new Intent(this, NewEditorActivity.class);
                intent.putExtra("radius", mOverlay.getRadius());
                intent.putExtra("color", mColor);
                startActivity(intent);
            }
        }
    }

    /**
     * Renders mBitmap into a bitmap the size of the overlay, applying the image view's drawable
     * matrix first and then the view's own transform (postConcat). It then cuts out the square
     * around the circle. For example, with a centre of (540,700) and a radius of 400, the crop
     * starts at (140,300) and is 800x800. Bitmap.createBitmap throws IllegalArgumentException if
     * that square extends past the overlay's bounds.
     */
    public Bitmap saveImageToBitmap(CircleOverlayView view, int color) {
        int width = view.getWidth();
        int height = view.getHeight();
        int x = view.getCenterX() - view.getRadius();
        int y = view.getCenterY() - view.getRadius();
        int cropSize = view.getRadius() * 2;


        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
        );
        bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        Canvas canvas = new Canvas(bitmap);

        Matrix m = new Matrix(mImageView.getImageMatrix());
        Matrix m2 = new Matrix(mImageView.getMatrix());
        m.postConcat(m2);
        // FILTER_BITMAP_FLAG smooths the image when the combined matrix scales or rotates it.
        Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, m, paint1);

        Paint paint = new Paint();
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OUT);

        paint.setColor(color);
        paint.setColorFilter(colorFilter);
        Bitmap output = Bitmap.createBitmap(bitmap, x, y, cropSize, cropSize);
        canvas = new Canvas(output);
        canvas.drawBitmap(output, 0F, 0F, paint);

        return output;
    }

    /**
     * Returns a bitmap of the given size filled entirely with one opaque colour rectangle.
     */
    private static Bitmap createImageFromColor(int width, int height, int color) {
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        Bitmap bmp = Bitmap.createBitmap(width, height, conf);
        Canvas cus = new Canvas(bmp);
        Paint colorPaint = new Paint();
        colorPaint.setColor(color);
        cus.drawRect(0F, 0F, width, height, colorPaint);
        return bmp;
    }

    /**
     * Alternative crop that draws the whole mImgParent layout, so it captures the view hierarchy
     * exactly as rendered rather than re-rendering mBitmap. It uses the same centre and radius
     * square as saveImageToBitmap.
     */
    public Bitmap saveImageToBitmapPrev(CircleOverlayView view, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_OUT);

        paint.setColor(color);
        paint.setColorFilter(colorFilter);

        int x = view.getCenterX() - view.getRadius();
        int y = view.getCenterY() - view.getRadius();
        int cropSize = view.getRadius() * 2;

        // Bitmap.createBitmap throws if mImgParent has not been laid out yet, because its width or
        // height is 0 before layout.
        Bitmap bitmap = Bitmap.createBitmap(mImgParent.getWidth(), mImgParent.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        mImgParent.draw(canvas);

        Bitmap output = Bitmap.createBitmap(bitmap, x, y, cropSize, cropSize);
        canvas = new Canvas(output);

        canvas.drawBitmap(output, 0F, 0F, paint);

        return output;
    }

    private void initImageView() {
        Log.d(TAG, "initImageView");
        switch (launchMode) {
            // Avatar mode decodes the bytes held by the application, rotates them by the intent
            // angle and shows them. If the application holds no bytes, the branch falls back to
            // the same placeholder screen as the default case.
            case TYPE_SET_USER_AVA:
                byte[] data = BeamApplication.getInstance().getmUserAvaData();
                if (data != null) {
                    mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    rotation = getIntent().getIntExtra("angle", 0);
                    mBitmap = rotateImage(mBitmap, rotation);
                    mImageView.setImageBitmap(mBitmap);
                    initImageTouchListener();
                    // The view and the circle have no size yet in onCreate: fit once laid out.
                    mImageView.post(this::fitImageViewToCircle);
                } else {
                    mBackBtn.setVisibility(View.VISIBLE);
                    // Placeholder state: a 400x400 bitmap filled with the current colour, the back
                    // button shown, and the pipette and undo/redo controls hidden, so only a
                    // colour can be chosen.
                    mBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                    mBitmap.eraseColor(mColor);
                    mPipetteButton.setVisibility(View.GONE);
                    btnUndo.setVisibility(View.GONE);
                    btnRedo.setVisibility(View.GONE);
                    mPipetteText.setVisibility(View.GONE);
                }
                break;

            case TYPE_SET_WEB: {
                rotation = getIntent().getIntExtra("angle", 0);

                // Downloads through the app's CustomGlideUrl wrapper, capped at 1024x1024 and
                // cached on disk. The callback ignores results that arrive after the activity
                // starts finishing.
                Glide.with(this)
                        .asBitmap()
                        .load(new CustomGlideUrl(mWebUrl))
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.color.gray88)
                                        .override(1024, 1024)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        )
                        .into(new BitmapImageViewTarget(mImageView) {
                            @Override
                            public void onResourceReady(Bitmap mBitmap, @Nullable Transition<? super Bitmap> transition) {
                                if (!isFinishing()) {
                                    // The unrotated bitmap is stored first, and rotateImage then
                                    // replaces mBitmap with the rotated copy when the angle is
                                    // non-zero.
                                    ImageActivity.this.mBitmap = mBitmap;
                                    mImageView.setImageBitmap(rotateImage(ImageActivity.this.mBitmap, rotation));
                                    initImageTouchListener();
                                    fitImageViewToCircle();
                                }
                            }
                        });
            }
            break;

            case TYPE_IMAGE_FROM_URI: {
                rotation = getIntent().getIntExtra("angle", 0);

                // Local images are loaded at their own size with no transformation and without
                // disk caching. A null result is skipped, leaving the gray placeholder in place.
                Glide.with(this)
                        .asBitmap()
                        .load(uri)
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.color.gray88)
                                        .dontTransform()
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        )
                        .into(new BitmapImageViewTarget(mImageView) {
                            @Override
                            public void onResourceReady(Bitmap mBitmap, @Nullable Transition<? super Bitmap> transition) {
                                if (!isFinishing()) {
                                    if (mBitmap != null) {
                                        ImageActivity.this.mBitmap = mBitmap;
                                        mImageView.setImageBitmap(rotateImage(mBitmap, rotation));
                                        initImageTouchListener();
                                        fitImageViewToCircle();
                                    }
                                }
                            }
                        });
            }
            break;

            default:
                mBackBtn.setVisibility(View.VISIBLE);
                mBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                mBitmap.eraseColor(mColor);
                mPipetteButton.setVisibility(View.GONE);
                btnUndo.setVisibility(View.GONE);
                btnRedo.setVisibility(View.GONE);
                mPipetteText.setVisibility(View.GONE);
                break;
        }
    }

    private void initColorsAdapter() {
        Log.d(TAG, "initColorsAdapter");
        // mColors holds the adapter's list so that picked colours can be added to it and carried
        // into a rebuilt adapter later.
        mColorsAdapter = new BeamColorsAdapter(this, this);
        mColorsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mColorsList.setAdapter(mColorsAdapter);
        mColors = mColorsAdapter.getColorsList();
    }

    private void initImageTouchListener() {
        Log.d(TAG, "initImageTouchListener");

        // The tag carries the view's ViewData, with an id taken from the current time in
        // milliseconds. onStopViewChangeListener reads the touch position back from this tag when
        // sampling a colour.
        ViewData vd = new ViewData();
        vd.setId(new Date().getTime());
        vd.setViewType(ViewType.PICTURE);
        vd.setTransparency(255);
        mImageView.setTag(vd);
        ImageActivityMultiTouchListener touchListener = new ImageActivityMultiTouchListener(this);
        mImageView.setOnTouchListener(touchListener);
    }

    /**
     * A rotation of 0 returns the input unchanged. Any other angle creates a rotated copy, stores
     * it in mBitmap and returns it; for example, 90 degrees turns 300x200 into 200x300.
     */
    private Bitmap rotateImage(Bitmap mBitmap, float rotation) {
        if (rotation != 0f) {
            Log.d(TAG, "rotateImage");
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            this.mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, false);
            return this.mBitmap;
        } else return mBitmap;
    }

    /**
     * Scales the drawable so its shorter side is the view width divided by 1.25 (80% of the
     * width), then centres it. For example, a 1000px-wide view and a 2000x1500 drawable give a
     * scale of 800/1500 ≈ 0.53. updateImage then bakes the result into a new bitmap.
     */
    private void centerImage() {
        Log.d(TAG, "centerImage");
        if (mImageView != null && mImageView.getDrawable() != null) {

            Matrix m = mImageView.getMatrix();

            int x = mImageView.getDrawable().getIntrinsicWidth();
            int y = mImageView.getDrawable().getIntrinsicHeight();
            int min = Math.min(x, y);
            float scale = (float) ((mImageView.getWidth() / 1.25) / min);

            m.postScale(
                    scale,
                    scale
            );

            m.postTranslate(
                    mImageView.getWidth() / 2 - ((scale * x) / 2),
                    mImageView.getHeight() / 2 - ((scale * y) / 2)
            );

            updateImage(m);
            mImageView.invalidate();
        }
    }

    /**
     * Only a visible, laid-out view gets the transformed bitmap, because createBitmap with a
     * matrix needs mBitmap and a non-zero view size to be meaningful.
     */
    protected void updateImage(Matrix m) {
        if (mImageView != null && mImageView.getVisibility() == View.VISIBLE && mImageView.getWidth() != 0 && mImageView.getHeight() != 0) {
            Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                    mBitmap.getHeight(), m, true);
            mImageView.setImageBitmap(bitmap);
        } else mBitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }

    private void colorChanged(int color) {
        Log.d(TAG, "colorChanged");
        updateColor(color);
    }

    private void updateColor(int color) {
        Log.d(TAG, "updateColor");
        mColor = color;
        mParent.setBackgroundColor(mColor);
    }

    @Override
    public void onColorClick(int section, int position, ArrayList<String> color) {
        Log.d(TAG, "onColorClick");
        try {
            updateColor(getResources().getColor(getResources().getIdentifier(color.get(position), "color", getPackageName())));
        } catch (Exception e) {
            updateColor(Integer.valueOf(color.get(position)));
        }
        // Picking from the list ends pipette mode and resets its button.
        mPipetteButton.setBackgroundResource(R.drawable.pipette);
        isColorPickerMode = false;
    }

    @Override
    public void setUserData(@NonNull UserProfileModel userProfileModel) {
        Log.d(TAG, "setUserData");
        UserData.setUser(this, userProfileModel);
        UpdateUserImage updateUserImage = new UpdateUserImage(true);
        AppBus.getBus().post(updateUserImage);
    }

    @Override
    public void showSnackBar(int errorMessageId) {
        Log.d(TAG, "showSnackBar");
        showSnackBar(root, errorMessageId);
    }

    @Override
    public void showSnackBar(@NonNull String message) {
        Log.d(TAG, "showSnackBar");
        showSnackBar(root, message);
    }

    @Override
    public void changeView(@Nullable TransformInfo transformInfo) {
        Log.d(TAG, "changeView");
        move(mImageView, transformInfo);
    }

    /**
     * Applies every field of the TransformInfo as view properties. Scale and rotation are applied
     * around the given pivot, and the image bitmap itself is not changed.
     */
    private static void move(View view, TransformInfo transformInfo) {
        Log.d(TAG, "move");
        view.setTranslationY(transformInfo.top);
        view.setTranslationX(transformInfo.left);
        view.setPivotX(transformInfo.pivotX);
        view.setPivotY(transformInfo.pivotY);
        view.setScaleX(transformInfo.scaleX);
        view.setScaleY(transformInfo.scaleY);
        Log.d(TAG, "move scaleX: " + transformInfo.scaleX);
        Log.d(TAG, "move scaleY: " + transformInfo.scaleY);
        view.setRotation(transformInfo.rotation);
        view.invalidate();

    }

    /**
     * This screen reacts to undo and redo through onUndoDone and onRedoDone rather than this
     * callback.
     */
    @Override
    public void onUndoListener(View view) {

    }

    @Override
    public void onUndoDone(int undoCount, int redoCount) {
        Log.d(TAG, "onUndoDone");
        setUndoRedoVisibility(undoCount, redoCount);
    }

    @Override
    public void onRedoDone(int undoCount, int redoCount) {
        Log.d(TAG, "onRedoDone");
        setUndoRedoVisibility(undoCount, redoCount);
    }

    @Override
    public void onUndoAdded(int undoCount, int redoCount) {
        Log.d(TAG, "onUndoAdded");
        setUndoRedoVisibility(undoCount, redoCount);
    }

    /**
     * INVISIBLE rather than GONE keeps the buttons' layout space, so the toolbar does not shift as
     * the stack counts change.
     */
    private void setUndoRedoVisibility(int undoCount, int redoCount) {
        Log.d(TAG, "setUndoRedoVisibility");
        btnUndo.setVisibility(undoCount > 0 ? View.VISIBLE : View.INVISIBLE);
        btnRedo.setVisibility(redoCount > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The empty overrides that follow are listener callbacks this screen has no behaviour for.
     */
    @Override
    public void onUpdateFiltersValues(int brightness, int contrast, int saturation, int hue, int highlights, int shadows, int exposure) {

    }

    /**
     * Shows the overlay grid, notifies the undo manager that a change is starting, and snapshots
     * the current transform so that the end of the gesture can be compared with it.
     */
    @Override
    public void onStartViewChangeListener(View view) {
        Log.d(TAG, "onStartViewChangeListener");
        mOverlay.setShowGrid(true);
        if (undoRedoEventListener != null)
            undoRedoEventListener.onChange(view, UndoRedoType.CHANGE_MOVING_START);

        startTransformInfo = new TransformInfo();

        startTransformInfo.left = view.getTranslationX();
        startTransformInfo.top = view.getTranslationY();
        startTransformInfo.pivotX = view.getPivotX();
        startTransformInfo.pivotY = view.getPivotY();
        startTransformInfo.scaleX = view.getScaleX();
        startTransformInfo.scaleY = view.getScaleY();
        startTransformInfo.rotation = view.getRotation();
    }

    @Override
    public void onAddViewListener(View rootView, int viewIndex) {

    }

    @Override
    public void onRemoveViewListener(int childAt) {

    }

    @Override
    public void onRedoListener(View view) {

    }

    /**
     * Pivot is not captured here because isCorrectMoving does not compare it.
     */
    @Override
    public void onStopViewChangeListener(View view) {
        Log.d(TAG, "onStopViewChangeListener");
        mOverlay.setShowGrid(false);
        if (undoRedoEventListener != null)
            undoRedoEventListener.onChange(view, UndoRedoType.CHANGE_MOVING_END);

        TransformInfo info = new TransformInfo();
        info.left = view.getTranslationX();
        info.top = view.getTranslationY();
        info.scaleX = view.getScaleX();
        info.scaleY = view.getScaleY();
        info.rotation = view.getRotation();

        Log.d("movingView:", info.toString());
        // A gesture that stayed within the tolerance counts as a tap. In pipette mode, the colour
        // under the tag's stored position becomes the background and is added at the front of the
        // list. The RecyclerView is then given a new adapter built from that list.
        if (!isCorrectMoving(info) && isColorPickerMode) {
            ViewData vd = (ViewData) view.getTag();
            int color = getColorFromTouch(vd.getPosX(), vd.getPosY());
            colorChanged(color);
            mColorsAdapter.addFirstItem(String.valueOf(color), R.drawable.custom_color);
            mColors = mColorsAdapter.getColorsList();
            mColorsList.setAdapter(null);
            mColorsList.setLayoutManager(null);
            mColorsAdapter = new BeamColorsAdapter(this, this, mColorsAdapter.getColorsList());
            mColorsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            mColorsAdapter.notifyItemChanged(0);
            mColorsList.setAdapter(mColorsAdapter);
        }
        startTransformInfo = null;
    }

    @Override
    public void offColors() {

    }

    @Override
    public void upDateTransparency() {

    }

    @Override
    public void onStartViewDrawingListener() {

    }

    @Override
    public void onStopViewDrawingListener() {

    }

    @Override
    public void onFrameImageMaskLoaded(Bitmap bit) {

    }

    @Override
    public void onBeamSavedOnDiskListener(String path) {

    }

    @Override
    public void onCancelViewChangeListener(View view) {

    }

    @Override
    public void onEditTextChangeListener(String text) {

    }

    /**
     * Maps a point from view coordinates into bitmap pixel coordinates using the inverse of the
     * drawable matrix. It clamps the result to the bitmap's bounds, so a touch outside the image
     * returns the nearest edge pixel; for example, -3 becomes 0. Alpha is forced to 255, so the
     * picked colour is always opaque.
     */
    private int getColorFromTouch(int eventX, int eventY) {
        float[] eventXY = new float[]{eventX, eventY};
        Matrix invertMatrix = new Matrix();
        mImageView.getImageMatrix().invert(invertMatrix);

        invertMatrix.mapPoints(eventXY);
        Integer x = Integer.valueOf((int) eventXY[0]);
        Integer y = Integer.valueOf((int) eventXY[1]);

        if (x < 0) {
            x = 0;
        } else if (x > mBitmap.getWidth() - 1) {
            x = mBitmap.getWidth() - 1;
        }

        if (y < 0) {
            y = 0;
        } else if (y > mBitmap.getHeight() - 1) {
            y = mBitmap.getHeight() - 1;
        }
        int pixel = mBitmap.getPixel(x, y);

        return Color.argb(255, Color.red(pixel), Color.green(pixel), Color.blue(pixel));
    }

    /**
     * Returns true when any of top, left, rotation or the scales differs from the gesture's
     * starting snapshot by more than 5. For example, a 3px drift counts as a tap and a 6px drag
     * counts as a move. With no snapshot it returns false, which is treated as a tap.
     */
    private boolean isCorrectMoving(TransformInfo info) {
        if (startTransformInfo != null) {
            float error = 5;
            if (Math.abs(startTransformInfo.top - info.top) > error) return true;
            if (Math.abs(startTransformInfo.left - info.left) > error) return true;
            if (Math.abs(startTransformInfo.rotation - info.rotation) > error) return true;
            if (Math.abs(startTransformInfo.scaleX - info.scaleX) > error) return true;
            if (Math.abs(startTransformInfo.scaleY - info.scaleY) > error) return true;
        }
        return false;
    }
}

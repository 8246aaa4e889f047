/*
 * Runs the image editor screen. The base bitmap comes from photo bytes held by BeamApplication, or
 * is a solid square of the chosen colour sized to the circle's diameter, and the user changes it
 * with colour sliders, GPU filters, borders, symbol stickers, images returned from search, brush
 * strokes and text. Edits are recorded as StackObject entries on mBeamStack, and the visible
 * picture is rebuilt by copying mSource into overlayBmp and replaying the stack's undo list front
 * to back, so undo and redo only change the lists and then call that replay. Slider ticks draw
 * from the mPreviousBitmap snapshot or from overlayBmp, while isSearchMode decides whether touches
 * pick and drag placed images. Saving flattens the layers, adds the border, stores the PNG bytes
 * back on the application and in a cache file, and opens the details fragment for that file.
 */
package com.evlefen.beam.presentation.image.editor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsFragment;
import com.evlefen.beam.presentation.image.BaseImageActivity;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.image.editor.adapter.BeamColorsAdapter;
import com.evlefen.beam.presentation.image.editor.adapter.BeamFiltersAdapter;
import com.evlefen.beam.presentation.image.editor.stack.BeamStack;
import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;
import com.evlefen.beam.presentation.image.editor.stack.filter.BeamBrightness;
import com.evlefen.beam.presentation.image.editor.stack.filter.BeamContrast;
import com.evlefen.beam.presentation.image.editor.stack.filter.BeamExposure;
import com.evlefen.beam.presentation.image.editor.stack.filter.BeamGPUImage;
import com.evlefen.beam.presentation.image.editor.stack.filter.BeamHighlights;
import com.evlefen.beam.presentation.image.editor.stack.filter.BeamHue;
import com.evlefen.beam.presentation.image.editor.stack.filter.BeamSaturation;
import com.evlefen.beam.presentation.image.editor.stack.filter.BeamShadows;
import com.evlefen.beam.presentation.image.editor.stack.filter.BeamTransparency;
import com.evlefen.beam.presentation.image.editor.stack.image.BeamBorder;
import com.evlefen.beam.presentation.image.editor.stack.image.BeamEmoji;
import com.evlefen.beam.presentation.image.editor.stack.image.BeamImage;
import com.evlefen.beam.presentation.image.editor.stack.image.BeamSearch;
import com.evlefen.beam.presentation.image.editor.stack.image.BeamText;
import com.evlefen.beam.presentation.image.editor.view.CircleOverlayView;
import com.evlefen.beam.presentation.image.editor.view.DrawLayout;
import com.evlefen.beam.presentation.image.editor.view.ImageLayout;
import com.evlefen.beam.presentation.image.editor.view.TwoWayAdapterView;
import com.evlefen.beam.presentation.image.editor.view.TwoWayGridView;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.util.ScreenUtils;
import com.evlefen.beam.util.filters.GPUImageHighlightShadowFilter;
import com.evlefen.beam.util.image.ImageHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Handles its own slider, touch, grid-item, stack, filter and colour callbacks, so every listener
 * wired up here points back at this one instance and shares its fields.
 */
public class EditorActivity extends BaseImageActivity implements SeekBar.OnSeekBarChangeListener,
        View.OnTouchListener, TwoWayAdapterView.OnItemClickListener, BeamStack.BeamStackListener, BeamFiltersAdapter.FilterClickListener,
        BeamColorsAdapter.ColorClickListener {

    private final String TAG = EditorActivity.class.getSimpleName();
    /**
     * Margin in pixels; half of it, 10, is added to sticker placement, both for the default symbol
     * position and for the drag position in getFinalX and getFinalY.
     */
    private final int mOffset = 20;
    /**
     * Max of the brightness, contrast, saturation and hue bars; they start in the middle at 50, so
     * their fields hold progress minus 50, a range of -50..50.
     */
    private final int mSeekbarBaseSize = 100;
    /**
     * Max of the highlights, shadows and exposure bars; they start at 5, so their fields hold
     * progress minus 5, a range of -5..5.
     */
    private final int mSeekbarBaseSize2 = 10;
    @BindView(R.id.exposureBar)
    SeekBar mExposureBar;
    @BindView(R.id.gridBorders)
    TwoWayGridView mBordersGrid;
    @BindView(R.id.filtersBtn)
    ImageButton mFiltersBtn;
    @BindView(R.id.gridSymbols)
    TwoWayGridView mSymbolsGrid;
    @BindView(R.id.filtersRecyclerView)
    RecyclerView mFiltersList;
    @BindView(R.id.contrastBar)
    SeekBar mContrastBar;
    @BindView(R.id.circle_overlay)
    CircleOverlayView mOverlay;
    @BindView(R.id.textBtn)
    ImageButton mTextBtn;
    @BindView(R.id.undo)
    Button mUndoBtn;
    @BindView(R.id.brushesParent)
    LinearLayout mBrushesParent;
    @BindView(R.id.filterParent)
    LinearLayout mFilterLayout;
    @BindView(R.id.imgGridParent)
    RelativeLayout mBordersLayout;
    @BindView(R.id.symbolsGridParent)
    RelativeLayout mSymbolsLayout;
    @BindView(R.id.highlightsBar)
    SeekBar mHighlightsBar;
    @BindView(R.id.shadowsBar)
    SeekBar mShadowsBar;
    @BindView(R.id.brush)
    ImageButton mBrushBtn;
    @BindView(R.id.fontsList)
    RecyclerView mFontsList;
    @BindView(R.id.imgEditorLayout)
    ImageLayout mImgLayout;
    @BindView(R.id.markerBtn)
    ImageButton mMarkerBtn;
    @BindView(R.id.penBtn)
    ImageButton mPenBtn;
    @BindView(R.id.brightnessBar)
    SeekBar mBrightnessBar;
    @BindView(R.id.saturationBar)
    SeekBar mSaturationBar;
    @BindView(R.id.brushBtn)
    ImageButton mPenBrushBtn;
    @BindView(R.id.hueBar)
    SeekBar mHueBar;
    @BindView(R.id.iconsBtn)
    ImageButton mIconsBtn;
    @BindView(R.id.transparencyBar)
    SeekBar mTransparencyBar;
    @BindView(R.id.textSettingsParent)
    LinearLayout mTextSettingsLayout;
    @BindView(R.id.squareText)
    ImageButton mSquareTextBtn;
    @BindView(R.id.roundText)
    ImageButton mRoundTextBtn;
    @BindView(R.id.beamBorder)
    ImageView mBeamBorder;
    @BindView(R.id.text_input)
    EditText mInput;
    @BindView(R.id.input_container)
    RelativeLayout mInputContainer;
    @BindView(R.id.redo)
    Button mRedoBtn;
    @BindView(R.id.text_changes)
    ImageView mChangedText;
    @BindView(R.id.bordersBtn)
    ImageButton mBordersBtn;
    @BindView(R.id.colorsRecyclerView)
    RecyclerView mColorsList;

    /**
     * Shared scratch canvas; each draw helper replaces it with a canvas on its own bitmap before
     * drawing, so nothing relies on it across calls.
     */
    private Canvas canvas;
    /**
     * These tone fields hold slider offsets, not raw progress: progress minus the bar's middle,
     * restored the same way when the undo list is replayed.
     */
    private int hue;
    private int brightness;
    private int saturation;
    private int exposure;
    private int contrast;
    private int highlights;
    private int shadows;
    /**
     * Colour for new text, strokes and symbol tints; reset to white whenever a grid item is
     * picked.
     */
    private int mColor;
    /**
     * Set by colour-slider ticks and cleared by the transparency bar; it tells the tracking
     * callbacks to bake the pending settings into overlayBmp.
     */
    private boolean mImageNeedsUpdating;
    /**
     * While true, touches on the image select and drag placed images, and searchModeOff may turn
     * aboveBmp into mEditedBitmap.
     */
    private boolean isSearchMode;
    /**
     * Border asset bitmap as last loaded or scaled, reused when the border is recoloured.
     */
    private Bitmap beamBorderBitmap;
    /**
     * Asset file name of the current border or symbol; symbol names starting with "A" and border
     * names starting with "beam_borders_A" are drawn tinted, and null means nothing is selected
     * for recolouring.
     */
    private String mCurrentBeamFile;
    /**
     * File names in grid order, so a grid position indexes straight into these arrays.
     */
    private String[] mBeamBorderFiles;
    private String[] mBeamSymbolsFiles;
    /**
     * Working composite of mSource plus replayed filters and images, rebuilt by applyStackObjects
     * and shown in the image layout.
     */
    private Bitmap overlayBmp;
    /**
     * Base image every rebuild starts from; updateSourceImageView replaces it during replay.
     */
    private Bitmap mSource;
    /**
     * Circle radius in pixels; the solid base image, the borders and the saved output are all
     * sized to its diameter, mRadius * 2.
     */
    private int mRadius;
    /**
     * Snapshot that slider ticks start from, so moving a bar recomputes from the same bitmap
     * instead of stacking changes; when null, ticks start from overlayBmp.
     */
    private Bitmap mPreviousBitmap;
    /**
     * Created in onStart; applyFilters and GPU filter replay both run through it.
     */
    private GPUImage mGPUImage;
    private GPUImageHighlightShadowFilter highlightShadowFilter;
    /**
     * Tint applied to the border when saving; set only while the border tool is active.
     */
    private int mBorderColor;
    private Unbinder unbinder;
    private BitmapDrawable aboveBmp;
    /**
     * Undo and redo history; its undo list, read front to back, is the recipe for the displayed
     * image.
     */
    private BeamStack mBeamStack;
    /**
     * Object picked by touch or just placed; transparency and colour changes apply to it, and
     * image entries are matched to it by their left and top.
     */
    private StackObject mSelectedObject;

    private Bitmap mEditedBitmap;
    /**
     * Bitmap that follows the finger while dragging or pinching.
     */
    private Bitmap zoomedAboveImg;
    /**
     * Last touch position, updated on down and on each move.
     */
    float prevX;
    float prevY;
    private ScaleGestureDetector scaleGestureListener;
    /**
     * Accumulated pinch scale, kept between gestures and clamped in onScale.
     */
    private float currentScale = 1.0f;
    /**
     * Focus of the current pinch; a zero point means no pinch, and getFinalX and getFinalY then
     * follow the finger.
     */
    private PointF zoomPivotPoint = new PointF();

    /**
     * Image returned from search; while non-null, pinching scales it within the wider 0.4..2.0
     * range.
     */
    private Bitmap searchedBmp;
    private BeamSearch mSelectedSearch;
    private BeamEmoji mSelectedEmoji = null;

    private int transparency;
    /**
     * Index of the selected object in the undo list, used to write a changed copy back into that
     * slot.
     */
    private int mSelectedObjectNumber = 0;
    /**
     * Lowered around the onIconsClick call made on touch, so selecting an object does not toggle
     * the symbols grid.
     */
    boolean mIsEmojiMenuVisible = true;

    @Override
    public void onStart() {
        super.onStart();
        // On API 24 and later the image source is set again on every start.
        if (Build.VERSION.SDK_INT >= 24) {
            mImgLayout.setImageSource(new BitmapDrawable(getResources(), mSource));
        }
        // A new GPUImage and highlight/shadow filter are made on every start; applyFilters and GPU
        // filter replay depend on both.
        mGPUImage = new GPUImage(this);
        highlightShadowFilter = new GPUImageHighlightShadowFilter();
    }

    @Override
    protected void onInitializeInjection() {
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_editor;
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Views must be bound before init, which reads and fills the bound bars, grids and lists.
        unbinder = ButterKnife.bind(this);
        init();
        // Starting stroke width and colour for the drawing layer.
        mImgLayout.setCurrentWidth(9);
        mImgLayout.setCurrentColor(mColor);
        // Drawing-layer callbacks: one replays the history, the other opens the text field for a
        // text object.
        mImgLayout.getDrawLayout().setInputListener(new DrawLayout.ShowEditInput() {
            @Override
            public void reDrawStack() {
                // Replays each entry's filter state and then its object, front to back.
                for (int i = 0; i < mBeamStack.getUndoListSize(); i++) {
                    applyFilterChanges(mBeamStack.getUndoList().get(i));
                    applyChanges(mBeamStack.getUndoList().get(i));
                }
                // With nothing left to replay, the selection is dropped and the plain source is
                // shown.
                if (mBeamStack.getUndoListSize() == 0) {
                    Log.e("Quinlan", "empty stack clear that cards");
                    mSelectedObjectNumber = 0;
                    mSelectedObject = null;
                    mImgLayout.getDrawLayout().setBackgroundColor(Color.TRANSPARENT);
                    mImgLayout.setImageSource(new BitmapDrawable(getResources(), mSource));
                }
            }

            @Override
            public void showKeyboard(BeamText mSelectedObject) {
                mInputContainer.setVisibility(View.VISIBLE);
                mInputContainer.requestFocus();
                EditorActivity.this.showKeyboard(mInput);
                // Fills the field with the object's text and puts the cursor after it.
                mInput.setText(mSelectedObject.getmInputFieldText());
                int length = mSelectedObject.getmInputFieldText().length();
                mInput.setSelection(length > 0 ? length : 0);
            }
        });
        mImgLayout.setOverlay(mOverlay);
        // First display of the base image, before any edits.
        mImgLayout.setImageSource(new BitmapDrawable(getResources(), mSource));
        // Hands the layout's ImageView to the base class.
        setImageView(mImgLayout.getImageView());
        // Pinch detector, fed from initZoom while two fingers move.
        scaleGestureListener = new ScaleGestureDetector(this, new ScaleGestureListener());
        // Registers this activity as the stack's listener, whose onUndo and onRedo refresh the
        // buttons.
        mBeamStack = new BeamStack(this);
        // The image layout, and through onBrushClick and onTextClick its drawing layer, share this
        // same stack.
        mImgLayout.setBeamStack(mBeamStack);
        mFiltersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFiltersList.setAdapter(new BeamFiltersAdapter(this, this));
        mColorsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The palette the circle screen keeps (with its pipette colours), else the plain one.
        mColorsList.setAdapter(ImageActivity.mColors != null
                ? new BeamColorsAdapter(this, this, ImageActivity.mColors) : new BeamColorsAdapter(this, this));
    }


    private void init() {
        // The colour defaults to 0 when absent; the radius to the circle overlay's, a full-width
        // overlay drawing its circle at width / 2.5.
        mColor = getIntent().getIntExtra("color", 0);
        mRadius = getIntent().getIntExtra("radius", (int) (ScreenUtils.getScreenWidthInPix(this) / 2.5f));

        // An optional matrix from the caller goes through ImageHelper.postScaleMatrix with the
        // inherited matrix, and the result replaces it; onSaveClick later reads that matrix.
        float[] matrixValues = getIntent().getFloatArrayExtra("MATRIX");
        if (matrixValues != null) {
            matrix = ImageHelper.postScaleMatrix(matrixValues, matrix);
        }

        // Photo bytes shared through the application; when absent, initBitmaps builds a solid
        // colour square instead.
        byte[] imageData = BeamApplication.getInstance().getCurrentPhotoData();
        if (imageData != null) {
            mSource = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        } else {
            mImgLayout.setCurrentColor(mColor);
        }
        initBitmaps();
        // Colour bars span 0..100 starting at 50, tone bars 0..10 starting at 5, and transparency
        // 0..255 starting fully opaque at 255.
        initSeekBar(mBrightnessBar, mSeekbarBaseSize, this, 50);
        initSeekBar(mContrastBar, mSeekbarBaseSize, this, 50);
        initSeekBar(mSaturationBar, mSeekbarBaseSize, this, 50);
        initSeekBar(mHueBar, mSeekbarBaseSize, this, 50);
        initSeekBar(mHighlightsBar, mSeekbarBaseSize2, this, 5);
        initSeekBar(mShadowsBar, mSeekbarBaseSize2, this, 5);
        initSeekBar(mExposureBar, mSeekbarBaseSize2, this, 5);
        initSeekBar(mTransparencyBar, 255, this, 255);
        // The returned names line up with grid positions and are read back in onItemClick and
        // setBorder.
        mBeamBorderFiles = initBeamGrid("borders", mBordersGrid, this, true);
        mBeamSymbolsFiles = initBeamGrid("symbols", mSymbolsGrid, this, false);
        initFontHolderView("fonts", mFontsList, mImgLayout.getDrawLayout());
    }

    private void initBitmaps() {
        // Checks the same application bytes init decoded, so mSource is already set in this
        // branch.
        if (BeamApplication.getInstance().getCurrentPhotoData() != null) {
            mEditedBitmap = mSource.copy(mSource.getConfig(), true);
        } else {
            // Without a photo the source is a square of the circle's diameter filled with mColor;
            // e.g. radius 432 gives an 864 x 864 bitmap.
            Bitmap bmp = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
            mSource = Bitmap.createScaledBitmap(bmp, mRadius * 2, mRadius * 2, false);
            mSource.eraseColor(mColor);
            // Both branches keep mEditedBitmap as a mutable copy apart from mSource.
            mEditedBitmap = mSource.copy(mSource.getConfig(), true);
            // The 400 x 400 bitmap only feeds the scaling and is released straight away.
            bmp.recycle();
        }
    }

    @OnClick(R.id.actionBack)
    public void onBackBtnClick() {
        finish();
    }


    @OnClick(R.id.input_done)
    public void changeText() {
        String inputText = mInput.getText().toString();
        // Whitespace-only input is replaced by a prompt, so the text object never ends up empty.
        if (inputText.trim().length() == 0) {
            inputText = "Touch and hold to edit text";
        }

        mImgLayout.setText(inputText);

        mInputContainer.setVisibility(View.GONE);
        // The border view comes back once the text input closes.
        mBeamBorder.setVisibility(View.VISIBLE);
        hideKeyboard();
        // Clears the field so the next edit starts empty.
        mInput.setText("");
    }


    private void searchModeOff() {
        // Without an above bitmap there is nothing to keep, so search mode is simply dropped.
        if (aboveBmp == null) {
            isSearchMode = false;
        }
        if (isSearchMode) {
            isSearchMode = false;
            // In search mode the current above bitmap becomes the edited bitmap as a mutable copy,
            // and the reference is then released.
            mEditedBitmap = aboveBmp.getBitmap().copy(aboveBmp.getBitmap().getConfig(), true);
            aboveBmp = null;
        }
    }

    private void saveActions() {
        // Leaving search mode stops onTouch from selecting and dragging placed images.
        isSearchMode = false;
    }

    /**
     * Sets the backgrounds of the five tool buttons; callers pass the pressed drawable for the
     * active tool and a transparent one for the rest.
     */
    private void updateBtnStates(int filtersDrawable, int bordersDrawable, int iconsDrawable, int brushDrawable, int textDrawable) {
        mFiltersBtn.setBackground(getResources().getDrawable(filtersDrawable));
        mBordersBtn.setBackground(getResources().getDrawable(bordersDrawable));
        mIconsBtn.setBackground(getResources().getDrawable(iconsDrawable));
        mBrushBtn.setBackground(getResources().getDrawable(brushDrawable));
        mTextBtn.setBackground(getResources().getDrawable(textDrawable));
    }

    @OnClick(R.id.brush)
    public void onBrushClick() {
        mImgLayout.getDrawLayout().setBeamStack(mBeamStack);
        // Clearing the file keeps updateColor from treating the next colour pick as a recolour of
        // a border or symbol.
        mCurrentBeamFile = null;
        mImgLayout.switchTool(1);
        // Shows the transparency bar and brush buttons and hides the other panels.
        setLayoutsVisibility(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        updateBtnStates(R.drawable.transparent, R.drawable.transparent, R.drawable.transparent,
                R.drawable.bg_purple_pressed, R.drawable.transparent);
        saveActions();
    }


    @OnClick(R.id.textBtn)
    public void onTextClick() {
        // The text tool also turns search mode on, so touches can still select and move placed
        // images.
        isSearchMode = true;
        mImgLayout.getDrawLayout().setBeamStack(mBeamStack);
        mImgLayout.switchTool(0);
        // The text tool starts with the current colour.
        mImgLayout.setCurrentColor(mColor);

        setLayoutsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
        updateBtnStates(R.drawable.transparent, R.drawable.transparent, R.drawable.transparent,
                R.drawable.transparent, R.drawable.bg_purple_pressed);
    }


    @OnClick(R.id.filtersBtn)
    public void onFilterClick() {
        isSearchMode = true;
        // Snapshots the current composite so every slider tick starts from the same picture;
        // overlayBmp must already exist here.
        mPreviousBitmap = overlayBmp.copy(overlayBmp.getConfig(), true);
        setLayoutsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        updateBtnStates(R.drawable.bg_purple_pressed, R.drawable.transparent, R.drawable.transparent,
                R.drawable.transparent, R.drawable.transparent);
    }


    @OnClick(R.id.bordersBtn)
    public void onBordersClick() {
        isSearchMode = true;
        // Flattens the layered drawable shown now into one bitmap at the source's size and keeps
        // it as the above bitmap.
        aboveBmp = ImageHelper.convertFromLayerDrawable(mImgLayout.getImageView().getDrawable(), mSource.getWidth(), mSource.getHeight(), this);
        // -2 is the tool value onProgressChanged and updateColor check to send transparency and
        // colour to the border.
        mImgLayout.switchTool(-2);
        // Tapping the button again toggles the borders grid.
        setLayoutsVisibility(View.GONE, View.VISIBLE, View.GONE, mBordersLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE, View.GONE, View.GONE);
        updateBtnStates(R.drawable.transparent, R.drawable.bg_purple_pressed, R.drawable.transparent,
                R.drawable.transparent, R.drawable.transparent);
    }

    @OnClick(R.id.iconsBtn)
    public void onIconsClick() {
        // Dropping the search bitmap makes pinch scaling take the symbol branch in onScale.
        searchedBmp = null;
        isSearchMode = true;
        mImgLayout.switchTool(-1);

        // skipped when an object has just been selected by touch
        if (mIsEmojiMenuVisible) {
            // Toggles the symbols grid the same way onBordersClick toggles the borders grid.
            setLayoutsVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, mSymbolsLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE, View.GONE);
        }
        updateBtnStates(R.drawable.transparent, R.drawable.transparent, R.drawable.bg_purple_pressed,
                R.drawable.transparent, R.drawable.transparent);
    }

    /**
     * Applies one visibility per panel; the text value also drives the font list and both
     * text-shape buttons.
     */
    private void setLayoutsVisibility(int filters, int transparency0, int brushes,
                                      int borders, int symbols, int text) {
        mFilterLayout.setVisibility(filters);
        mFiltersList.setVisibility(filters);
        mTransparencyBar.setVisibility(transparency0);
        mBrushesParent.setVisibility(brushes);
        mBordersLayout.setVisibility(borders);
        mSymbolsLayout.setVisibility(symbols);
        mFontsList.setVisibility(text);
        mSquareTextBtn.setVisibility(text);
        mRoundTextBtn.setVisibility(text);
        // The colour list is hidden only while the filter panel is shown.
        if (filters == View.VISIBLE) {
            mColorsList.setVisibility(View.GONE);
        } else {
            mColorsList.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.searchBtn)
    public void onSearchClick() {
        // Flattens text and drawing into mEditedBitmap, which onResume later composites the
        // returned search image over.
        mEditedBitmap = mImgLayout.SaveTextAndGraphicalLayer();
        mImgLayout.switchTool(-1);
        // Search mode makes onResume look for the search result when the activity comes back.
        isSearchMode = true;
        Navigation.navigateToSearchScreen(this, true);
    }

    @OnClick(R.id.penBtn)
    public void onPenBtnClick() {
        // Each brush button selects the drawing tool and its own sub-tool, and swaps icons so only
        // the chosen button shows its selected drawable.
        mImgLayout.switchTool(1);
        mImgLayout.setSubTool(10);
        updateBrushBtns(R.drawable.new_pen2, R.drawable.new_brush, R.drawable.new_highlighter);
    }

    @OnClick(R.id.brushBtn)
    public void onBrushBtnClick() {
        mImgLayout.switchTool(1);
        mImgLayout.setSubTool(11);
        updateBrushBtns(R.drawable.new_pen, R.drawable.new_brush2, R.drawable.new_highlighter);
    }

    @OnClick(R.id.markerBtn)
    public void onMarkerBtnClick() {
        mImgLayout.switchTool(1);
        mImgLayout.setSubTool(12);
        updateBrushBtns(R.drawable.new_pen, R.drawable.new_brush, R.drawable.new_highlighter2);
    }

    /**
     * The selected drawable is passed for one button and the normal ones for the others.
     */
    private void updateBrushBtns(int penDrawable, int brushDrawable, int markerDrawable) {
        mPenBtn.setImageDrawable(getResources().getDrawable(penDrawable));
        mPenBrushBtn.setImageDrawable(getResources().getDrawable(brushDrawable));
        mMarkerBtn.setImageDrawable(getResources().getDrawable(markerDrawable));
    }

    @OnClick(R.id.undo)
    public void onUndoClick() {
        // Resetting the slider snapshot, current file and search bitmap makes the replay below
        // start from the stack alone.
        mPreviousBitmap = null;
        mCurrentBeamFile = null;
        searchedBmp = null;
        Log.d("STACK UNDO", "UndoListSize=" + mBeamStack.getUndoListSize());
        // Moves the newest entry to the redo list; null means nothing was undone and only the
        // buttons refresh.
        StackObject stackObject = mBeamStack.undo();
        Log.e("Quinlan", "undo click : " + stackObject + " " + mBeamStack.getUndoListSize());


        if (stackObject != null) {
            switch (stackObject.getType()) {
                case Border:
                    // Undoing a border drops the drag bitmap.
                    zoomedAboveImg = null;
                    break;
                case Search:
                    searchedBmp = ((BeamSearch) stackObject).getBitmap();
                    searchedBmp = null;
                    break;
            }
            // Rebuilds the whole picture from the remaining undo entries.
            applyChanges();
            // The border view is hidden once no border entry remains.
            if (!mBeamStack.isBordersInUndoStack()) {
                mBeamBorder.setVisibility(View.GONE);
            }

            // Same reset as reDrawStack: with an empty history the selection is cleared and the
            // plain source shown.
            if (mBeamStack.getUndoListSize() == 0) {
                Log.e("Quinlan", "empty stack clear that cards");
                mSelectedObjectNumber = 0;
                mSelectedObject = null;
                mImgLayout.getDrawLayout().setBackgroundColor(Color.TRANSPARENT);
                mImgLayout.setImageSource(new BitmapDrawable(getResources(), mSource));
            }
        }
        // Refreshes undo and redo button visibility from the list sizes.
        setButtonsVisibility();
    }

    private void applyChanges() {
        // Strokes are cleared first because redoPath redraws each path entry during the replay.
        mImgLayout.getDrawLayout().clean();
        // Each entry restores its filter state, then redraws its own object.
        for (int i = 0; i < mBeamStack.getUndoListSize(); i++) {
            applyFilterChanges(mBeamStack.getUndoList().get(i));
            applyChanges(mBeamStack.getUndoList().get(i));
        }
    }

    /**
     * Restores the slider field stored in a filter entry and resyncs the bars; the entry holds the
     * field minus the middle, so adding the middle back recovers it. E.g. brightness bar released
     * at 70: the field is 20, the entry stores -30, and replay sets 20 again.
     */
    private void applyFilterChanges(StackObject stackObject) {
        switch (stackObject.getType()) {
            case Brightness:
                brightness = ((BeamBrightness) stackObject).getProgress() + 50;
                undoChanges();
                break;
            case Saturation:
                saturation = ((BeamSaturation) stackObject).getProgress() + 50;
                undoChanges();
                break;
            case Contrast:
                contrast = ((BeamContrast) stackObject).getProgress() + 50;
                undoChanges();
                break;
            case Hue:
                hue = ((BeamHue) stackObject).getProgress() + 50;
                undoChanges();
                break;
            case Highlights:
                highlights = ((BeamHighlights) stackObject).getProgress() + 5;
                undoChanges();
                break;
            case Shadows:
                shadows = ((BeamShadows) stackObject).getProgress() + 5;
                undoChanges();
                break;
            case Exposure:
                exposure = ((BeamExposure) stackObject).getProgress() + 5;
                undoChanges();
                break;
            // Transparency only sets the field; nothing is redrawn here.
            case Transparency:
                transparency = ((BeamTransparency) stackObject).getProgress();
                break;
            // A GPU filter entry runs on the current overlayBmp, so several filter entries
            // compound in list order.
            case GPUImage:
                BeamGPUImage mBeamGPUImage = (BeamGPUImage) stackObject;
                mGPUImage.setFilter(mBeamGPUImage.getFilter());
                overlayBmp = mGPUImage.getBitmapWithFilterApplied(overlayBmp);
                mImgLayout.setImageSource(new BitmapDrawable(getResources(), overlayBmp));
                break;
        }
    }

    /**
     * Redraws one undo entry; the replay loops call it once per entry.
     */
    private void applyChanges(StackObject mSelectedObject) {
        // With no path entry left, the drawing layer is hidden and emptied.
        if (!mBeamStack.isPathInUndoStack()) {
            mImgLayout.getDrawLayout().setVisibility(View.GONE);
            mImgLayout.getDrawLayout().clean();
        }

        // With no symbol entry left, the view falls back to the plain source.
        if (!mBeamStack.isEmojisInUndoStack()) {
            mImgLayout.setImageSource(new BitmapDrawable(getResources(), mSource));
        }

        Log.e("Quinlan", "apply to : " + mSelectedObject.getType());
        // cases are BeamStackType ordinals
        switch (mSelectedObject.getType().ordinal()) {
            case 0:
                BeamBorder border = (BeamBorder) mSelectedObject;
                // A border entry without a file name clears the border state and hides the border
                // view.
                if (border.getBorderFileName() == null) {
                    mCurrentBeamFile = null;
                    beamBorderBitmap = null;
                    mBeamBorder.setVisibility(View.GONE);
                } else {
                    showBeamBorder(border);
                }
                break;
            case 2:
                BeamEmoji emoji = (BeamEmoji) mSelectedObject;
                // The symbol's position and scaled bitmap become the current above image before
                // redoEmoji rebuilds the composite.
                mLeftCoord = emoji.getLeft();
                mTopCoord = emoji.getTop();
                aboveBmp = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(emoji.getBitmap(), emoji.getBitmap().getWidth(), emoji.getBitmap().getHeight(), false));
                redoEmoji(emoji);
                break;
            case 1:
                // Path entries make the drawing layer visible and redraw that path.
                mImgLayout.getDrawLayout().setVisibility(View.VISIBLE);
                mImgLayout.getDrawLayout().redoPath(mBeamStack, mSelectedObject);
                break;
            case 13:
                // A search entry becomes the drag bitmap and the composite is rebuilt.
                searchedBmp = ((BeamSearch) mSelectedObject).getBitmap();
                zoomedAboveImg = searchedBmp;
                applyStackObjects();
                break;
            case 14:
                BeamText text = (BeamText) mSelectedObject;
                Log.e("Quinlan", "clean that text from : " + text.getText());
                // Text entries are drawn as part of the applyStackObjects rebuild.
                applyStackObjects();
                break;
        }
    }


    @OnClick(R.id.redo)
    public void onRedoClick() {
        // Moves the newest redo entry back onto the undo list; if there was one, the picture is
        // rebuilt from scratch.
        StackObject stackObject = mBeamStack.redo();
        if (stackObject != null) {
            applyChanges();
        }
    }

    private void redoEmoji(BeamEmoji object) {
        // Restores the symbol's file and drag bitmap, then rebuilds the composite.
        this.mCurrentBeamFile = object.getCurrentFile();
        zoomedAboveImg = object.getBitmap();
        applyStackObjects();
    }


    /**
     * Resets every tone bar: bars whose kind has an entry in the undo list show the replayed
     * field, the rest go back to their middle; mSource is then updated.
     */
    private void undoChanges() {
        seekBarChange(mBeamStack.isBrightnessInUndoStack(), mBrightnessBar, brightness, mSeekbarBaseSize, 50);
        seekBarChange(mBeamStack.isSaturationInUndoStack(), mSaturationBar, saturation, mSeekbarBaseSize, 50);
        seekBarChange(mBeamStack.isContrastInUndoStack(), mContrastBar, contrast, mSeekbarBaseSize, 50);
        seekBarChange(mBeamStack.isHueInUndoStack(), mHueBar, hue, mSeekbarBaseSize, 50);
        seekBarChange(mBeamStack.isHighlightsInUndoStack(), mHighlightsBar, highlights, mSeekbarBaseSize2, 5);
        seekBarChange(mBeamStack.isShadowsInUndoStack(), mShadowsBar, shadows, mSeekbarBaseSize2, 5);
        seekBarChange(mBeamStack.isExposureInUndoStack(), mExposureBar, exposure, mSeekbarBaseSize2, 5);
        updateSourceImageView();
    }

    /**
     * Sets the max again and the progress to value + startValue, or to startValue alone when no
     * entry of that kind exists; e.g. value 20 on a 0..100 bar gives progress 70.
     */
    private void seekBarChange(boolean isChanged, SeekBar seekBar, int value, int seekbarBaseSize, int startValue) {
        if (isChanged) {
            seekBar.setMax(seekbarBaseSize);
            seekBar.setProgress(value + startValue);
        } else {
            seekBar.setMax(seekbarBaseSize);
            seekBar.setProgress(startValue);
        }
    }

    private BitmapFactory.Options getBaseOptions() {
        // ARGB_8888 decoding with density scaling on, used for border assets.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opt.inScaled = true;
        return opt;
    }

    private void showBeamBorder(BeamBorder beamBorder) {
        // Loads the entry's border asset, draws it at the circle's size and shows the border view.
        this.mCurrentBeamFile = beamBorder.getBorderFileName();
        beamBorderBitmap = ImageHelper.getBitmapFromAsset(this, "borders/" + mCurrentBeamFile, getBaseOptions());
        this.selectBeamBorder(mCurrentBeamFile);
        mBeamBorder.setVisibility(View.VISIBLE);
    }

    private void selectBeamBorder(String currentBeamFile) {
        // Files named with the "beam_borders_A" prefix are drawn tinted through
        // updateBeamBorderLayout, and the rest are only scaled to the diameter; -1 is the int
        // value of Color.WHITE, so the first draw tints white.
        if (currentBeamFile.startsWith("beam_borders_A")) {
            updateBeamBorderLayout(beamBorderBitmap, mRadius * 2, mRadius * 2, -1);
        } else {
            mBeamBorder.setImageBitmap(Bitmap.createScaledBitmap(beamBorderBitmap, mRadius * 2, mRadius * 2, false));
        }
    }

    @OnClick(R.id.saveBtn)
    public void onSaveClick() {
        // Search mode is closed first so a pending above image moves into mEditedBitmap.
        searchModeOff();
        float[] matrixValues = new float[9];
        matrix.getValues(matrixValues);
        // Reads the rotation from the inherited matrix and posts the opposite angle, cancelling it
        // to the nearest whole degree; for a scaled matrix rotated 30 degrees, MSKEW_X is -sin and
        // MSCALE_X is cos times the scale, atan2 gives -30 degrees, and rotating by -30 leaves 0.
        double angle = Math.atan2(matrixValues[Matrix.MSKEW_X], matrixValues[Matrix.MSCALE_X]);
        float degrees = Math.round(angle * (180 / Math.PI));
        matrix.postRotate(degrees);


        // Flattens the image with its text and drawing layers.
        Bitmap bitmap = mImgLayout.SaveTextAndGraphicalLayer();

        // The image and the border are both forced to the circle's diameter, as they are shown,
        // so the border lines up when drawn at (0, 0).
        bitmap = Bitmap.createScaledBitmap(bitmap, mRadius * 2, mRadius * 2, false);

        // A shown border is scaled to the same diameter and drawn over the image with the border
        // colour and the view's alpha.
        if (mBeamBorder.getDrawable() != null) {
            Bitmap border = ((BitmapDrawable) mBeamBorder.getDrawable()).getBitmap();
            border = Bitmap.createScaledBitmap(border, mRadius * 2, mRadius * 2, false);

            mEditedBitmap = transparentOverlay(bitmap, border, mBorderColor, true, mBeamBorder.getImageAlpha(), 0, 0);
        } else {
            mEditedBitmap = bitmap;
        }

        // The base class's saveBitmap receives the composed bitmap with the overlay view, the
        // matrix and the colour.
        mEditedBitmap = saveBitmap(mEditedBitmap, mOverlay, matrix, mColor);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG keeps the alpha channel; the quality argument is ignored for PNG.
        mEditedBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        byte[] photoData = bos.toByteArray();

        // The bytes replace the application's current photo, which createBeam reads next.
        BeamApplication.getInstance().setCurrentPhotoData(photoData);
        // New cache file named by the current time in milliseconds.
        File file = new File(getCacheDir(), new Date().getTime() + ".png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(photoData);
        } catch (IOException e) {
            e.printStackTrace();
        }
        startBeamDetailsFragment(file.getPath());
    }

    private void startBeamDetailsFragment(String path) {
        // Opens the details fragment, reusing a back-stack entry tagged with its class name if one
        // exists.
        BeamDetailsFragment fragment = BeamDetailsFragment.newInstance(createBeam(), path, false, true, null);
        try {
            // Flag 0 pops down to the entry with this tag but keeps it; true means an existing one
            // is shown again and nothing is added.
            boolean fragmentPopped = getSupportFragmentManager().popBackStackImmediate(fragment.getClass().getSimpleName(), 0);
            if (!fragmentPopped) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.parentLayout, fragment, fragment.getClass().getSimpleName());
                ft.addToBackStack(fragment.getClass().getSimpleName());
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            }
        } catch (Exception e) {
            // Fragment errors are logged and the editor stays on screen.
            Log.e(TAG, "Failed to load Fragment : " + e.getMessage());
        }
    }

    @NonNull
    private Beam createBeam() {
        // Wraps the current photo bytes in the asset of a library beam for the details screen.
        Beam beam = new Beam();
        Asset asset = new Asset();
        asset.setBmp(BeamApplication.getInstance().getCurrentPhotoData());
        beam.setAsset(asset);
        beam.setType("library");
        return beam;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // No base image yet, so there is nothing to draw.
        if (mSource == null) {
            return;
        }

        // A pending search image is folded into mEditedBitmap before the tick draws.
        searchModeOff();
        Bitmap bmp;
        // Each tick starts from a fresh copy of the snapshot, so repeated ticks do not pile up
        // adjustments.
        if (mPreviousBitmap != null) {
            bmp = mPreviousBitmap.copy(mPreviousBitmap.getConfig(), true);
        } else {
            bmp = overlayBmp.copy(overlayBmp.getConfig(), true);
        }
        // The colour matrix is built from all five tone fields every time, so one bar's change
        // keeps the others.
        ColorMatrix cm = new ColorMatrix();
        canvas = new Canvas(bmp);
        mImageNeedsUpdating = true;

        switch (seekBar.getId()) {
            case R.id.hueBar:
                // Fields hold progress minus the middle; e.g. the hue bar at 80 gives 30.
                hue = seekBar.getProgress() - 50;
                applySettings(cm);
                draw(bmp, cm);
                break;
            case R.id.contrastBar:
                contrast = seekBar.getProgress() - 50;
                applySettings(cm);
                draw(bmp, cm);
                break;
            case R.id.saturationBar:
                saturation = seekBar.getProgress() - 50;
                applySettings(cm);
                draw(bmp, cm);
                break;
            case R.id.brightnessBar:
                brightness = seekBar.getProgress() - 50;
                applySettings(cm);
                draw(bmp, cm);
                break;
            case R.id.exposureBar:
                exposure = seekBar.getProgress() - 5;
                applySettings(cm);
                draw(bmp, cm);
                break;
            case R.id.highlightsBar:
                // Highlights and shadows go through drawGPUImageFilter, which runs the colour
                // matrix and then the GPU highlight/shadow filter reading these fields.
                applySettings(cm);
                highlights = seekBar.getProgress() - 5;
                drawGPUImageFilter(bmp, cm);
                break;
            case R.id.shadowsBar:
                applySettings(cm);
                shadows = seekBar.getProgress() - 5;
                drawGPUImageFilter(bmp, cm);
                break;
            case R.id.transparencyBar:
                // The transparency bar changes no colour, so nothing is baked on release.
                isSearchMode = true;
                transparency = seekBar.getProgress();
                mImageNeedsUpdating = false;
                // With the border tool active and a border shown, the bar sets the border view's
                // alpha directly.
                if (mBeamBorder.getDrawable() != null && mImgLayout.getCurrentTool() == -2) {
                    mBeamBorder.setImageAlpha(progress);
                } else {
                    // Otherwise a selected image takes the alpha live: it is written back at its
                    // remembered index and into the newest entry at its position, then the picture
                    // is rebuilt.
                    if (mBeamStack.getUndoListSize() > 0) {
                        if (mSelectedObject instanceof BeamImage) {
                            BeamImage beamImage = (BeamImage) mSelectedObject;
                            beamImage.setAlfa(progress);
                            // The remembered index may be past the end after undo, so it is
                            // range-checked before writing.
                            if (beamImage != null && mSelectedObjectNumber < mBeamStack.getUndoListSize()) {
                                mBeamStack.getUndoList().set(mSelectedObjectNumber, beamImage);
                            }
                            updateSelectedObjectTransparencyState();
                        }
                        applyStackObjects();
                    }
                }
                break;
        }
    }

    private void drawGPUImageFilter(Bitmap bmp, ColorMatrix cm) {
        // Draws the snapshot through the colour matrix, then shows the GPU highlight/shadow result
        // of it.
        Paint ptBlur = new Paint(Paint.ANTI_ALIAS_FLAG);
        ptBlur.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, ptBlur);
        mImgLayout.setImageSource(new BitmapDrawable(getResources(), applyFilters(bmp)));
    }

    private Bitmap applyFilters(Bitmap bmp) {
        // Runs the shared GPUImage with the highlight/shadow filter set from the current fields
        // and returns the resulting bitmap.
        highlightShadowFilter.setHighlights(highlights);
        highlightShadowFilter.setShadows(shadows);
        if (highlightShadowFilter != null) {
            mGPUImage.setFilter(highlightShadowFilter);
        }
        return mGPUImage.getBitmapWithFilterApplied(bmp);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Changes left unbaked by an earlier drag are baked into overlayBmp before this drag
        // starts.
        if (mImageNeedsUpdating) {
            updateImageView();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d("STACK", "onStopTrackingTouch = " + seekBar.getId());
        // Each released tone bar pushes one entry holding the field minus the middle; e.g.
        // brightness field 20 stores -30, which applyFilterChanges turns back into 20.
        switch (seekBar.getId()) {
            case R.id.brightnessBar:
                mBeamStack.add(new BeamBrightness(brightness - 50));
                break;
            case R.id.saturationBar:
                mBeamStack.add(new BeamSaturation(saturation - 50));
                break;
            case R.id.contrastBar:
                mBeamStack.add(new BeamContrast(contrast - 50));
                break;
            case R.id.hueBar:
                mBeamStack.add(new BeamHue(hue - 50));
                break;
            case R.id.highlightsBar:
                mBeamStack.add(new BeamHighlights(highlights - 5));
                break;
            case R.id.shadowsBar:
                mBeamStack.add(new BeamShadows(shadows - 5));
                break;
            case R.id.exposureBar:
                mBeamStack.add(new BeamExposure(exposure - 5));
                break;
            case R.id.transparencyBar:
                // For a selected image, a copy carrying the new alpha is pushed, so undoing it
                // brings back the earlier alpha.
                if (mSelectedObject instanceof BeamImage) {
                    BeamImage stackObject;
                    if (mSelectedObject instanceof BeamEmoji) {
                        // The symbol copy keeps bitmap, file, size and position, but takes its
                        // tint from the current mColor.
                        stackObject = new BeamEmoji(
                                ((BeamImage) mSelectedObject).getBitmap(),
                                ((BeamEmoji) mSelectedObject).getCurrentFile(),
                                ((BeamImage) mSelectedObject).getBitmap().getWidth(),
                                ((BeamImage) mSelectedObject).getBitmap().getHeight());
                        ((BeamEmoji) stackObject).setColor(mColor);
                        stackObject.setCurrentFile(((BeamEmoji) mSelectedObject).getCurrentFile());
                    } else {
                        // Any other image here is treated as a search image.
                        stackObject = new BeamSearch(((BeamSearch) mSelectedObject).getBitmap(),
                                ((BeamSearch) mSelectedObject).getCurrentFile());
                    }
                    stackObject.setLeft(((BeamImage) mSelectedObject).getLeft());
                    stackObject.setTop(((BeamImage) mSelectedObject).getTop());
                    stackObject.setAlfa(mTransparencyBar.getProgress());
                    mBeamStack.add(stackObject);
                } else {
                    // Without a selected image, a plain transparency entry is recorded.
                    mBeamStack.add(new BeamTransparency(mTransparencyBar.getProgress()));
                }
                applyStackObjects();
                break;
        }
        // Bakes the released colour settings into overlayBmp.
        if (mImageNeedsUpdating) {
            updateImageView();
        }
    }

    private void applySettings(ColorMatrix cm) {
        // Folds brightness, contrast, saturation, hue and exposure into one matrix in that order;
        // highlights and shadows are left to the GPU filter.
        ImageHelper.adjustBrightness(cm, brightness);
        ImageHelper.adjustContrast(cm, contrast);
        ImageHelper.adjustSaturation(cm, saturation);
        ImageHelper.adjustHue(cm, hue);
        ImageHelper.adjustExposure(cm, exposure);
    }

    private void updateSourceImageView() {
        // Replaces mSource with a copy run through the GPU highlight/shadow filter using the
        // current fields; later rebuilds start from this result.
        Bitmap bmp = mSource.copy(mSource.getConfig(), true);
        ColorMatrix cm = new ColorMatrix();
        canvas = new Canvas(bmp);
        applySettings(cm);
        bmp = applyFilters(bmp);
        mSource = bmp.copy(bmp.getConfig(), true);
    }

    private void updateImageView() {
        // Bakes the settings into the snapshot the slider ticks start from, so each one is applied
        // once, and shows the result.
        Bitmap bmp = mPreviousBitmap != null ? mPreviousBitmap.copy(mPreviousBitmap.getConfig(), true)
                : overlayBmp.copy(overlayBmp.getConfig(), true);
        ColorMatrix cm = new ColorMatrix();
        canvas = new Canvas(bmp);
        applySettings(cm);
        draw(bmp, cm);
        // The GPU pass follows the colour matrix, as in drawGPUImageFilter.
        bmp = applyFilters(bmp);
        // The result becomes overlayBmp, the base of the next ticks when no snapshot exists.
        overlayBmp = bmp.copy(bmp.getConfig(), true);
        mImgLayout.setImageSource(new BitmapDrawable(getResources(), overlayBmp));
    }

    private void draw(Bitmap bmp, ColorMatrix cm) {
        // Draws the bitmap through the colour matrix onto the canvas the caller set on it, then
        // shows it.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);
        mImgLayout.setImageSource(new BitmapDrawable(getResources(), bmp));
    }

    private Bitmap overlay(Bitmap bmp1, Bitmap bmp2, int color, boolean isTint, float left, float top) {
        // Returns a new bitmap the size of bmp1 with bmp2 drawn at (left, top); with isTint,
        // SRC_ATOP recolours bmp2's visible pixels to color while keeping its alpha.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);

        if (isTint) {
            Paint p = new Paint();
            p.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(bmp2, left, top, p);
        } else {
            canvas.drawBitmap(bmp2, left, top, null);
        }
        return bmOverlay;
    }


    private Bitmap transparentOverlay(Bitmap bmp1, Bitmap bmp2, int color, boolean isTint, int alfa, float left, float top) {
        // Like overlay, but the second bitmap is also drawn with alfa, from 0 clear to 255 opaque;
        // e.g. 128 draws it about half see-through.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        Paint p = new Paint();
        if (isTint) {
            p.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        }
        p.setAlpha(alfa);
        canvas.drawBitmap(bmp2, left, top, p);
        return bmOverlay;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only while search mode is on does the activity look for a search result.
        if (isSearchMode) {
            SharedPreferences prefs = getSharedPreferences("com.evlefen.beam.SHARED_PREFERENCES_KEY", Context.MODE_PRIVATE);
            // search_uri marks that a result exists; aboveImage holds the picture as Base64.
            String imageUrl = prefs.getString("search_uri", null);
            if (imageUrl != null) {
                String base64Image = prefs.getString("aboveImage", "");
                byte[] decodedAbove = Base64.decode(base64Image, Base64.DEFAULT);
                searchedBmp = BitmapFactory.decodeByteArray(decodedAbove, 0, decodedAbove.length);
                // Data that does not decode leaves searchedBmp null, and nothing is added.
                if (searchedBmp != null) {
                    zoomedAboveImg = searchedBmp;
                    // The result is recorded with its URL so it can be undone and moved.
                    mBeamStack.add(new BeamSearch(searchedBmp, imageUrl));

                    if (mImgLayout != null && searchedBmp != null) {
                        // Centres the image in the layout; integer division runs before the float
                        // conversion, e.g. a layout 1080 wide and an image 300 wide give 540 - 150
                        // = 390.
                        float x = mImgLayout.getWidth() / 2 - searchedBmp.getWidth() / 2;
                        float y = mImgLayout.getHeight() / 2 - searchedBmp.getHeight() / 2;
                        BitmapDrawable drawable = new BitmapDrawable(getResources(), overlay(mEditedBitmap, searchedBmp, mColor, false, x, y));

                        // Within this class, this is the only call that registers the activity as
                        // the layout's touch listener.
                        mImgLayout.setOnTouchListener(this);
                        mImgLayout.setImageSource(drawable);
                    }
                }
            }
        }
        // Every resume rebuilds the composite from the stack.
        applyStackObjects();
    }


    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        Log.e("Quinlan", "search mode : " + isSearchMode + " " + ev.getAction());
        boolean zoomed = false;
        if (isSearchMode) {
            final float x = ev.getX();
            final float y = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.e("Quinlan", "sele :" + mSelectedEmoji);
                    boolean hasEmoji = false;

                    // Hit-tests every image entry in list order, so where images overlap the later
                    // one wins.
                    for (int i = 0; i < mBeamStack.getUndoListSize(); i++) {
                        final StackObject object = mBeamStack.getUndoList().get(i);
                        final Rect rect = new Rect();
                        if (object instanceof BeamImage) {
                            final BeamImage beamImage = (BeamImage) object;
                            rect.set(beamImage.getLeft(), beamImage.getTop(),
                                    beamImage.getLeft() + beamImage.getWidth(),
                                    beamImage.getTop() + beamImage.getHeight());
                            if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                                zoomedAboveImg = beamImage.getBitmap();
                                if (object instanceof BeamEmoji) {
                                    mSelectedEmoji = (BeamEmoji) beamImage;
                                } else if (beamImage instanceof BeamSearch) {
                                    mSelectedSearch = (BeamSearch) beamImage;
                                }
                                mSelectedObjectNumber = i;
                                mSelectedObject = beamImage;
                                hasEmoji = true;
                            } else {
                                // For misses, the above bitmap and coordinates are set to that
                                // image, ending on the last missed one.
                                mLeftCoord = beamImage.getLeft();
                                mTopCoord = beamImage.getTop();
                                aboveBmp = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(beamImage.getBitmap(), beamImage.getWidth(), beamImage.getHeight(), false));
                            }
                        }
                    }
                    if (!hasEmoji) {
                        mSelectedEmoji = null;
                        mSelectedSearch = null;
                    } else {
                        // A hit switches to the symbol tool state without toggling the grid.
                        mIsEmojiMenuVisible = false;
                        onIconsClick();
                        mIsEmojiMenuVisible = true;
                    }
                    prevX = ev.getX();
                    prevY = ev.getY();

                    // Redraws every image except those at the selected object's position, leaving
                    // the selected one to follow the finger.
                    applyStackObjects(mSelectedObject);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.e("Quinlan", "move : " + ev.getPointerCount());
                    float scale = 0;
                    // A second finger sends the event to pinch handling; the scale only sizes the
                    // first drag bitmap when none exists yet.
                    if (ev.getPointerCount() > 1) {
                        if (mSelectedEmoji != null) {
                            scale = (float) (mSelectedEmoji.getWidth() + Math.abs(x - prevY)) / mSelectedEmoji.getWidth();
                            Log.e("Quinlan", "scale : " + scale);
                        }
                        zoomed = initZoom(ev, scale);
                    }

                    // The drag bitmap is drawn over overlayBmp at the finger with the object's
                    // alpha; symbols named with the "A" prefix are also tinted with their colour.
                    if (mSelectedSearch != null) {
                        aboveBmp = getImage(zoomedAboveImg, mSelectedSearch.getAlfa(), x, y, false);
                        mImgLayout.setImageSource(aboveBmp);
                    } else if (mSelectedEmoji != null) {
                        aboveBmp = getImage(zoomedAboveImg, mSelectedEmoji.getAlfa(), mSelectedEmoji.getColor(), x, y, mSelectedEmoji.getCurrentFile().startsWith("A"));
                        mImgLayout.setImageSource(aboveBmp);
                    }
                    prevX = x;
                    prevY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // Ends any pinch so later positions follow the finger again.
                    zoomPivotPoint = new PointF();
                    mLeftCoord = (int) ev.getX();
                    mTopCoord = (int) ev.getY();
                    // The first entry at the selected object's old position is moved so its bitmap
                    // is centred on the release point; e.g. release at (300, 400) with a 100 x 80
                    // bitmap gives left 250, top 360.
                    for (int i = 0; i < mBeamStack.getUndoListSize(); i++) {
                        final StackObject object = mBeamStack.getUndoList().get(i);
                        if (object instanceof BeamImage) {
                            final BeamImage beamImage = (BeamImage) mBeamStack.getUndoList().get(i);
                            if (mSelectedObject != null && beamImage.getLeft() == ((BeamImage) mSelectedObject).getLeft()
                                    && beamImage.getTop() == ((BeamImage) mSelectedObject).getTop()) {
                                beamImage.setLeft(mLeftCoord - beamImage.getBitmap().getWidth() / 2);
                                beamImage.setTop(mTopCoord - beamImage.getBitmap().getHeight() / 2);
                                mBeamStack.getUndoList().set(i, beamImage);
                                applyStackObjects();
                                break;
                            }
                        }
                    }
                    // Stores the top-left for a drag bitmap centred on the release point.
                    if (zoomedAboveImg != null) {
                        mLeftCoord -= (zoomedAboveImg.getWidth() / 2);
                        mTopCoord -= (zoomedAboveImg.getHeight() / 2);
                    }
                    // Drag state is cleared; the selected object stays for later colour and
                    // transparency changes.
                    mSelectedEmoji = null;
                    mSelectedSearch = null;

                    break;
            }
        }
        Log.e("Quinlan", "onTouch : " + zoomed);
        return true;
    }


    @NonNull
    private BitmapDrawable getImage(Bitmap bmp, int alpha, float x, float y, boolean isTint) {
        // Composites the bitmap over overlayBmp with the current colour at the drag position.
        return new BitmapDrawable(getResources(), transparentOverlay(overlayBmp, bmp, mColor, isTint, alpha, getFinalX(bmp, x), getFinalY(bmp, y)));
    }

    private float getFinalY(Bitmap bmp, float y) {
        // Uses the pinch focus when one is set, otherwise the finger position less half the bitmap
        // plus half the margin.
        float finalY = y - (bmp.getWidth() / 2) + mOffset / 2;
        return zoomPivotPoint.y > 0 ? zoomPivotPoint.y - (bmp.getHeight() / 2) : finalY;
    }

    private float getFinalX(Bitmap bmp, float x) {
        Log.e("Quinlan", "finaX : " + x + " " + zoomPivotPoint.x + " " + (x - (bmp.getWidth() / 2)));
        // E.g. the finger at x 300 with a 100 wide bitmap gives 300 - 50 + 10 = 260; during a
        // pinch with focus x 200 it gives 150.
        float finalX = x - (bmp.getWidth() / 2) + mOffset / 2;
        return (zoomPivotPoint.x > 0) ? zoomPivotPoint.x - (bmp.getWidth() / 2) : finalX;
    }

    @NonNull
    private BitmapDrawable getImage(Bitmap bmp, int alpha, int color, float x, float y, boolean isTint) {
        // Same as the other overload, but tinted with the object's own colour.
        return new BitmapDrawable(getResources(), transparentOverlay(overlayBmp, bmp, color, isTint, alpha, getFinalX(bmp, x), getFinalY(bmp, y)));
    }

    private boolean initZoom(MotionEvent ev, float scale) {
        // Makes sure a drag bitmap exists, from the search image or a scaled copy of aboveBmp,
        // then lets the detector read the event and returns whether it handled it.
        boolean hasZoomChanged = false;

        if (zoomedAboveImg == null) {
            if (searchedBmp != null) {
                zoomedAboveImg = searchedBmp;
            } else {
                BitmapDrawable drawable = getScaledBitmapDrawable(aboveBmp.getBitmap(), scale > 0 ? scale : 1.0f);
                zoomedAboveImg = drawable.getBitmap();
            }
        }
        hasZoomChanged |= scaleGestureListener.onTouchEvent(ev);
        return hasZoomChanged;
    }

    private void recycleBmp(Bitmap bmp) {
        if (bmp != null) {
            bmp.recycle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Blanks the stored above image and image path; search_uri is left in place.
        SharedPreferences.Editor editor = getSharedPrefEditor();
        editor.putString("aboveImage", "").apply();
        editor.putString("CURRENT_IMAGE_PATH", "").apply();
    }

    @Override
    public void onDestroy() {
        // Unbinds the views and recycles each held bitmap; recycleBmp skips null ones.
        unbinder.unbind();
        recycleBmp(mEditedBitmap);
        recycleBmp(overlayBmp);
        recycleBmp(mPreviousBitmap);
        recycleBmp(searchedBmp);
        recycleBmp(zoomedAboveImg);
        recycleBmp(beamBorderBitmap);
        recycleBmp(mSource);

        if (mImgLayout != null) {
            mImgLayout.clearCache();
        }

        // Empties the history.
        mBeamStack.clear();
        super.onDestroy();
    }


    /**
     * Scales the emoji so that its longer side is mRadius, keeping its aspect ratio,
     * places it and hides the symbols grid.
     *
     * @param emoji - emoji name.
     * @param bmp   - emoji bitmap.
     */
    private void setEmoji(String emoji, Bitmap bmp, boolean addToStack) {
        // Default top-left is half the radius plus half the margin; e.g. radius 432 gives 226.
        int xy = mRadius / 2 + mOffset / 2;
        if (bmp.getWidth() > bmp.getHeight()) {
            // E.g. a 200 x 100 bitmap with radius 432 has ratio 2, so it becomes 432 x 216.
            float ratio = (float) bmp.getWidth() / bmp.getHeight();
            int newHeight = (int) (mRadius / ratio);

            this.setEmoji(emoji, bmp, mRadius, newHeight, xy, xy, addToStack);
        } else {
            float ratio = (float) bmp.getHeight() / bmp.getWidth();
            int newWidth = (int) (mRadius / ratio);

            this.setEmoji(emoji, bmp, newWidth, mRadius, xy, xy, addToStack);
        }
        // Hides the symbols grid once a symbol is placed.
        mSymbolsLayout.setVisibility(View.GONE);
    }


    /**
     * Places the chosen emoji at the given position and makes it the selected object.
     *
     * @param emoji  - emoji name.
     * @param bmp    - emoji bitmap.
     * @param width  - emoji width.
     * @param height - emoji height.
     * @param left   - start point by x.
     * @param top    - start point by y.
     */
    private void setEmoji(String emoji, Bitmap bmp, int width, int height, int left, int top, boolean addToStack) {
        Log.e("Quinlan", "set emoji : " + emoji);
        this.mLeftCoord = left;
        this.mTopCoord = top;
        this.mCurrentBeamFile = emoji;
        // Symbol files named with the "A" prefix are composited white-tinted over mSource and
        // always pushed; others are scaled and pushed only when addToStack is set.
        if (this.mCurrentBeamFile.startsWith("A")) {
            updateEmojiImageLayout(bmp, width, height, left, top, -1);
        } else {
            aboveBmp = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bmp, width, height, false));
            BeamEmoji beamEmoji = new BeamEmoji(aboveBmp.getBitmap(), mCurrentBeamFile, width, height);
            beamEmoji.setLeft(left);
            beamEmoji.setTop(top);
            beamEmoji.setAlfa(255);
            beamEmoji.setCurrentFile(mCurrentBeamFile);
            mSelectedObject = beamEmoji;
            if (addToStack) {
                mBeamStack.add(beamEmoji);
            }
        }
        // The placed bitmap becomes the drag bitmap.
        zoomedAboveImg = aboveBmp.getBitmap();
    }

    private void setBorder(int position, BitmapFactory.Options opt) {
        // Loads the border at the grid position and draws it through selectBeamBorder.
        beamBorderBitmap = ImageHelper.getBitmapFromAsset(this, "borders/" + mBeamBorderFiles[position], opt);
        mCurrentBeamFile = mBeamBorderFiles[position];
        this.selectBeamBorder(mBeamBorderFiles[position]);
    }

    private void updateEmojiImageLayout(Bitmap bmp, int width, int height, int left, int top, int color) {
        // Scales the symbol, shows it over mSource with the given tint, and records it as the
        // selected symbol entry.
        aboveBmp = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bmp, width, height, false));
        Bitmap overlay = overlay(mSource, aboveBmp.getBitmap(), color, true, left, top);
        mImgLayout.setImageSource(new BitmapDrawable(getResources(), overlay));
        BeamEmoji beamEmoji = new BeamEmoji(aboveBmp.getBitmap(), mCurrentBeamFile, width, height);
        beamEmoji.setLeft(left);
        beamEmoji.setTop(top);
        beamEmoji.setAlfa(255);
        beamEmoji.setCurrentFile(mCurrentBeamFile);
        mSelectedObject = beamEmoji;
        mBeamStack.add(beamEmoji);
    }

    private void updateBeamBorderLayout(Bitmap bitmap, int width, int height, int color) {
        Canvas canvas = new Canvas();
        // Scales the border to the requested size and keeps that as beamBorderBitmap for later
        // recolours.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);

        Paint paint = new Paint();
        paint.setAlpha(100);

        canvas.drawBitmap(scaledBitmap, 0, 0, paint);

        beamBorderBitmap = scaledBitmap;
        // Drawing the bitmap over itself with the tint recolours its visible parts to color.
        mBeamBorder.setImageBitmap(overlay(scaledBitmap, scaledBitmap, color, true, 0, 0));
    }


    @Override
    public void onBackPressed() {
        // Back closes the borders grid first, then the symbols grid, and only leaves the screen
        // when neither is open.
        if (mBordersLayout.getVisibility() == View.VISIBLE) {
            mBordersLayout.setVisibility(View.GONE);
        } else {
            if (mSymbolsLayout.getVisibility() == View.VISIBLE) {
                mSymbolsLayout.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        }
    }

    private BitmapDrawable getScaledBitmapDrawable(Bitmap bitmap, float scale) {
        // Sizes are truncated; e.g. 101 px at scale 0.5 becomes 50.
        return new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(
                bitmap,
                (int) (bitmap.getWidth() * scale),
                (int) (bitmap.getHeight() * scale),
                false));
    }

    @Override
    public void onUndo(StackObject stackObject) {
        // Stack callbacks only refresh the buttons.
        setButtonsVisibility();
    }

    @Override
    public void onRedo(StackObject stackObject) {
        setButtonsVisibility();
    }

    private void setButtonsVisibility() {
        setButtonVisibility(mUndoBtn, mBeamStack.getUndoListSize());
        setButtonVisibility(mRedoBtn, mBeamStack.getRedoListSize());
        Log.d("STACK setVisibility", "undo size = " + mBeamStack.getUndoListSize());
        Log.d("STACK setVisibility", "redo size = " + mBeamStack.getRedoListSize());
    }

    private void setButtonVisibility(Button button, int size) {
        // A button is shown only for a non-empty list.
        if (size > 0) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFilterClick(GPUImageFilter gpuImageFilter) {
        // A null filter shows the plain source without recording anything.
        if (gpuImageFilter != null) {
            mBeamStack.add(new BeamGPUImage(gpuImageFilter));
            // The rebuild applies the new entry's filter last and shows the result in overlayBmp.
            applyStackObjects();
            // Snapshot of the filtered picture, so slider ticks start from it.
            mPreviousBitmap = overlayBmp.copy(overlayBmp.getConfig(), true);
        } else {
            mImgLayout.setImageSource(new BitmapDrawable(getResources(), mSource));
        }
        applySettings(new ColorMatrix());
    }


    @Override
    public void onColorClick(int position, int subposition, ArrayList<String> data) {
        try {
            // The palette entry is first read as a colour resource name.
            int colorId = getResources().getIdentifier(data.get(subposition), "color", getPackageName());
            int actualColor = getResources().getColor(colorId);
            // With the current tool at 1, the value the brush buttons set, only the drawing colour
            // changes; any other tool goes through updateColor.
            switch (mImgLayout.getCurrentTool()) {
                case 1:
                    mColor = actualColor;
                    this.mColor = actualColor;
                    mImgLayout.setCurrentColor(this.mColor);
                    break;
                default:
                    updateColor(actualColor);
                    break;
            }
        } catch (Exception e) {
            // If the name is not a colour resource, the entry is parsed as a decimal int; text
            // that is not a number throws here, outside the catch.
            e.printStackTrace();
            updateColor(Integer.valueOf(data.get(subposition)));
        }
    }

    private void updateColor(int color) {
        // Compared before overwriting, so picking the same colour again pushes no new symbol
        // entry.
        boolean isEqualColor = this.mColor == color;

        this.mColor = color;
        mImgLayout.setCurrentColor(mColor);

        // Border tool: the colour is remembered for saving, and tinted borders are redrawn with
        // it.
        if (mImgLayout.getCurrentTool() == -2) {
            mBorderColor = mColor;
        }
        if (mCurrentBeamFile != null && mImgLayout.getCurrentTool() == -2) {
            if (mCurrentBeamFile.startsWith("beam_borders_A") && beamBorderBitmap != null) {
                updateBeamBorderLayout(beamBorderBitmap, mRadius * 2, mRadius * 2, mColor);
            }
        } else {
            // Symbol tool with a placed image: untinted file names are skipped; a changed colour
            // on a selected symbol pushes a recoloured copy, and the picture is rebuilt.
            if (mBeamStack.getUndoListSize() > 0 && aboveBmp != null && mImgLayout.getCurrentTool() == -1) {
                if (mCurrentBeamFile == null || mCurrentBeamFile.startsWith("A")) {
                    if (!isEqualColor && mSelectedObject instanceof BeamEmoji ) {
                        BeamEmoji beamEmoji = new BeamEmoji(
                                ((BeamEmoji) mSelectedObject).getBitmap(),
                                ((BeamEmoji) mSelectedObject).getCurrentFile(),
                                (((BeamEmoji) mSelectedObject).getBitmap().getWidth()),
                                (((BeamEmoji) mSelectedObject).getBitmap().getHeight()));
                        beamEmoji.setLeft(((BeamEmoji) mSelectedObject).getLeft());
                        beamEmoji.setTop(((BeamEmoji) mSelectedObject).getTop());
                        beamEmoji.setColor(mColor);
                        beamEmoji.setAlfa(((BeamEmoji) mSelectedObject).getAlfa());
                        // The copy shares its file name with the original; when the two sit next
                        // to each other, applyStackObjects draws only the newer one.
                        mBeamStack.add(beamEmoji);
                    }
                    applyStackObjects();
                }
            }
        }
    }

    private void updateSelectedObjectTransparencyState() {
        // Gives the selected image the transparency field, and also the newest undo entry at the
        // same left and top; objects are told apart by position, so two images at one spot count
        // as one.
        if (mSelectedObject != null && mSelectedObject instanceof BeamImage) {
            final BeamImage stackObject = (BeamImage) mSelectedObject;
            stackObject.setAlfa(transparency);
            for (int i = mBeamStack.getUndoListSize() - 1; i >= 0; i--) {
                if (mBeamStack.getUndoList().get(i) instanceof BeamImage) {
                    BeamImage undoItem = (BeamImage) mBeamStack.getUndoList().get(i);
                    if (undoItem.getLeft() == stackObject.getLeft() && undoItem.getTop() == stackObject.getTop()) {
                        undoItem.setAlfa(transparency);
                        mBeamStack.getUndoList().set(i, undoItem);
                        break;
                    }
                }
            }
        }
    }

    private void applyStackObjects() {
        // Rebuilds the composite: copies mSource, then front to back replays filter state, draws
        // images with their alpha and tint, and draws text onto the drawing layer.
        overlayBmp = mSource.copy(mSource.getConfig(), true);
        for (int i = 0; i < mBeamStack.getUndoListSize(); i++) {
            applyFilterChanges(mBeamStack.getUndoList().get(i));
            Log.e("Quinlan", "apply stack after undo ");
            if (mBeamStack.getUndoList().get(i) instanceof BeamImage ) {
                final BeamImage image = (BeamImage) mBeamStack.getUndoList().get(i);
                // An image directly followed by another image with the same file is skipped; e.g.
                // [symbol X, recoloured symbol X] draws only the second.
                if (!(i < mBeamStack.getUndoListSize() - 1 && mBeamStack.getUndoList().get(i + 1) instanceof BeamImage &&
                        ((BeamImage) mBeamStack.getUndoList().get(i + 1)).getCurrentFile().contentEquals(image.getCurrentFile()))) {
                    aboveBmp = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(image.getBitmap(),
                            image.getWidth(), image.getHeight(), false));
                    // Symbols are tinted when their file name starts with "A"; other images are
                    // drawn untinted.
                    if (image instanceof BeamEmoji ) {
                        overlayBmp = transparentOverlay(overlayBmp, aboveBmp.getBitmap(), ((BeamEmoji) image).getColor(),
                                image.getCurrentFile().startsWith("A"), image.getAlfa(), image.getLeft(), image.getTop());
                    } else {
                        overlayBmp = transparentOverlay(overlayBmp, aboveBmp.getBitmap(), -1, false,
                                image.getAlfa(), image.getLeft(), image.getTop());
                    }
                }
            } else if (mBeamStack.getUndoList().get(i) instanceof BeamText) {
                final BeamText textObject = (BeamText) mBeamStack.getUndoList().get(i);
                mImgLayout.getDrawLayout().drawTextToBitmap(this, null, textObject.getText(), textObject.getColor(),
                        textObject.getSize(), textObject.getEditTextX(), textObject.getEditTextY(),
                        DrawLayout.TextShape.None, textObject.getFont(), textObject.getmScale());
            }
        }
        mImgLayout.setImageSource(new BitmapDrawable(getResources(), overlayBmp));
    }


    private void applyStackObjects(StackObject currentStackObject) {
        // Same rebuild, but images at the caller's left and top are left out so the dragged object
        // can be drawn at the finger; text entries are not drawn.
        overlayBmp = mSource.copy(mSource.getConfig(), true);
        for (int i = 0; i < mBeamStack.getUndoListSize(); i++) {
            applyFilterChanges(mBeamStack.getUndoList().get(i));
            if (mBeamStack.getUndoList().get(i) instanceof BeamImage) {
                final BeamImage image = (BeamImage) mBeamStack.getUndoList().get(i);
                if (currentStackObject instanceof BeamImage) {
                    BeamImage callerObject = (BeamImage) currentStackObject;
                    if (image.getTop() == callerObject.getTop() &&
                            image.getLeft() == callerObject.getLeft()) {
                        continue;
                    }
                }
                if (!(i < mBeamStack.getUndoListSize() - 1 && mBeamStack.getUndoList().get(i + 1) instanceof BeamImage &&
                        ((BeamImage) mBeamStack.getUndoList().get(i + 1)).getCurrentFile().contentEquals(image.getCurrentFile()))) {
                    aboveBmp = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(image.getBitmap(),
                            image.getWidth(), image.getHeight(), false));
                    if (mBeamStack.getUndoList().get(i).getType() == BeamStackType.Emoji) {
                        overlayBmp = transparentOverlay(overlayBmp, aboveBmp.getBitmap(), ((BeamEmoji) image).getColor(),
                                image.getCurrentFile().startsWith("A"), image.getAlfa(), image.getLeft(), image.getTop());
                    } else {
                        overlayBmp = transparentOverlay(overlayBmp, aboveBmp.getBitmap(), -1, false,
                                image.getAlfa(), image.getLeft(), image.getTop());
                    }
                }
            }
        }
        mImgLayout.setImageSource(new BitmapDrawable(getResources(), overlayBmp));
    }


    @Override
    public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // Every grid pick resets the colour to white.
        mColor = Color.WHITE;

        // The grid the tapped view sits in decides between border and symbol.
        if (((View) view.getParent()).getId() == R.id.gridBorders) {
            opt.inScaled = true;
            setBorder(position, opt);
            // A border entry is pushed with the file name setBorder just stored.
            mBeamStack.add(new BeamBorder(mCurrentBeamFile));
            mBeamBorder.setVisibility(View.VISIBLE);
            mBordersLayout.setVisibility(View.GONE);
        } else {
            Bitmap bitmap = ImageHelper.getBitmapFromAsset(this,
                    "symbols/" + mBeamSymbolsFiles[position], opt);
            setEmoji(mBeamSymbolsFiles[position], bitmap, true);

            // Starts from the composite as it was before the rebuild and draws every symbol entry
            // over it in list order.
            Bitmap bitmapToDraw = overlayBmp.copy(overlayBmp.getConfig(), true);
            for (int i = 0; i < mBeamStack.getUndoListSize(); i++) {
                if (mBeamStack.getUndoList().get(i).getType() == BeamStackType.Emoji) {
                    Log.e("Quinlan", "re paint emoji : " + mBeamStack.getUndoList().get(i).getType());
                    BeamEmoji emoji = (BeamEmoji) mBeamStack.getUndoList().get(i);
                    aboveBmp = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(emoji.getBitmap(),
                            emoji.getWidth(), emoji.getHeight(), false));
                    bitmapToDraw = transparentOverlay(bitmapToDraw, aboveBmp.getBitmap(), emoji.getColor(), emoji.getCurrentFile().startsWith("A"),
                            emoji.getAlfa(), emoji.getLeft(), emoji.getTop());
                }
            }
            applyStackObjects();
            // This image is set after applyStackObjects, so it is what stays on screen.
            mImgLayout.setImageSource(new BitmapDrawable(getResources(), bitmapToDraw));
        }
    }

    @OnClick(R.id.roundText)
    public void onRoundTextClick() {
    }

    @OnClick(R.id.squareText)
    public void onSquareTextClick() {
    }


    /**
     * Pinch handling for the selected or dragged image; it rescales zoomedAboveImg and records the
     * pinch focus.
     */
    private class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            float px = detector.getFocusX();
            float py = detector.getFocusY();

            float cx = aboveBmp.getBitmap().getWidth() / 2;
            float cy = aboveBmp.getBitmap().getHeight() / 2;
            Log.e("Quinlan", "scale begin : " + currentScale);
            // Maps the focus back through the current scale; e.g. centre x 50, focus x 80 and
            // scale 0.5 give 50 + 30 / 0.5 = 110.
            zoomPivotPoint.set(cx - (cx - px) / currentScale, cy - (cy - py) / currentScale);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            Log.e("Quinlan", "scale do : " + detector.getScaleFactor() + " " + mSelectedObject);
            if (detector.isInProgress()) {
                // Factors multiply into the kept scale; e.g. 0.5 and then a factor of 1.2 gives
                // 0.6.
                currentScale *= detector.getScaleFactor();
                if (searchedBmp != null) {
                    // Search images range over 0.4..2.0, while symbols stay within 0.1..0.9 of the
                    // bitmap they are scaled from.
                    currentScale = Math.max(0.4f, Math.min(currentScale, 2.0f));
                    zoomedAboveImg = getScaledBitmapDrawable(searchedBmp, currentScale).getBitmap();
                } else {
                    currentScale = Math.max(0.1f, Math.min(currentScale, 0.9f));
                    Log.e("Quinlan", "scale up to : " + currentScale);
                    Log.e("Quinlan", "scale up to : " + currentScale);
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    o.inMutable = true;
                    // Sample size 2 decodes the asset at half its width and height before scaling.
                    o.inSampleSize = 2;

                    // With nothing selected, the current symbol file is decoded afresh; otherwise
                    // the selected image's bitmap is scaled.
                    if (mSelectedObject == null) {
                        Bitmap bitmap = ImageHelper.getBitmapFromAsset(getApplicationContext(), "symbols/" + mCurrentBeamFile, o);
                        zoomedAboveImg = getScaledBitmapDrawable(bitmap, currentScale).getBitmap();
                    } else {
                        if (mSelectedObject instanceof BeamImage) {
                            zoomedAboveImg = getScaledBitmapDrawable(((BeamImage) mSelectedObject).getBitmap(),
                                    currentScale).getBitmap();
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // A zero pivot tells getFinalX and getFinalY to follow the finger again.
            zoomPivotPoint = new PointF();
            Log.e("Quinlan", "scale end : " + detector.getScaleFactor());
        }
    }
}

/*
 * Abstract base activity for a photo and GIF editor screen. It binds the editor widgets and sizes
 * the square drawing area and the bottom bar from the screen width. It wires the filter seek bars
 * and the filter, color and font lists, and builds the borders and symbols grids lazily on first
 * show. It keeps the text input row above the soft keyboard and shows a determinate progress
 * dialog while a file is processed. Subclasses supply every click listener through the abstract
 * getters and must call initView after the views are bound, because each sizing step reads the
 * width that initView stores first.
 */
package com.evlefen.beam.presentation.newEditor.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.evlefen.beam.BaseFullScreenActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.gif.GifCropActivity;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.newEditor.NewEditorContract;
import com.evlefen.beam.presentation.newEditor.adapters.BeamColorsAdapter;
import com.evlefen.beam.presentation.newEditor.adapters.BeamFontAdapter;
import com.evlefen.beam.presentation.newEditor.adapters.BordersAdapter;
import com.evlefen.beam.presentation.newEditor.adapters.EmojisAdapter;
import com.evlefen.beam.presentation.newEditor.filters.ImageFilterClickListener;
import com.evlefen.beam.presentation.newEditor.filters.ImageFiltersAdapter;
import com.evlefen.beam.presentation.newEditor.sdk.BrushDrawingView;
import com.evlefen.beam.util.ScreenUtils;
import com.evlefen.beam.util.view.DialogUtil;
import com.evlefen.beam.util.view.LinearLayoutManagerWithSmoothScroller;

import java.io.IOException;
import java.util.Arrays;

public abstract class NewEditorView extends BaseFullScreenActivity implements NewEditorContract.View, SeekBar.OnSeekBarChangeListener {

    /**
     * Indices for the editor tabs, from filters at 0 to search at 5, one per tab button bound
     * below.
     */
    protected static final int TAB_FILTERS = 0;
    protected static final int TAB_BORDERS = 1;
    protected static final int TAB_ICONS = 2;
    protected static final int TAB_BRUSH = 3;
    protected static final int TAB_TEXT = 4;
    protected static final int TAB_SEARCH = 5;
    /**
     * Ranges and start positions for the filter seek bars. Bars with the short range of 50 start
     * at 0 or 25, and the default-range bars start at 50, except contrast, which starts at 25.
     */
    protected final int FILTER_SEEKBAR_MAX_DEFAULT = 100;
    protected final int FILTER_SEEKBAR_MAX_SHORT = 50;
    protected final int FILTER_SEEKBAR_START_DEFAULT = 50;
    protected final int FILTER_SEEKBAR_START_SHORT = 25;
    protected final int FILTER_SEEKBAR_START_CONTRAST = 25;
    protected final int FILTER_SEEKBAR_START_ZERO = 0;


    @BindView(R.id.filterParent)
    LinearLayout mFilterLayout;
    @BindView(R.id.textSettingsLeftParent)
    LinearLayout mTextSettingsLeftLayout;
    @BindView(R.id.textSettingsRightParent)
    LinearLayout mTextSettingsRightLayout;
    @BindView(R.id.brushesParent)
    LinearLayout mBrushesParent;
    @BindView(R.id.filtersRecyclerView)
    RecyclerView mFiltersList;
    @BindView(R.id.colorsRecyclerView)
    RecyclerView mColorsList;
    @BindView(R.id.fontsList)
    RecyclerView mFontsList;
    @BindView(R.id.bottom_container)
    View mBottomContainer;
    @BindView(R.id.redo)
    Button mRedoBtn;
    @BindView(R.id.undo)
    Button mUndoBtn;
    @BindView(R.id.drawing_view)
    BrushDrawingView brushDrawingView;
    @BindView(R.id.penBtn)
    ImageButton mPenBtn;
    @BindView(R.id.markerBtn)
    ImageButton mMarkerBtn;
    @BindView(R.id.brushBtn)
    ImageButton mPenBrushBtn;
    @BindView(R.id.input_container)
    RelativeLayout mTextInputContainer;
    @BindView(R.id.text_input)
    EditTextWithBackButton mTextInput;


    @BindView(R.id.text_changes)
    ImageView mTextChangedBtn;
    @BindView(R.id.alignText)
    ImageButton mAlignTextBtn;
    @BindView(R.id.capsText)
    ImageButton mCapsTextBtn;
    @BindView(R.id.roundText)
    ImageButton mRoundTextBtn;
    @BindView(R.id.squareText)
    ImageButton mSquareTextBtn;


    @BindView(R.id.brightnessBar)
    SeekBar mBrightnessBar;
    @BindView(R.id.contrastBar)
    SeekBar mContrastBar;
    @BindView(R.id.saturationBar)
    SeekBar mSaturationBar;
    @BindView(R.id.highlightsBar)
    SeekBar mHighlightsBar;
    @BindView(R.id.shadowsBar)
    SeekBar mShadowsBar;

    @BindView(R.id.exposureBar)
    SeekBar mExposureBar;
    @BindView(R.id.hueBar)
    SeekBar mHueBar;
    @BindView(R.id.transparencyBar)
    SeekBar mTransparencyBar;

    @BindView(R.id.transparency_container)
    View mTransparencyContainer;

    @BindView(R.id.tv_translucency)
    TextView tvTranslucency;

    @BindView(R.id.gif_preview_iv)
    ImageView gifPreviewImageView;
    @BindView(R.id.photo_edit_iv)
    ImageView photoEditImageView;

    @BindView(R.id.parent_image_rl)
    RelativeLayout parentImageRelativeLayout;

    @BindView(R.id.top_container)
    View mTopContainer;
    @BindView(R.id.trash_iv)
    View deleteView;
    @BindView(R.id.circle_overlay)
    View maskView;

    /**
     * These adapters stay null until their setup or lazy init runs, so every use checks for null
     * first.
     */
    @Nullable
    protected BeamColorsAdapter mColorsAdapter;
    @Nullable
    protected BeamFontAdapter mFontAdapter;
    @Nullable
    protected BordersAdapter bordersAdapter;
    @Nullable
    protected EmojisAdapter emojisAdapter;
    /**
     * Screen width in pixels. It is 0 until initView runs and is the base for the drawing square,
     * the bottom bar height and the grid heights.
     */
    protected int width = 0;
    @BindView(R.id.iv_border)
    ImageView ivBorder;
    @BindView(R.id.rec_view_borders)
    RecyclerView recViewBorders;
    @BindView(R.id.rec_view_icons)
    RecyclerView recViewIcons;

    @BindView(R.id.filtersBtn)
    ImageButton tabFilters;
    @BindView(R.id.bordersBtn)
    ImageButton tabBorders;
    @BindView(R.id.iconsBtn)
    ImageButton tabIcons;
    @BindView(R.id.brush)
    ImageButton tabBrush;
    @BindView(R.id.textBtn)
    ImageButton tabText;
    @BindView(R.id.searchBtn)
    ImageButton tabSearch;
    /**
     * Replaced by each showGenerationProgressDialog call and null until the first one.
     */
    private ProgressDialog gifGenerationProgressDialog;

    /**
     * The order matters: width must be read before the two sizing calls that multiply it. The
     * closing setLayoutsVisibility call leaves only the filter controls visible.
     */
    public void initView() {
        getScreenWidth();
        setDrawingContainerWidth();
        setBottomContainerHeight();
        initSeekBars();
        setupFiltersAdapter(getImageFilterClickListener());
        setupColorsAdapter(getColorClickListener());
        initTextInputContainer();
        setButtonsVisibility();
        initFontHolderView("fonts", mFontsList, getFontClickListener());
        setLayoutsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

    }

    private void getScreenWidth() {
        width = ScreenUtils.getScreenWidthInPix(this);
    }

    /**
     * Returns the file names under an asset folder, or null if listing throws IOException. The
     * stack trace is printed instead of propagating the exception.
     */
    private String[] getAssetFiles(String path) {
        AssetManager am = getAssets();

        String[] files = null;
        try {
            files = am.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return files;
    }

    protected abstract ImageFilterClickListener getImageFilterClickListener();

    protected abstract BeamColorsAdapter.ColorClickListener getColorClickListener();

    protected abstract BeamFontAdapter.FontClickListener getFontClickListener();

    protected abstract BordersAdapter.BordersAdapterListener getBordersAdapterListener();

    protected abstract EmojisAdapter.EmojisAdapterListener getEmojisAdapter();

    protected void setButtonsVisibility() {
    }

    /**
     * Shows the given button only when the count is positive. A count of 0 removes it from layout
     * with GONE, unlike setUndoRedoVisibility, which keeps the space.
     */
    protected void setButtonVisibility(Button mRedoBtn, int redoSize) {
        if (redoSize > 0) {
            mRedoBtn.setVisibility(View.VISIBLE);
        } else {
            mRedoBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the borders grid once; later calls see a non-null adapter and do nothing. Its height
     * is set to the screen width, and a horizontal GridLayoutManager with span 3 lays items in 3
     * rows that scroll sideways.
     */
    private void initBordersAdapter(BordersAdapter.BordersAdapterListener emojisAdapterListener) {
        if (bordersAdapter == null) {
            recViewBorders.getLayoutParams().height = width;
            bordersAdapter = new BordersAdapter(this, Arrays.asList(getAssetFiles("borders")), emojisAdapterListener, width);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recViewBorders.setLayoutManager(layoutManager);
            recViewBorders.setAdapter(bordersAdapter);
        }
    }

    /**
     * Same lazy pattern as the borders grid, but it lists the "symbols" asset folder into 4
     * horizontal rows. The view height is also set to the screen width, and that width is passed
     * to the adapter.
     */
    private void initEmojisAdapter(EmojisAdapter.EmojisAdapterListener emojisAdapterListener) {
        if (emojisAdapter == null) {
            recViewIcons.getLayoutParams().height = width;
            emojisAdapter = new EmojisAdapter(this, Arrays.asList(getAssetFiles("symbols")), emojisAdapterListener, width);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recViewIcons.setLayoutManager(layoutManager);
            recViewIcons.setAdapter(emojisAdapter);

        }
    }

    /**
     * Brightness, saturation and hue run 0 to 100 from 50, and contrast runs 0 to 100 from 25.
     * Highlights and shadows run 0 to 50 from 0, exposure runs 0 to 50 from 25, and transparency
     * runs 0 to 255 from 255.
     */
    private void initSeekBars() {
        initSeekBar(mBrightnessBar, FILTER_SEEKBAR_MAX_DEFAULT, this, FILTER_SEEKBAR_START_DEFAULT);
        initSeekBar(mSaturationBar, FILTER_SEEKBAR_MAX_DEFAULT, this, FILTER_SEEKBAR_START_DEFAULT);
        initSeekBar(mHueBar, FILTER_SEEKBAR_MAX_DEFAULT, this, FILTER_SEEKBAR_START_DEFAULT);
        initSeekBar(mContrastBar, FILTER_SEEKBAR_MAX_DEFAULT, this, FILTER_SEEKBAR_START_CONTRAST);
        initSeekBar(mHighlightsBar, FILTER_SEEKBAR_MAX_SHORT, this, FILTER_SEEKBAR_START_ZERO);
        initSeekBar(mShadowsBar, FILTER_SEEKBAR_MAX_SHORT, this, FILTER_SEEKBAR_START_ZERO);
        initSeekBar(mExposureBar, FILTER_SEEKBAR_MAX_SHORT, this, FILTER_SEEKBAR_START_SHORT);
        initSeekBar(mTransparencyBar, 255, this, 255);
        mTransparencyBar.setOnSeekBarChangeListener(this);
        mHueBar.setOnSeekBarChangeListener(this);
        mShadowsBar.setOnSeekBarChangeListener(this);
        mHighlightsBar.setOnSeekBarChangeListener(this);
        mExposureBar.setOnSeekBarChangeListener(this);
        mContrastBar.setOnSeekBarChangeListener(this);
        mSaturationBar.setOnSeekBarChangeListener(this);
    }


    /**
     * The back key in the text field closes the editor as cancelEditText does, and returning true
     * consumes the key. The two layout listeners move the input row to sit above the keyboard
     * whenever the visible window shrinks.
     */
    private void initTextInputContainer() {
        mTextInput.setOnBackButtonListener(new EditTextWithBackButton.IOnBackButtonListener() {
            @Override
            public boolean OnEditTextBackButton() {
                cancelEditText();
                return true;
            }
        });
        mTextInputContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                final View canvasContainer = mTextInputContainer.getRootView();
                canvasContainer.getWindowVisibleDisplayFrame(r);
                // The keyboard's footprint is the root height minus the visible frame height. For
                // example, a root of 2000 px with a visible frame of 1200 px gives 800.
                int heightDiff = canvasContainer.getRootView().getMeasuredHeight() - (r.bottom - r.top);
                int softbuttonsbarHeight = getSoftButtonsBarHeight();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (heightDiff > 100) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // With heightDiff 800, a 150 px input row and no soft button bar, the top
                    // margin is 800 - 150 + 0 = 650.
                    int margins = heightDiff - mTextInputContainer.getMeasuredHeight() + softbuttonsbarHeight;
                    params.setMargins(0, margins, 0, 0);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.setMargins(0, 0, 0, 0);
                }
                // New params request another layout, so they are set only when the margin moved.
                if (((RelativeLayout.LayoutParams) mTextInputContainer.getLayoutParams()).topMargin != params.topMargin) {
                    mTextInputContainer.setLayoutParams(params);
                }
            }
        });

        // Same computation on the root view's tree. Here the threshold adds the soft button bar
        // height, so a 126 px bar alone gives heightDiff 126, which is not above 226, and the
        // margin stays 0. The listener above treats 126 as over 100.
        mTextInputContainer
                .getRootView()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        final View canvasContainer = mTextInputContainer.getRootView();
                        canvasContainer.getWindowVisibleDisplayFrame(r);
                        int heightDiff = canvasContainer.getRootView()
                                .getMeasuredHeight()
                                - (r.bottom - r.top);
                        int softbuttonsbarHeight = getSoftButtonsBarHeight();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        if (heightDiff > 100 + softbuttonsbarHeight) {
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            int margins = heightDiff - mTextInputContainer.getMeasuredHeight() + softbuttonsbarHeight;
                            params.setMargins(0, margins, 0, 0);
                        } else {
                            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            params.setMargins(0, 0, 0, 0);
                        }

                        // The same guard as above: new params are set only when the top margin
                        // differs.
                        if (((RelativeLayout.LayoutParams) mTextInputContainer.getLayoutParams()).topMargin != params.topMargin) {
                            mTextInputContainer.setLayoutParams(params);
                        }

                    }
                });

    }

    /**
     * Returns the real display height minus the usable height. For example, 2340 real and 2214
     * usable give 126 px. It returns 0 below API 17 or when the two heights are equal.
     */
    @SuppressLint("NewApi")
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            //new pleasant way to get real metrics
            DisplayMetrics realMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            this.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
            int realHeight = realMetrics.heightPixels;
            if (realHeight > usableHeight) {
                return realHeight - usableHeight;
            }
        }
        return 0;
    }

    /**
     * Each argument is a View visibility constant. The filters value drives both the filter panel
     * and its list, and the fonts value also drives both text settings columns.
     */
    protected void setLayoutsVisibility(int filtersVisibility, int transparencyVisibility, int brushesVisibility, int fontsVisibility, int colorsVisibility, int translucencyVisibility) {

        mFilterLayout.setVisibility(filtersVisibility);
        mFiltersList.setVisibility(filtersVisibility);
        mTransparencyContainer.setVisibility(transparencyVisibility);
        mBrushesParent.setVisibility(brushesVisibility);
        mFontsList.setVisibility(fontsVisibility);
        mTextSettingsLeftLayout.setVisibility(fontsVisibility);
        mTextSettingsRightLayout.setVisibility(fontsVisibility);
        mColorsList.setVisibility(colorsVisibility);
        tvTranslucency.setVisibility(translucencyVisibility);
    }

    /**
     * Toggles the symbols grid and always hides the borders grid, so at most one of the two is
     * visible. The adapter is built on the first show only.
     */
    protected void selectIcons() {
        recViewBorders.setVisibility(View.GONE);
        if (recViewIcons.getVisibility() == View.GONE) {
            recViewIcons.setVisibility(View.VISIBLE);
            initEmojisAdapter(getEmojisAdapter());
        } else {
            recViewIcons.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the borders grid and always hides the symbols grid. Color selection is re-enabled
     * only on the hiding branch.
     */
    protected void selectBorders() {
        recViewIcons.setVisibility(View.GONE);
        if (recViewBorders.getVisibility() == View.GONE) {
            recViewBorders.setVisibility(View.VISIBLE);
            initBordersAdapter(getBordersAdapterListener());
        } else {
            setColorsListEnable(true);
            recViewBorders.setVisibility(View.GONE);
        }
    }

    protected void hideBordersIconsLists() {
        recViewBorders.setVisibility(View.GONE);
        recViewIcons.setVisibility(View.GONE);
    }

    /**
     * A new ImageFiltersAdapter is created on each call, in one horizontal row.
     */
    protected void setupFiltersAdapter(ImageFilterClickListener listener) {
        mFiltersList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mFiltersList.setAdapter(new ImageFiltersAdapter(this, listener));
    }

    /**
     * The palette comes from the static ImageActivity.mColors when it is set, and otherwise from
     * GifCropActivity.mColors.
     */
    protected void setupColorsAdapter(BeamColorsAdapter.ColorClickListener colorListener) {
        mColorsAdapter = new BeamColorsAdapter(this, colorListener, ImageActivity.mColors != null ? ImageActivity.mColors : GifCropActivity.mColors);
        mColorsList.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this, LinearLayoutManager.HORIZONTAL, false));
        mColorsList.setAdapter(mColorsAdapter);
    }

    /**
     * Lists the asset folder and hands those names, with the folder name, to a new font adapter.
     * mFontAdapter is replaced on each call, so it refers to the last list set up.
     */
    protected void initFontHolderView(String folderName, RecyclerView recyclerView, BeamFontAdapter.FontClickListener fontClickListener) {
        String[] strings = getAssetFiles(folderName);
        recyclerView
                .setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this, LinearLayoutManager.HORIZONTAL, false));
        mFontAdapter = new BeamFontAdapter(this, strings, folderName, fontClickListener);
        recyclerView.setAdapter(mFontAdapter);
    }

    /**
     * The bar height is 15% of the width, plus the ScreenUtils screen delta, minus 30 dp converted
     * to pixels. For width 1080 and a 90 px control height, that is 162 + delta - 90.
     */
    protected void setBottomContainerHeight() {
        int adaptedHeight = ScreenUtils.getScreenDeltaInPix(this);
        int height = (int) (width * 0.15);
        int controlsHeight = ScreenUtils.convertDIPToPixels(this, 30);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height
                + adaptedHeight - controlsHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBottomContainer.setLayoutParams(layoutParams);
    }

    /**
     * The drawing area and the border overlay share one params object, a centered square of 80% of
     * the width. For width 1080, that is 864 by 864 px.
     */
    protected void setDrawingContainerWidth() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width * 0.8), (int) (width * 0.8));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentImageRelativeLayout.setLayoutParams(params);
        ivBorder.setLayoutParams(params);
    }

    /**
     * Shows the input row and focuses it before showing the keyboard. Text equal to the
     * touch_and_hold string resource is treated as the placeholder and starts the field empty.
     * selectAll lets typing replace any existing text.
     */
    protected void showKeyboard(String text) {
        mTextInputContainer.setVisibility(View.VISIBLE);
        mTextInput.requestFocus();
        showKeyboard(mTextInput);
        if (!text.equals(getResources().getString(R.string.touch_and_hold))) {
            int length = text.length();
            mTextInput.setText(text);

        } else {
            mTextInput.setText("");
        }
        mTextInput.selectAll();
    }

    /**
     * Acts only when the input row exists and is visible, so repeated calls do nothing. It clears
     * the text so the next showKeyboard starts fresh.
     */
    protected void cancelEditText() {
        if (mTextInputContainer != null && mTextInputContainer.getVisibility() == View.VISIBLE) {
            mTextInputContainer.setVisibility(View.GONE);
            mTextInput.setText("");
            hideKeyboard();
        }
    }

    /**
     * setMax runs before setProgress because SeekBar clamps progress to the current max. A start
     * of 255 on the transparency bar would become 100 if set before the max of 255.
     */
    protected void initSeekBar(SeekBar seekBar, int max, SeekBar.OnSeekBarChangeListener listener, int position) {
        seekBar.incrementProgressBy(1);
        seekBar.setMax(max);
        seekBar.setProgress(position);
        seekBar.setOnSeekBarChangeListener(listener);
    }

    /**
     * Scrolls back to the first color and drops the selection when the adapter exists.
     */
    protected void clearColorList() {
        mColorsList.smoothScrollToPosition(0);
        if (mColorsAdapter != null) {
            mColorsAdapter.clearSelected();
        }
    }

    /**
     * Scrolls back to the first font and drops the selection when the adapter exists.
     */
    protected void clearFontList() {
        mFontsList.smoothScrollToPosition(0);
        if (mFontAdapter != null) {
            mFontAdapter.clearSelected();
        }
    }

    /**
     * Does nothing while the colors adapter has not been created.
     */
    protected void setColorsListEnable(boolean enable) {
        if (mColorsAdapter != null) {
            mColorsAdapter.setEnable(enable);
        }
    }

    /**
     * A negative index such as -1 is ignored, and any index from 0 up is smooth-scrolled into
     * view.
     */
    protected void setColorListPosition(int position) {
        if (position >= 0) {
            mColorsList.smoothScrollToPosition(position);
        }
    }

    /**
     * As with colors, only non-negative font indices are scrolled to.
     */
    protected void setFontListPosition(int position) {
        if (position >= 0) {
            mFontsList.smoothScrollToPosition(position);
        }
    }

    /**
     * A count of 0 makes the button INVISIBLE, so it keeps its place in the layout.
     */
    protected void setUndoRedoVisibility(int undoSize, int redoSize) {
        mUndoBtn.setVisibility(undoSize > 0 ? View.VISIBLE : View.INVISIBLE);
        mRedoBtn.setVisibility(redoSize > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Progress is ignored unless the dialog exists and is showing. With the max of 100, a value of
     * 40 shows 40%.
     */
    protected void updateGenerationProgress(int progress) {
        if (gifGenerationProgressDialog != null && gifGenerationProgressDialog.isShowing()) {
            gifGenerationProgressDialog.setProgress(progress);
        }
    }

    /**
     * The dialog is horizontal and determinate, runs 0 to 100, and cannot be cancelled by the
     * user. Any exception while building or showing it is printed and swallowed, which leaves the
     * field as it stood when the exception occurred.
     */
    protected void showGenerationProgressDialog() {
        try {
            gifGenerationProgressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
            gifGenerationProgressDialog.setMessage("Processing file. Please wait...");
            gifGenerationProgressDialog.setIndeterminate(false);
            gifGenerationProgressDialog.setMax(100);
            gifGenerationProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            gifGenerationProgressDialog.setCancelable(false);
            gifGenerationProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the dialog through DialogUtil.safeDismiss only when it exists and is showing.
     */
    protected void dismissGenerationProgressDialog() {
        if (gifGenerationProgressDialog != null && gifGenerationProgressDialog.isShowing()) {
            DialogUtil.safeDismiss(gifGenerationProgressDialog);
        }
    }

}

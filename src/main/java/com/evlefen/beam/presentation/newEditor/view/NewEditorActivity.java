/*
 * Runs a photo and GIF editor screen. It chooses image or GIF mode from the launch intent, builds
 * a BeamEditorSDK over the layout's views, and feeds it user input from tabs, seek bars, colour
 * and font lists, and text-style buttons. The SDK calls back into the activity when views are
 * added, moved, removed or saved, and the activity keeps its tabs and controls in step with the
 * active view. Undo and redo history goes through an UndoRedoEventManager. That history is stored
 * in the StacksSaveManager singleton on back navigation and restored on the next start. Saving
 * writes either a PNG from the SDK or a GIF built frame by frame by GenerateGifTask, then opens
 * the details screen.
 */
package com.evlefen.beam.presentation.newEditor.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.OnClick;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.data.source.local.StacksSaveManager;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.newEditor.GenerateGifTask;
import com.evlefen.beam.presentation.newEditor.adapters.BeamColorsAdapter;
import com.evlefen.beam.presentation.newEditor.adapters.BeamFontAdapter;
import com.evlefen.beam.presentation.newEditor.adapters.BordersAdapter;
import com.evlefen.beam.presentation.newEditor.adapters.EmojisAdapter;
import com.evlefen.beam.presentation.newEditor.filters.ImageFilterClickListener;
import com.evlefen.beam.presentation.newEditor.sdk.BeamEditorSDK;
import com.evlefen.beam.presentation.newEditor.sdk.OnBeamEditorSDKListener;
import com.evlefen.beam.presentation.newEditor.sdk.ViewData;
import com.evlefen.beam.presentation.newEditor.sdk.ViewType;
import com.evlefen.beam.presentation.newEditor.search.view.SearchActivity;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoEventManager;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoType;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.presentation.search.http.data.Item;
import com.evlefen.beam.util.view.CustomCQTextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

/**
 * Activity that joins the editor SDK, the undo/redo manager and the view widgets inherited from
 * NewEditorView. It listens to the SDK, the filter, colour and font lists, the undo manager and
 * the confirm-back dialog. Its mode fields (isGif, activeTab and the text-style flags) decide
 * where each colour, transparency or style change is sent.
 */
public class NewEditorActivity extends NewEditorView implements ImageFilterClickListener, OnBeamEditorSDKListener, BeamColorsAdapter.ColorClickListener, BeamFontAdapter.FontClickListener, UndoRedoEventManager.OnUndoRedoDoneListener, ConfirmBackDialog.ConfirmBackCallback {

    private static final String TAG = NewEditorActivity.class.getSimpleName();
    public static final String KEY_DATA_TYPE = "data_type";
    public static final String DATA_TYPE_IMAGE = "type_image";
    public static final String DATA_TYPE_GIF = "type_gif";
    public static final String KEY_DATA_SOURCE = "data_source";
    public static final String ASSETS_EMOJIS = "symbols";
    public static final String ASSETS_BORDER = "borders";
    private BeamEditorSDK beamEditorSDK;
    private UndoRedoEventManager undoRedoManager;
    /**
     * Text-style state for the active text view. It is loaded by setTextParams, changed by the
     * caps, align, rounded and square buttons, and reset by setEnableTextParams(false).
     */
    boolean capsIsOn = false;
    /**
     * Current text alignment, using the View.TEXT_ALIGNMENT_* values 1 to 4. The default of 4 is
     * centre, which matches the text_middle icon.
     */
    int align = 4;

    /**
     * Rounded and squared are kept mutually exclusive by the two click handlers. At most one is
     * true at a time.
     */
    boolean squared = false;
    boolean rounded = false;

    /**
     * Set only in updateInputType, which runs before setupSDK. It picks the child view, the save
     * path and the Beam image format.
     */
    boolean isGif = false;

    /**
     * Decides where colour and transparency changes go: the brush, the border, or the active
     * object.
     */
    private int activeTab = TAB_FILTERS;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust-resize makes the window shrink when the soft keyboard opens, so the text input
        // container is not hidden under it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onViewReady() {
        // The order matters here. isGif must be known before setupSDK picks the GIF or photo child
        // view. The SDK must exist before the undo manager and the intent data use it.
        initView();
        updateInputType();
        setupSDK();
        initUndoRedoManager();
        beamEditorSDK.setUndoRedoEventListener(undoRedoManager);
        getIntentData();
        // The saved undo stack is read before setStacks and kept in a local. The lambda below then
        // still has the list after StacksSaveManager is cleared.
        List undoStack = StacksSaveManager.getInstance().getUndoStack();
        undoRedoManager.setStacks(StacksSaveManager.getInstance().getUndoStack(), StacksSaveManager.getInstance().getRedoStack());
        if (undoStack != null) {
            // A history that contains a drawing is replayed 500 ms later on the main thread; any
            // other history is replayed at once. The null check inside covers an activity
            // destroyed during the delay, because onDestroy sets undoRedoManager to null.
            if (UndoRedoEventManager.undoStackContainsDrawing(undoStack)) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (undoRedoManager != null) {
                        undoRedoManager.redoStack(undoStack);
                    }
                    // Clearing the singleton after the replay means the same history is applied
                    // only once and not again on a later start.
                    StacksSaveManager.getInstance().clear();
                }, 500L);
            } else {
                undoRedoManager.redoStack(undoStack);
                StacksSaveManager.getInstance().clear();
            }
        }

    }

    /**
     * Returns true when the intent carries a data type. Only the GIF value changes state; any
     * other value leaves isGif false, which is image mode.
     */
    private boolean updateInputType() {
        if (getIntent() != null && getIntent().hasExtra(KEY_DATA_TYPE)) {
            if (getIntent().getStringExtra(KEY_DATA_TYPE).equals(DATA_TYPE_GIF)) {
                Log.d(TAG, "DATA_TYPE_GIF");
                this.isGif = true;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onInitializeInjection() {
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_new_editor;
    }

    @Override
    protected void onDestroy() {
        // The SDK and the undo manager are released and set to null. Delayed callbacks, such as
        // the replay posted in onViewReady, can then tell the screen has gone.
        if (beamEditorSDK != null) {
            beamEditorSDK.clearSDK();
            beamEditorSDK = null;
        }
        if (undoRedoManager != null) {
            undoRedoManager.clearManager();
            undoRedoManager = null;
        }

        // Any exception thrown by super.onDestroy is printed and swallowed, so teardown does not
        // crash.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUndoRedoManager() {
        undoRedoManager = new UndoRedoEventManager(this, beamEditorSDK);
    }

    /**
     * Sets the editor background from the intent and from image data held by BeamApplication. When
     * no color extra is present, color stays -1 and is passed as-is to the SDK setters.
     */
    private void getIntentData() {
        Log.d(TAG, "getIntentData");
        if (!isGif) {
            Log.d(TAG, "DATA_TYPE_IMAGE");
            int radius = getIntent().getIntExtra("radius", 0);
            int color = -1;
            if (getIntent().hasExtra("color")) {
                color = getIntent().getIntExtra("color", 0);
                beamEditorSDK.setBackgroundColor(color);
            }

            // If photo bytes are present they are decoded into the background image. If not, the
            // background colour is used as the image.
            byte[] photoBytes = BeamApplication.getInstance().getCurrentPhotoData();
            if (photoBytes != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
                beamEditorSDK.setBackgroundImage(bitmap, color);
            } else {
                beamEditorSDK.setBackgroundColorAsImage(color);
            }

        } else {
            Log.d(TAG, "DATA_TYPE_GIF");
            // GIF mode needs both the data-source extra and GIF frames in BeamApplication. If
            // either is missing, no background is set at all.
            if (getIntent().hasExtra(KEY_DATA_SOURCE) && BeamApplication.getInstance().getCurrentGifData() != null) {
                String gifFilePath = getIntent().getStringExtra(KEY_DATA_SOURCE);
                Log.d(TAG, "gifFilePath: " + gifFilePath);
                // Only the first frame is shown while editing. All frames are processed later,
                // when the GIF is generated.
                Bitmap bitmap = BeamApplication.getInstance().getCurrentGifData()[0].bitmap;
                Log.d(TAG, "load first frame");
                int color = -1;
                if (getIntent().hasExtra("color")) {
                    color = getIntent().getIntExtra("color", 0);
                    beamEditorSDK.setBackgroundColor(color);
                }
                if (bitmap != null) {
                    Log.d(TAG, "set background image");
                    beamEditorSDK.setBackgroundImage(bitmap, color);
                } else {
                    Log.d(TAG, "set background color");
                    beamEditorSDK.setBackgroundColorAsImage(color);
                }
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open text input when the screen pauses.
        cancelEditText();
    }

    @OnClick(R.id.back)
    void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The undo and redo lists are stored in the singleton before leaving, so onViewReady can
        // restore them when the editor is next opened.
        StacksSaveManager.getInstance().setUndoStack(undoRedoManager.getUndoList());
        StacksSaveManager.getInstance().setRedoStack(undoRedoManager.getRedoList());
        super.onBackPressed();
    }

    @Override
    public void onConfirmBackCallback(boolean backConfirmed) {
        if (backConfirmed) {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tab_filters_btn)
    void clickTabFilters() {
        selectTab(TAB_FILTERS, true);
    }

    @OnClick(R.id.tab_borders_btn)
    void clickTabBorders() {
        selectTab(TAB_BORDERS, true);
    }

    @OnClick(R.id.tab_icons_btn)
    void clickTabIcons() {
        selectTab(TAB_ICONS, true);
    }

    @OnClick(R.id.tab_brush_btn)
    void clickTabBrush() {
        selectTab(TAB_BRUSH, true);
    }

    @OnClick(R.id.tab_text_btn)
    void clickTabText() {
        selectTab(TAB_TEXT, true);
    }

    @OnClick(R.id.tab_search_btn)
    void clickTabSearch() {
        selectTab(TAB_SEARCH, true);
    }

    @OnClick(R.id.save)
    void clickSave() {
        saveBeam();
    }

    /**
     * Switches the bottom tab. It clears all six tab backgrounds, turns off drawing mode, closes
     * any open text input and hides all six layout groups, then shows the groups for the chosen
     * tab. The second argument is true for taps on the tab buttons and false when the code selects
     * a tab to match a view. Only true resets the text controls and colour list and runs the
     * per-tab extras.
     */
    private void selectTab(int index, boolean animatedTabScroll) {

        activeTab = index;

        tabFilters.setBackground(getResources().getDrawable(R.drawable.transparent));
        tabBorders.setBackground(getResources().getDrawable(R.drawable.transparent));
        tabIcons.setBackground(getResources().getDrawable(R.drawable.transparent));
        tabBrush.setBackground(getResources().getDrawable(R.drawable.transparent));
        tabText.setBackground(getResources().getDrawable(R.drawable.transparent));
        tabSearch.setBackground(getResources().getDrawable(R.drawable.transparent));


        // Turning drawing mode off first means that only the brush case below can leave it on.
        setDrawingMode(false);

        if (mTextInputContainer.getVisibility() == View.VISIBLE) {
            cancelEditText();
        }

        // The six arguments go to the same six layouts in every call. Filters shows only the first
        // group. Borders and icons show the second and fifth. Brush adds the third, text adds the
        // fourth, and search shows the second and the sixth.
        setLayoutsVisibility(View.GONE, View.GONE, View.GONE,
                View.GONE, View.GONE, View.GONE);
        switch (index) {
            case TAB_FILTERS:
                tabFilters.setBackground(getResources().getDrawable(R.drawable.bg_purple_pressed));
                setLayoutsVisibility(View.VISIBLE, View.GONE, View.GONE,
                        View.GONE, View.GONE, View.GONE);
                hideBordersIconsLists();
                beamEditorSDK.setActiveView(null);
                beamEditorSDK.enableTouchListener();
                break;
            case TAB_BORDERS:
                tabBorders.setBackground(getResources().getDrawable(R.drawable.bg_purple_pressed));
                setLayoutsVisibility(View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE);
                // The border is made the active view, so colour and transparency changes in this
                // tab apply to it.
                beamEditorSDK.setActiveView(beamEditorSDK.getBorder());
                beamEditorSDK.enableTouchListener();
                // The transparency bar and the colour list are restored from the border's stored
                // ViewData, unless the tag marks an empty border.
                if (beamEditorSDK.getBorder().getTag() != null) {
                    ViewData viewData = (ViewData) beamEditorSDK.getBorder().getTag();
                    if (!viewData.isEmptyBorder()) {
                        mTransparencyBar.setProgress(viewData.getTransparency());
                        if (mColorsAdapter != null) {
                            mColorsAdapter.setColorActice(viewData.getColor());
                            setColorListPosition(mColorsAdapter.getSelected());
                        }
                    }
                }
                break;
            case TAB_ICONS:
                tabIcons.setBackground(getResources().getDrawable(R.drawable.bg_purple_pressed));
                setLayoutsVisibility(View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.VISIBLE, View.GONE);
                beamEditorSDK.setActiveView(null);
                beamEditorSDK.enableTouchListener();
                break;
            case TAB_BRUSH:
                tabBrush.setBackground(getResources().getDrawable(R.drawable.bg_purple_pressed));
                setLayoutsVisibility(View.GONE, View.VISIBLE, View.VISIBLE,
                        View.GONE, View.VISIBLE, View.GONE);
                setDrawingMode(true);
                hideBordersIconsLists();
                beamEditorSDK.setActiveView(null);
                // Touch handling on placed views is turned off and the brush view is brought to
                // the front, so strokes reach the drawing view.
                beamEditorSDK.disableTouchListener();
                beamEditorSDK.bringBrushToFront();
                break;
            case TAB_TEXT:
                tabText.setBackground(getResources().getDrawable(R.drawable.bg_purple_pressed));
                setLayoutsVisibility(View.GONE, View.VISIBLE, View.GONE,
                        View.VISIBLE, View.VISIBLE, View.GONE);
                hideBordersIconsLists();
                beamEditorSDK.setActiveView(null);
                beamEditorSDK.enableTouchListener();
                break;
            case TAB_SEARCH:
                tabSearch.setBackground(getResources().getDrawable(R.drawable.bg_purple_pressed));
                setLayoutsVisibility(View.GONE, View.VISIBLE, View.GONE,
                        View.GONE, View.GONE, View.VISIBLE);
                hideBordersIconsLists();
                beamEditorSDK.setActiveView(null);
                beamEditorSDK.enableTouchListener();
                break;
        }

        // Because the flag is false, onRemoveViewListener and the view-driven selectTab can
        // re-apply a tab without side effects, for example without launching SearchActivity again.
        if (animatedTabScroll) {
            setEnableTextParams(false);
            switch (index) {
                //filter
                case TAB_FILTERS:
                    clearColorList();
                    setColorsListEnable(false);
                    break;

                case TAB_BORDERS:
                    selectBorders();
                    break;
                //icon
                case TAB_ICONS:
                    selectIcons();
                    // Icons and text start at full opacity, 255, which is the top of the
                    // transparency bar.
                    mTransparencyBar.setProgress(255);
                    clearColorList();
                    setColorsListEnable(false);
                    break;
                //brush
                case TAB_BRUSH:
                    selectBrush();
                    break;
                //text
                case TAB_TEXT:
                    clearColorList();
                    clearFontList();
                    setColorsListEnable(true);
                    mTransparencyBar.setProgress(255);
                    break;
                //search
                case TAB_SEARCH:
                    clearColorList();
                    setColorsListEnable(false);
                    mTransparencyBar.setProgress(255);
                    SearchActivity.launchForResult(NewEditorActivity.this);
                    break;

            }
        }
    }

    /**
     * Rebuilds the brush controls from the SDK's current brush state. The icon set ending in 2
     * goes to the selected tool. The colour list and transparency bar show the brush colour and
     * brush transparency. A tool outside 10 to 12 leaves the icons as they are.
     */
    private void selectBrush() {
        clearColorList();
        setColorsListEnable(true);
        if (beamEditorSDK != null) {
            // drawing tools: 10 = pen, 11 = brush, 12 = marker
            switch (beamEditorSDK.getDrawingTool()) {
                case 10: {
                    updateBrushBtns(R.drawable.new_pen2, R.drawable.new_brush, R.drawable.new_highlighter);
                    break;
                }
                case 11: {
                    updateBrushBtns(R.drawable.new_pen, R.drawable.new_brush2, R.drawable.new_highlighter);
                    break;
                }
                case 12: {
                    updateBrushBtns(R.drawable.new_pen, R.drawable.new_brush, R.drawable.new_highlighter2);
                    break;
                }
            }
            if (mColorsAdapter != null) {
                mColorsAdapter.setColorActice(beamEditorSDK.getBrushColor());
                setColorListPosition(mColorsAdapter.getSelected());
            }
            mTransparencyBar.setProgress(beamEditorSDK.getBrushTransparency());
        }
    }

    /**
     * The child view depends on isGif, so updateInputType must run before this method.
     */
    private void setupSDK() {
        beamEditorSDK = new BeamEditorSDK.BeamEditorSDKBuilder(this)
                .parentView(parentImageRelativeLayout)
                .childView(isGif ? gifPreviewImageView : photoEditImageView)
                .deleteView(deleteView)
                .brushDrawingView(brushDrawingView)
                .border(ivBorder)
                .buildPhotoEditorSDK();
        beamEditorSDK.setOnBeamEditorSDKListener(this);
    }

    /**
     * A newly added view becomes the active one, and the colour and transparency controls are
     * enabled. Text controls are turned on only when the view's tag marks it as TEXT.
     */
    @Override
    public void onAddViewListener(View view, int addedViewsCount) {
        beamEditorSDK.setActiveView(view);
        setColorsListEnable(true);
        mTransparencyBar.setEnabled(true);
        if (view.getTag() != null && ((ViewData) view.getTag()).getViewType().equals(ViewType.TEXT))
            setEnableTextParams(true);
    }

    /**
     * Resets selection and controls after a removal, then re-applies the current tab without the
     * tap extras.
     */
    @Override
    public void onRemoveViewListener(int removedViewsCount) {
        beamEditorSDK.setActiveView(null);
        clearColorList();
        setColorsListEnable(false);
        mTransparencyBar.setProgress(255);
        mTransparencyBar.setEnabled(false);
        selectTab(activeTab, false);
    }


    /**
     * Called when the user starts changing a view. With null, the selection is cleared and the
     * current tab is re-applied with a full reset. With a view, the tab that matches its type is
     * chosen and the move start is recorded for undo.
     */
    @Override
    public void onStartViewChangeListener(View activeView) {
        if (mTextInputContainer.getVisibility() == View.VISIBLE) {
            cancelEditText();
        }

        if (activeView == null) {
            beamEditorSDK.setActiveView(null);
            selectTab(activeTab, true);

        } else {
            // selectTab sets the active view to null, or to the border, so
            // setActiveView(activeView) must come after it. Otherwise the selection would be
            // overwritten.
            selectTab(activeView);
            undoRedoManager.onChange(activeView, UndoRedoType.CHANGE_MOVING_START);


            beamEditorSDK.setActiveView(activeView);

            setColorsListEnable(true);

            if (activeView.getTag() != null) {
                ViewData viewData = (ViewData) activeView.getTag();
                // Touch handling is turned off using the active view's id.
                // onStopViewChangeListener turns it back on in the same tagged case.
                beamEditorSDK.disableTouchListener(viewData.getId());
                mTransparencyBar.setProgress(viewData.getTransparency());
                if (mColorsAdapter != null) {
                    mColorsAdapter.setColorActice(viewData.getColor());
                    setColorListPosition(mColorsAdapter.getSelected());
                }
                // For text views, the style buttons, alignment icon and font list are loaded from
                // the view and its ViewData.
                if (viewData.getViewType().equals(ViewType.TEXT)) {
                    setEnableTextParams(true);
                    setTextParams(activeView);
                    if (mFontAdapter != null) {
                        mFontAdapter.setFontActive(viewData.getTypeface());
                        setFontListPosition(mFontAdapter.getSelected());
                    }
                }
            }
        }
    }


    @Override
    public void onStartViewDrawingListener() {
        // Starting a stroke switches to the brush tab without the tap extras, so the brush
        // controls appear.
        selectTab(TAB_BRUSH, false);
    }

    @Override
    public void onStopViewDrawingListener() {

    }

    /**
     * Records the end of the move for undo. Touch handling is turned back on only for tagged
     * views, the same case in which the start handler turned it off.
     */
    @Override
    public void onStopViewChangeListener(View root) {
        undoRedoManager.onChange(root, UndoRedoType.CHANGE_MOVING_END);
        if (root.getTag() != null) {
            ViewData viewData = (ViewData) root.getTag();
            beamEditorSDK.enableTouchListener();
        }
    }


    @Override
    public void onCancelViewChangeListener(View root) {
        // A cancelled move is recorded too, so the undo manager can close the change begun with
        // CHANGE_MOVING_START.
        undoRedoManager.onChange(root, UndoRedoType.CHANGE_MOVING_CANCEL);
    }

    /**
     * The SDK is called only when drawing mode is currently on or is being turned on. Turning it
     * off while it is already off does nothing.
     */
    private void setDrawingMode(boolean value) {
        if (beamEditorSDK.getBrushDrawingMode() || value) {
            beamEditorSDK.setBrushDrawingMode(value);
        }
    }

    @Override
    public void onEditTextChangeListener(String text) {
        openTextControls(text);
    }

    private void openTextControls(String text) {
        showKeyboard(text);
    }

    /**
     * Shows the progress dialog, then saves. Images are written by the SDK into the cache
     * directory and come back through onBeamSavedOnDiskListener. GIFs first go through mask
     * preparation, which comes back through onFrameImageMaskLoaded.
     */
    private void saveBeam() {
        setProgressDialogVisible(true);
        if (isGif) {
            saveBeamAsGif();
        } else {
            beamEditorSDK.saveBeam(getBaseContext().getCacheDir().getPath());
        }

    }

    /**
     * Shared end point for both save paths. The GIF task's onPostExecute calls it too. A null path
     * skips the details screen but still hides the progress dialog.
     */
    @Override
    public void onBeamSavedOnDiskListener(String path) {
        Log.d(TAG, "onBeamSavedOnDiskListener: " + path);
        if (path != null) {
            startBeamDetails(path);
        }
        setProgressDialogVisible(false);
    }


    /**
     * The mask is square, with a side equal to the shorter edge of the first GIF frame. A 480x360
     * frame gives 360. Current GIF data with at least one frame is required.
     */
    private int getGifMaskSize() {
        Bitmap frame = BeamApplication.getInstance().getCurrentGifData()[0].bitmap;
        return Math.min(frame.getWidth(), frame.getHeight());
    }

    public void saveBeamAsGif() {
        Log.d(TAG, "saveBeamAsGif");
        int size = getGifMaskSize();
        beamEditorSDK.prepareImageMask(size);
    }

    /**
     * Runs once the SDK has rendered the mask for the GIF. The filters applied to the preview are
     * combined into one filter group. GenerateGifTask runs over every stored frame with that group
     * and the mask and writes into the cache directory.
     */
    @Override
    public void onFrameImageMaskLoaded(Bitmap maskImage) {
        Log.d(TAG, "onFrameImageMaskLoaded: ");
        List<GPUImageFilter> filtersList = beamEditorSDK.getCurrentGPUImageFilters();
        GPUImageFilterGroup gpuImageFilter = new GPUImageFilterGroup(filtersList);

        GenerateGifTask generateGifTask = new GenerateGifTask(this, 512, maskImage, gpuImageFilter, getBaseContext().getCacheDir(), new GenerateGifTask.GenerateGifTaskListener() {
            @Override
            public void onProgress(int progress) {
                Log.d(TAG, "progress: " + progress);
                updateGenerationProgress(progress);
            }

            @Override
            public void onPreExecute() {
                // The general progress dialog is replaced by the generation dialog, which receives
                // percentage updates through onProgress.
                setProgressDialogVisible(false);
                showGenerationProgressDialog();
            }

            @Override
            public void onPostExecute(String filePath) {
                dismissGenerationProgressDialog();
                onBeamSavedOnDiskListener(filePath);
            }
        });

        // The task receives all frames held by BeamApplication, not just the first frame shown
        // while editing.
        generateGifTask.execute(BeamApplication.getInstance().getCurrentGifData());
    }


    /**
     * Moves the transparency bar to the value stored on the active view. It does nothing when no
     * view is active or the view has no tag.
     */
    @Override
    public void upDateTransparency() {
        if (beamEditorSDK.getActiveView() != null && beamEditorSDK.getActiveView().getTag() != null) {
            ViewData viewData = (ViewData) beamEditorSDK.getActiveView().getTag();
            int progress = viewData.getTransparency();
            mTransparencyBar.setProgress(progress);
        }
    }

    @Override
    public void offColors() {
        clearColorList();
    }

    @Override
    public void onUpdateFiltersValues(int brightness, int contrast, int saturation, int hue, int highlights, int shadows, int exposure) {
        // The filter list is scrolled back to the first entry, and each adjustment bar is set to
        // the value passed in.
        mFiltersList.smoothScrollToPosition(0);
        mBrightnessBar.setProgress(brightness);
        mHueBar.setProgress(hue);
        mShadowsBar.setProgress(shadows);
        mHighlightsBar.setProgress(highlights);
        mExposureBar.setProgress(exposure);
        mContrastBar.setProgress(contrast);
        mSaturationBar.setProgress(saturation);
    }

    @Override
    public void onUndoListener(View undoView) {
        Log.e("=========", "===onUndoListener==");
        updateStack(undoView);
    }

    @Override
    public void onRedoListener(View redoView) {
        Log.e("=========", "===onRedoListener==");
        updateStack(redoView);
    }

    /**
     * Selects the view that undo or redo just restored and moves the transparency bar to match it.
     * The value is its alpha scaled to 0 to 255. An alpha of 0.5 gives 127.5, which the int cast
     * truncates to 127.
     */
    private void updateStack(View undoView) {
        beamEditorSDK.setActiveView(undoView);
        if (undoView.getTag() != null) {
            ViewData viewData = (ViewData) undoView.getTag();
            int progress = (int) (undoView.getAlpha() * 255);
            Log.e("=========", "===progress==" + progress);
            mTransparencyBar.setProgress(progress);
        }
    }




    private void startBeamDetails(String filePath) {
        Log.d(TAG, "startBeamDetails: " + filePath);
        BeamDetailsActivity.launch(this, createBeam(), filePath, isGif, true);
    }

    /**
     * Builds a Beam for the details screen. Both branches set a new Asset and the type "library";
     * only the image format differs, GIF or PNG.
     */
    @NonNull
    private Beam createBeam() {
        if (isGif) {
            Beam beam = new Beam();
            beam.setAsset(new Asset());
            beam.setType("library");
            beam.setImageFormat("image/gif");
            return beam;
        } else {
            Beam beam = new Beam();
            beam.setAsset(new Asset());
            beam.setImageFormat("image/png");
            beam.setType("library");
            return beam;
        }
    }

    @OnClick(R.id.doneTextTextView)
    public void changeText() {
        String string = mTextInput.getText().toString();
        // Empty or whitespace-only input is replaced by the touch_and_hold string, so the text
        // view never ends up blank.
        string = string.trim().length() == 0 ? getResources().getString(R.string.touch_and_hold) : string;
        beamEditorSDK.updateText(string);
        mTextInputContainer.setVisibility(View.GONE);
        hideKeyboard();
        // The input is cleared after it is applied, so the next edit starts empty.
        mTextInput.setText("");
    }

    /**
     * The list entry at index mainColor is first looked up as a colour resource name.
     * getIdentifier returns 0 when no resource matches, and getColor then throws. The catch block
     * parses the entry as an integer instead, so "-1" becomes -1. If parsing fails too, its
     * NumberFormatException is not caught here.
     */
    @Override
    public void onColorClick(int position, int mainColor, ArrayList<String> array) {
        try {
            updateColor(getResources().getColor(getResources().getIdentifier(array.get(mainColor), "color", getPackageName())));
        } catch (Exception ex) {
            ex.printStackTrace();
            updateColor(Integer.valueOf(array.get(mainColor)));
        }
    }

    /**
     * The colour goes to the brush in the brush tab and to the border in the borders tab. In every
     * other tab it goes to the active object.
     */
    private void updateColor(int color) {
        if (activeTab == TAB_BRUSH) {
            beamEditorSDK.setBrushColor(color);
        } else if (activeTab == TAB_BORDERS) {
            beamEditorSDK.setBorderColor(color);
        } else {
            beamEditorSDK.setActiveObjectColor(color);
        }
    }

    @Override
    public void onFilterClick(GPUImageFilter filter) {
        beamEditorSDK.setFilter(filter);
    }

    /**
     * Live updates while a bar is moved. Transparency goes to the brush in the brush tab and to
     * the active view's alpha otherwise. Each filter bar passes its progress with a range: 0 to
     * 100 for brightness, contrast, saturation and hue, and 0 to 50 for shadows, highlights and
     * exposure. The last argument is false here.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.d(TAG, "onProgressChanged: " + seekBar.getId() + "; progress: " + progress + "; b: " + fromUser);
        switch (seekBar.getId()) {
            case R.id.transparencyBar: {
                if (activeTab == TAB_BRUSH) {
                    beamEditorSDK.setBrushTransparency(progress);
                } else {
                    beamEditorSDK.setViewAlpha(progress);
                }

                break;
            }
            case R.id.brightnessBar: {
                beamEditorSDK.setBrightness(seekBar.getProgress(), 0, 100, false);
                break;
            }
            case R.id.contrastBar: {
                beamEditorSDK.setContrast(seekBar.getProgress(), 0, 100, false);
                break;
            }
            case R.id.saturationBar: {
                beamEditorSDK.setSaturation(seekBar.getProgress(), 0, 100, false);
                break;
            }
            case R.id.hueBar: {
                beamEditorSDK.setHue(seekBar.getProgress(), 0, 100, false);
                break;
            }
            case R.id.shadowsBar: {
                beamEditorSDK.setShadows(seekBar.getProgress(), 0, 50, false);
                break;
            }
            case R.id.highlightsBar: {
                beamEditorSDK.setHighlights(seekBar.getProgress(), 0, 50, false);
                break;
            }
            case R.id.exposureBar: {
                beamEditorSDK.setExposure(seekBar.getProgress(), 0, 50, false);
                break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStartTrackingTouch: " + seekBar.getId());
    }

    /**
     * On release, transparency is handed to addTransparency. The filter bars repeat their last
     * progress with the same ranges and true as the final argument, unlike the false sent while
     * dragging.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.d(TAG, "onStopTrackingTouch: " + seekBar.getId());
        switch (seekBar.getId()) {
            case R.id.transparencyBar: {
                beamEditorSDK.addTransparency();
                break;
            }
            case R.id.brightnessBar: {
                beamEditorSDK.setBrightness(seekBar.getProgress(), 0, 100, true);
                break;
            }
            case R.id.contrastBar: {
                beamEditorSDK.setContrast(seekBar.getProgress(), 0, 100, true);
                break;
            }
            case R.id.saturationBar: {
                beamEditorSDK.setSaturation(seekBar.getProgress(), 0, 100, true);
                break;
            }
            case R.id.hueBar: {
                beamEditorSDK.setHue(seekBar.getProgress(), 0, 100, true);
                break;
            }
            case R.id.shadowsBar: {
                beamEditorSDK.setShadows(seekBar.getProgress(), 0, 50, true);
                break;
            }
            case R.id.highlightsBar: {
                beamEditorSDK.setHighlights(seekBar.getProgress(), 0, 50, true);
                break;
            }
            case R.id.exposureBar: {
                beamEditorSDK.setExposure(seekBar.getProgress(), 0, 50, true);
                break;
            }
        }
    }

    /**
     * Custom asset emojis and platform emoji names go through different SDK calls. Both close the
     * borders and icons lists afterwards.
     */
    private EmojisAdapter.EmojisAdapterListener emojisAdapterListener = new EmojisAdapter.EmojisAdapterListener() {
        @Override
        public void onClick(@NonNull String asset) {
            beamEditorSDK.addCustomEmoji(asset);
            setButtonsVisibility();
            hideBordersIconsLists();
        }

        @Override
        public void onClickToAndroidEmoji(@NonNull String name) {
            beamEditorSDK.addEmoji(name);
            hideBordersIconsLists();
        }
    };

    /**
     * Adds the chosen border asset, closes the list and refreshes the button visibility.
     */
    private BordersAdapter.BordersAdapterListener bordersAdapterListener = asset -> {
        beamEditorSDK.addBorder(asset);
        hideBordersIconsLists();
        setButtonsVisibility();
    };

    @Override
    protected EmojisAdapter.EmojisAdapterListener getEmojisAdapter() {
        return emojisAdapterListener;
    }

    @Override
    protected BordersAdapter.BordersAdapterListener getBordersAdapterListener() {
        return bordersAdapterListener;
    }

    @Override
    protected BeamColorsAdapter.ColorClickListener getColorClickListener() {
        return this;
    }

    @Override
    protected BeamFontAdapter.FontClickListener getFontClickListener() {
        return this;
    }

    @Override
    protected ImageFilterClickListener getImageFilterClickListener() {
        return this;
    }

    /**
     * Each tool button sets the SDK tool id and highlights its own icon. The mapping is the same
     * as in selectBrush, so both show the same state.
     */
    @OnClick(R.id.pen)
    public void onPenBtnClick() {
        beamEditorSDK.setDrawingTool(10);
        updateBrushBtns(R.drawable.new_pen2, R.drawable.new_brush, R.drawable.new_highlighter);
    }

    @OnClick(R.id.brush)
    public void onBrushBtnClick() {
        beamEditorSDK.setDrawingTool(11);
        updateBrushBtns(R.drawable.new_pen, R.drawable.new_brush2, R.drawable.new_highlighter);
    }

    @OnClick(R.id.marker)
    public void onMarkerBtnClick() {
        beamEditorSDK.setDrawingTool(12);
        updateBrushBtns(R.drawable.new_pen, R.drawable.new_brush, R.drawable.new_highlighter2);
    }

    private void updateBrushBtns(int pen, int brush, int marker) {
        mPenBtn.setImageDrawable(getResources().getDrawable(pen));
        mPenBrushBtn.setImageDrawable(getResources().getDrawable(brush));
        mMarkerBtn.setImageDrawable(getResources().getDrawable(marker));
    }

    @Override
    public void onFontClick(Typeface item) {
        // The new font is applied together with the currently selected colour and the transparency
        // bar's value, so those settings are kept.
        beamEditorSDK.setTypeface(item, mColorsAdapter.getSelectedColor(), mTransparencyBar.getProgress());
    }

    /**
     * Enables or disables the four text-style buttons. Disabling also resets alignment to centre
     * (4), clears the rounded, squared and caps flags, and restores the inactive icons. A tab
     * change therefore drops the previous text view's style state.
     */
    private void setEnableTextParams(boolean value) {
        mAlignTextBtn.setEnabled(value);
        mRoundTextBtn.setEnabled(value);
        mSquareTextBtn.setEnabled(value);
        mCapsTextBtn.setEnabled(value);
        if (!value) {
            align = 4;
            rounded = false;
            squared = false;
            capsIsOn = false;
            mAlignTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_middle));
            mCapsTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_caps));
            mRoundTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_circle));
            mSquareTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_rectangle));
        }
    }

    /**
     * Loads the style state from a text view. Path type 1 sets rounded and 2 sets squared; any
     * other type leaves both flags as they were. Alignment comes from getTextAlignment: 1 is
     * gravity, shown as full width; 2 is start, shown as left; 3 is end, shown as right; 4 and
     * anything else show centre.
     */
    private void setTextParams(View view) {
        if (view.getTag() != null) {
            ViewData viewData = (ViewData) view.getTag();
            if (viewData.getViewType().equals(ViewType.TEXT)) {
                CustomCQTextView customCQTextView = (CustomCQTextView) view;
                // text path type: 1 = rounded, 2 = squared
                switch (customCQTextView.getType()) {
                    case 1: {
                        rounded = true;
                        squared = false;
                        break;
                    }
                    case 2: {
                        rounded = false;
                        squared = true;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                capsIsOn = viewData.getAllCaps();
            }
            mRoundTextBtn.setImageDrawable(getResources().getDrawable(rounded ? R.drawable.text_circle_active : R.drawable.text_circle));
            mSquareTextBtn.setImageDrawable(getResources().getDrawable(squared ? R.drawable.text_rectangle_active : R.drawable.text_rectangle));
            mCapsTextBtn.setImageDrawable(capsIsOn ? getResources().getDrawable(R.drawable.text_caps_active) : getResources().getDrawable(R.drawable.text_caps));
            align = view.getTextAlignment();
            switch (align) {
                case 1: {
                    mAlignTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_width));
                    break;
                }
                case 2: {
                    mAlignTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_left));
                    break;
                }
                case 3: {
                    mAlignTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_right));
                    break;
                }
                case 4: {
                    mAlignTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_middle));
                    break;
                }
                default: {
                    mAlignTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_middle));
                    break;
                }
            }
        }
    }

    /**
     * Toggles the square text path. Turning it on also clears the rounded flag and icon, and
     * setTextSquared replaces any circular path. Turning it off sets the path to none.
     */
    @OnClick(R.id.square)
    public void onSquareTextClick() {
        if (rounded) {
            rounded = false;
            mRoundTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_circle));
        }
        if (squared) {
            squared = false;
            mSquareTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_rectangle));
            beamEditorSDK.setTextPathNone();
        } else {
            squared = true;
            mSquareTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_rectangle_active));
            beamEditorSDK.setTextSquared();
        }
    }

    /**
     * The mirror of onSquareTextClick: it clears squared, then toggles the circular path on or
     * off.
     */
    @OnClick(R.id.rounded)
    public void onRoundTextClick() {
        if (squared) {
            squared = false;
            mSquareTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_rectangle));
        }
        if (rounded) {
            rounded = false;
            mRoundTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_circle));
            beamEditorSDK.setTextPathNone();
        } else {
            rounded = true;
            mRoundTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_circle_active));
            beamEditorSDK.setTextCircled();
        }
    }

    /**
     * Flips the caps flag and its icon, then sends the new value to the SDK.
     */
    @OnClick(R.id.caps)
    public void onCapsTextClick() {
        if (capsIsOn) {
            capsIsOn = false;
            mCapsTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_caps));
        } else {
            capsIsOn = true;
            mCapsTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_caps_active));
        }
        beamEditorSDK.setTextCapsIsOn(capsIsOn);
    }

    /**
     * Each tap moves alignment one step: 4 (centre) to 3 (end), 3 to 1 (gravity), 1 to 2 (start),
     * and 2 back to 4. An unknown value goes to 4. The new value is then applied to the text.
     */
    @OnClick(R.id.align)
    public void onAlignTextClick() {
        switch (align) {
            case 1: {
                align = 2;
                mAlignTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_left));
                break;
            }
            case 2: {
                align = 4;
                mAlignTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_middle));
                break;
            }
            case 3: {
                align = 1;
                mAlignTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_width));
                break;
            }
            case 4: {
                align = 3;
                mAlignTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_right));
                break;
            }
            default: {
                align = 4;
                mAlignTextBtn.setImageDrawable(getResources().getDrawable(R.drawable.text_middle));
                break;
            }
        }
        beamEditorSDK.setTextAlign(align);
    }

    @OnClick(R.id.undo)
    public void onUndoClick() {
        undoRedoManager.undo();
    }

    @OnClick(R.id.redo)
    public void onRedoClick() {
        undoRedoManager.redo();
    }


    /**
     * Maps a view's ViewData type to its tab without the tap extras. A null view, a view with no
     * tag, or a type not listed leaves the tab as it is.
     */
    private void selectTab(View view) {
        if (view != null) {
            ViewData stackedViewData = (ViewData) view.getTag();
            if (stackedViewData != null) {
                ViewType viewType = stackedViewData.getViewType();
                switch (viewType) {
                    case EMOJI: {
                        selectTab(TAB_ICONS, false);
                        break;
                    }
                    case TEXT: {
                        selectTab(TAB_TEXT, false);
                        break;
                    }
                    case DRAWING: {
                        selectTab(TAB_BRUSH, false);
                        break;
                    }
                    case BORDER: {
                        selectTab(TAB_BORDERS, false);
                        break;
                    }
                    case PICTURE: {
                        selectTab(TAB_SEARCH, false);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 777: result of the picture search screen
        if (requestCode == 777 && resultCode == RESULT_OK) {
            // With RESULT_OK, the intent is expected to carry an Item under "item_key". Its link
            // is added to the editor as a picture.
            Item item = (Item) data.getSerializableExtra("item_key");
            String url = item.getLink();
            beamEditorSDK.addPicture(url);
            setButtonsVisibility();
        }

    }


    /**
     * All three undo manager callbacks refresh the undo and redo buttons from the current stack
     * sizes.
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
}

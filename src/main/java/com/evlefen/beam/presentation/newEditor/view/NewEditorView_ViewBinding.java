/*
 * Wires a NewEditorView to the views of its layout and later releases them. The constructor looks
 * up each required id under a source view and stores the cast result straight into the target's
 * fields, so the target must expose those fields and the layout must contain every id. unbind
 * nulls the same fields and detaches the target. The one-argument constructor searches the whole
 * window, while the two-argument one searches any given root.
 */
package com.evlefen.beam.presentation.newEditor.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.newEditor.sdk.BrushDrawingView;

public class NewEditorView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as its already-cleared
   * marker, so it can succeed only once.
   */
  private NewEditorView target;

  @UiThread
  public NewEditorView_ViewBinding(NewEditorView target) {
    // Uses the window's decor view as the search root, so ids anywhere in the window's layout are
    // found; the target's content must already be in place when this runs, or the first required
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id below; passing a subtree limits every lookup to that
   * subtree.
   */
  @UiThread
  public NewEditorView_ViewBinding(NewEditorView target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field when the id is missing
    // under source or the view is not of the given class, so a layout mismatch surfaces here
    // rather than as a null field later; fields are filled in the order listed, and a throw leaves
    // the earlier ones set.
    target.tabFilters = Utils.findRequiredViewAsType(source, R.id.filtersBtn, "field 'tabFilters'", ImageButton.class);
    target.tabBorders = Utils.findRequiredViewAsType(source, R.id.bordersBtn, "field 'tabBorders'", ImageButton.class);
    target.tabIcons = Utils.findRequiredViewAsType(source, R.id.iconsBtn, "field 'tabIcons'", ImageButton.class);
    // R.id.brush is a different id from R.id.brushBtn, which is bound to mPenBrushBtn below;
    // renaming either id in the layout means changing its own line here.
    target.tabBrush = Utils.findRequiredViewAsType(source, R.id.brush, "field 'tabBrush'", ImageButton.class);
    target.tabText = Utils.findRequiredViewAsType(source, R.id.textBtn, "field 'tabText'", ImageButton.class);
    target.tabSearch = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'tabSearch'", ImageButton.class);
    target.mUndoBtn = Utils.findRequiredViewAsType(source, R.id.undo, "field 'mUndoBtn'", Button.class);
    target.mRedoBtn = Utils.findRequiredViewAsType(source, R.id.redo, "field 'mRedoBtn'", Button.class);
    target.recViewBorders = Utils.findRequiredViewAsType(source, R.id.rec_view_borders, "field 'recViewBorders'", RecyclerView.class);
    target.recViewIcons = Utils.findRequiredViewAsType(source, R.id.rec_view_icons, "field 'recViewIcons'", RecyclerView.class);
    target.mFiltersList = Utils.findRequiredViewAsType(source, R.id.filtersRecyclerView, "field 'mFiltersList'", RecyclerView.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.filterParent, "field 'mFilterLayout'", LinearLayout.class);
    // The eight adjustment bars are bound only as SeekBar; their ranges and listeners are not set
    // here.
    target.mBrightnessBar = Utils.findRequiredViewAsType(source, R.id.brightnessBar, "field 'mBrightnessBar'", SeekBar.class);
    target.mHueBar = Utils.findRequiredViewAsType(source, R.id.hueBar, "field 'mHueBar'", SeekBar.class);
    target.mShadowsBar = Utils.findRequiredViewAsType(source, R.id.shadowsBar, "field 'mShadowsBar'", SeekBar.class);
    target.mHighlightsBar = Utils.findRequiredViewAsType(source, R.id.highlightsBar, "field 'mHighlightsBar'", SeekBar.class);
    target.mExposureBar = Utils.findRequiredViewAsType(source, R.id.exposureBar, "field 'mExposureBar'", SeekBar.class);
    target.mContrastBar = Utils.findRequiredViewAsType(source, R.id.contrastBar, "field 'mContrastBar'", SeekBar.class);
    target.mSaturationBar = Utils.findRequiredViewAsType(source, R.id.saturationBar, "field 'mSaturationBar'", SeekBar.class);
    target.mTransparencyBar = Utils.findRequiredViewAsType(source, R.id.transparencyBar, "field 'mTransparencyBar'", SeekBar.class);
    target.mFontsList = Utils.findRequiredViewAsType(source, R.id.fontsList, "field 'mFontsList'", RecyclerView.class);
    target.mColorsList = Utils.findRequiredViewAsType(source, R.id.colorsRecyclerView, "field 'mColorsList'", RecyclerView.class);
    // These plain lookups do no type check, so the target's View-typed fields accept whatever view
    // class the layout uses for these ids.
    target.mTopContainer = Utils.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
    target.mBottomContainer = Utils.findRequiredView(source, R.id.bottom_container, "field 'mBottomContainer'");
    target.mBrushesParent = Utils.findRequiredViewAsType(source, R.id.brushesParent, "field 'mBrushesParent'", LinearLayout.class);
    target.mTransparencyContainer = Utils.findRequiredView(source, R.id.transparency_container, "field 'mTransparencyContainer'");
    target.deleteView = Utils.findRequiredView(source, R.id.trash_iv, "field 'deleteView'");
    target.gifPreviewImageView = Utils.findRequiredViewAsType(source, R.id.gif_preview_iv, "field 'gifPreviewImageView'", ImageView.class);
    target.photoEditImageView = Utils.findRequiredViewAsType(source, R.id.photo_edit_iv, "field 'photoEditImageView'", ImageView.class);
    target.parentImageRelativeLayout = Utils.findRequiredViewAsType(source, R.id.parent_image_rl, "field 'parentImageRelativeLayout'", RelativeLayout.class);
    // The layout must declare this id as BrushDrawingView or a subclass, otherwise the type check
    // throws.
    target.brushDrawingView = Utils.findRequiredViewAsType(source, R.id.drawing_view, "field 'brushDrawingView'", BrushDrawingView.class);
    target.maskView = Utils.findRequiredView(source, R.id.circle_overlay, "field 'maskView'");
    // EditTextWithBackButton resolves from this package without an import, so moving either class
    // means updating this reference.
    target.mTextInput = Utils.findRequiredViewAsType(source, R.id.text_input, "field 'mTextInput'", EditTextWithBackButton.class);
    target.mTextChangedBtn = Utils.findRequiredViewAsType(source, R.id.text_changes, "field 'mTextChangedBtn'", ImageView.class);
    target.mTextInputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'mTextInputContainer'", RelativeLayout.class);
    target.ivBorder = Utils.findRequiredViewAsType(source, R.id.iv_border, "field 'ivBorder'", ImageView.class);
    target.tvTranslucency = Utils.findRequiredViewAsType(source, R.id.tv_translucency, "field 'tvTranslucency'", TextView.class);
    target.mPenBtn = Utils.findRequiredViewAsType(source, R.id.penBtn, "field 'mPenBtn'", ImageButton.class);
    target.mPenBrushBtn = Utils.findRequiredViewAsType(source, R.id.brushBtn, "field 'mPenBrushBtn'", ImageButton.class);
    target.mMarkerBtn = Utils.findRequiredViewAsType(source, R.id.markerBtn, "field 'mMarkerBtn'", ImageButton.class);
    target.mTextSettingsLeftLayout = Utils.findRequiredViewAsType(source, R.id.textSettingsLeftParent, "field 'mTextSettingsLeftLayout'", LinearLayout.class);
    target.mTextSettingsRightLayout = Utils.findRequiredViewAsType(source, R.id.textSettingsRightParent, "field 'mTextSettingsRightLayout'", LinearLayout.class);
    target.mCapsTextBtn = Utils.findRequiredViewAsType(source, R.id.capsText, "field 'mCapsTextBtn'", ImageButton.class);
    target.mAlignTextBtn = Utils.findRequiredViewAsType(source, R.id.alignText, "field 'mAlignTextBtn'", ImageButton.class);
    target.mSquareTextBtn = Utils.findRequiredViewAsType(source, R.id.squareText, "field 'mSquareTextBtn'", ImageButton.class);
    target.mRoundTextBtn = Utils.findRequiredViewAsType(source, R.id.roundText, "field 'mRoundTextBtn'", ImageButton.class);
  }

  /**
   * CallSuper requires subclasses that override unbind to call this version, so the fields are
   * still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewEditorView target = this.target;
    // A second call fails fast with this exception instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding object no longer holds the target even if it
    // outlives it.
    this.target = null;

    // Nulling each field stops the target from holding its views; target code that reads these
    // fields after unbind gets null.
    target.tabFilters = null;
    target.tabBorders = null;
    target.tabIcons = null;
    target.tabBrush = null;
    target.tabText = null;
    target.tabSearch = null;
    target.mUndoBtn = null;
    target.mRedoBtn = null;
    target.recViewBorders = null;
    target.recViewIcons = null;
    target.mFiltersList = null;
    target.mFilterLayout = null;
    target.mBrightnessBar = null;
    target.mHueBar = null;
    target.mShadowsBar = null;
    target.mHighlightsBar = null;
    target.mExposureBar = null;
    target.mContrastBar = null;
    target.mSaturationBar = null;
    target.mTransparencyBar = null;
    target.mFontsList = null;
    target.mColorsList = null;
    target.mTopContainer = null;
    target.mBottomContainer = null;
    target.mBrushesParent = null;
    target.mTransparencyContainer = null;
    target.deleteView = null;
    target.gifPreviewImageView = null;
    target.photoEditImageView = null;
    target.parentImageRelativeLayout = null;
    target.brushDrawingView = null;
    target.maskView = null;
    target.mTextInput = null;
    target.mTextChangedBtn = null;
    target.mTextInputContainer = null;
    target.ivBorder = null;
    target.tvTranslucency = null;
    target.mPenBtn = null;
    target.mPenBrushBtn = null;
    target.mMarkerBtn = null;
    target.mTextSettingsLeftLayout = null;
    target.mTextSettingsRightLayout = null;
    target.mCapsTextBtn = null;
    target.mAlignTextBtn = null;
    target.mSquareTextBtn = null;
    target.mRoundTextBtn = null;
  }
}

/*
 * Connects the fields and click handlers of an EditorActivity to the views inside one root view,
 * and later disconnects them. The constructor looks up each required view by id, checks its type
 * and stores it in the activity's fields. For sixteen clickable views it installs a
 * DebouncingOnClickListener that calls a matching activity method, and it keeps each of those
 * views in a private field of its own. unbind() reverses the work: it nulls the activity's view
 * fields, removes each listener and drops the kept views. It may be called only once per binding.
 */
package com.evlefen.beam.presentation.image.editor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.image.editor.view.CircleOverlayView;
import com.evlefen.beam.presentation.image.editor.view.ImageLayout;
import com.evlefen.beam.presentation.image.editor.view.TwoWayGridView;

/**
 * Owns the link between one activity instance and its views. The target reference doubles as the
 * "still bound" flag that unbind() checks.
 */
public class EditorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards means the bindings are already
   * cleared.
   */
  private EditorActivity target;

  /**
   * Each of the sixteen numbered fields keeps a view that got a click listener, so unbind() can
   * detach it. Three of them (back, search, save) are held only here, because the activity has no
   * field for those views.
   */
  private View view2131297139;

  private View view2131296969;

  private View view2131296835;

  private View view2131296924;

  private View view2131296861;

  private View view2131296548;

  private View view2131296321;

  private View view2131296591;

  private View view2131296327;

  private View view2131296309;

  private View view2131296962;

  private View view2131296881;

  private View view2131296775;

  private View view2131296328;

  private View view2131296702;

  private View view2131296865;

  @UiThread
  public EditorActivity_ViewBinding(EditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorActivity_ViewBinding(final EditorActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a handler: find it, cast it into the
    // activity field, remember it in a binding field, then attach the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not an EditText. The quoted text only feeds the error message.
    target.mInput = Utils.findRequiredViewAsType(source, R.id.text_input, "field 'mInput'", EditText.class);
    // Views with both a field and a click method are found once and then cast, so the field and
    // the listener refer to the same view instance.
    view = Utils.findRequiredView(source, R.id.text_changes, "field 'mChangedText' and method 'changeText'");
    target.mChangedText = Utils.castView(view, R.id.text_changes, "field 'mChangedText'", ImageView.class);
    view2131296969 = view;
    // The anonymous listener captures the final target parameter, not this.target. Nulling the
    // binding's reference therefore does not stop it; only removing the listener in unbind() does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeText();
      }
    });
    // Plain field bindings with no click handler, so nothing about them is kept for unbind()
    // beyond nulling the activity field.
    target.mInputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'mInputContainer'", RelativeLayout.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.imgEditorLayout, "field 'mImgLayout'", ImageLayout.class);
    target.mBeamBorder = Utils.findRequiredViewAsType(source, R.id.beamBorder, "field 'mBeamBorder'", ImageView.class);
    target.mOverlay = Utils.findRequiredViewAsType(source, R.id.circle_overlay, "field 'mOverlay'", CircleOverlayView.class);
    target.mBrightnessBar = Utils.findRequiredViewAsType(source, R.id.brightnessBar, "field 'mBrightnessBar'", SeekBar.class);
    target.mHueBar = Utils.findRequiredViewAsType(source, R.id.hueBar, "field 'mHueBar'", SeekBar.class);
    target.mShadowsBar = Utils.findRequiredViewAsType(source, R.id.shadowsBar, "field 'mShadowsBar'", SeekBar.class);
    target.mHighlightsBar = Utils.findRequiredViewAsType(source, R.id.highlightsBar, "field 'mHighlightsBar'", SeekBar.class);
    target.mExposureBar = Utils.findRequiredViewAsType(source, R.id.exposureBar, "field 'mExposureBar'", SeekBar.class);
    target.mContrastBar = Utils.findRequiredViewAsType(source, R.id.contrastBar, "field 'mContrastBar'", SeekBar.class);
    target.mSaturationBar = Utils.findRequiredViewAsType(source, R.id.saturationBar, "field 'mSaturationBar'", SeekBar.class);
    target.mTransparencyBar = Utils.findRequiredViewAsType(source, R.id.transparencyBar, "field 'mTransparencyBar'", SeekBar.class);
    target.mFilterLayout = Utils.findRequiredViewAsType(source, R.id.filterParent, "field 'mFilterLayout'", LinearLayout.class);
    target.mBrushesParent = Utils.findRequiredViewAsType(source, R.id.brushesParent, "field 'mBrushesParent'", LinearLayout.class);
    target.mBordersLayout = Utils.findRequiredViewAsType(source, R.id.imgGridParent, "field 'mBordersLayout'", RelativeLayout.class);
    target.mBordersGrid = Utils.findRequiredViewAsType(source, R.id.gridBorders, "field 'mBordersGrid'", TwoWayGridView.class);
    target.mSymbolsLayout = Utils.findRequiredViewAsType(source, R.id.symbolsGridParent, "field 'mSymbolsLayout'", RelativeLayout.class);
    target.mSymbolsGrid = Utils.findRequiredViewAsType(source, R.id.gridSymbols, "field 'mSymbolsGrid'", TwoWayGridView.class);
    target.mFontsList = Utils.findRequiredViewAsType(source, R.id.fontsList, "field 'mFontsList'", RecyclerView.class);
    // Undo and redo are Buttons, while the tool toggles further down are ImageButtons. castView
    // throws if the layout's view is of another class.
    view = Utils.findRequiredView(source, R.id.undo, "field 'mUndoBtn' and method 'onUndoClick'");
    target.mUndoBtn = Utils.castView(view, R.id.undo, "field 'mUndoBtn'", Button.class);
    view2131297139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUndoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.redo, "field 'mRedoBtn' and method 'onRedoClick'");
    target.mRedoBtn = Utils.castView(view, R.id.redo, "field 'mRedoBtn'", Button.class);
    view2131296835 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.squareText, "field 'mSquareTextBtn' and method 'onSquareTextClick'");
    target.mSquareTextBtn = Utils.castView(view, R.id.squareText, "field 'mSquareTextBtn'", ImageButton.class);
    view2131296924 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSquareTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.roundText, "field 'mRoundTextBtn' and method 'onRoundTextClick'");
    target.mRoundTextBtn = Utils.castView(view, R.id.roundText, "field 'mRoundTextBtn'", ImageButton.class);
    view2131296861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoundTextClick();
      }
    });
    // The text-settings container and the two lists are bound between the text-shape buttons and
    // the tool buttons. Order matters only because a failing lookup stops every binding after it.
    target.mTextSettingsLayout = Utils.findRequiredViewAsType(source, R.id.textSettingsParent, "field 'mTextSettingsLayout'", LinearLayout.class);
    target.mFiltersList = Utils.findRequiredViewAsType(source, R.id.filtersRecyclerView, "field 'mFiltersList'", RecyclerView.class);
    target.mColorsList = Utils.findRequiredViewAsType(source, R.id.colorsRecyclerView, "field 'mColorsList'", RecyclerView.class);
    // Each tool button below follows the same steps: find, cast into the activity field, keep the
    // view, attach a listener that forwards to one no-argument activity method.
    view = Utils.findRequiredView(source, R.id.filtersBtn, "field 'mFiltersBtn' and method 'onFilterClick'");
    target.mFiltersBtn = Utils.castView(view, R.id.filtersBtn, "field 'mFiltersBtn'", ImageButton.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bordersBtn, "field 'mBordersBtn' and method 'onBordersClick'");
    target.mBordersBtn = Utils.castView(view, R.id.bordersBtn, "field 'mBordersBtn'", ImageButton.class);
    view2131296321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBordersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iconsBtn, "field 'mIconsBtn' and method 'onIconsClick'");
    target.mIconsBtn = Utils.castView(view, R.id.iconsBtn, "field 'mIconsBtn'", ImageButton.class);
    view2131296591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconsClick();
      }
    });
    // mBrushBtn (R.id.brush, onBrushClick) and mPenBrushBtn (R.id.brushBtn, onBrushBtnClick) are
    // separate views with separate handlers. Changing one binding does not affect the other.
    view = Utils.findRequiredView(source, R.id.brush, "field 'mBrushBtn' and method 'onBrushClick'");
    target.mBrushBtn = Utils.castView(view, R.id.brush, "field 'mBrushBtn'", ImageButton.class);
    view2131296327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrushClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.textBtn, "field 'mTextBtn' and method 'onTextClick'");
    target.mTextBtn = Utils.castView(view, R.id.textBtn, "field 'mTextBtn'", ImageButton.class);
    view2131296962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.penBtn, "field 'mPenBtn' and method 'onPenBtnClick'");
    target.mPenBtn = Utils.castView(view, R.id.penBtn, "field 'mPenBtn'", ImageButton.class);
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPenBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brushBtn, "field 'mPenBrushBtn' and method 'onBrushBtnClick'");
    target.mPenBrushBtn = Utils.castView(view, R.id.brushBtn, "field 'mPenBrushBtn'", ImageButton.class);
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrushBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.markerBtn, "field 'mMarkerBtn' and method 'onMarkerBtnClick'");
    target.mMarkerBtn = Utils.castView(view, R.id.markerBtn, "field 'mMarkerBtn'", ImageButton.class);
    view2131296702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarkerBtnClick();
      }
    });
    // Only a click method is bound here, so the view is searched with findRequiredView and never
    // cast or stored in the activity.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackBtnClick'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'onSearchClick'");
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    // Last binding. Once it succeeds, all sixteen kept view fields are non-null, which unbind()
    // relies on when it dereferences them without checks.
    view = Utils.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorActivity target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener work, so even if a later step throws, the binding
    // counts as unbound and a retry throws here.
    this.target = null;

    // Nulls every view field the constructor assigned, so the activity no longer reaches the view
    // tree. Any later access to these fields in the activity sees null.
    target.mInput = null;
    target.mChangedText = null;
    target.mInputContainer = null;
    target.mImgLayout = null;
    target.mBeamBorder = null;
    target.mOverlay = null;
    target.mBrightnessBar = null;
    target.mHueBar = null;
    target.mShadowsBar = null;
    target.mHighlightsBar = null;
    target.mExposureBar = null;
    target.mContrastBar = null;
    target.mSaturationBar = null;
    target.mTransparencyBar = null;
    target.mFilterLayout = null;
    target.mBrushesParent = null;
    target.mBordersLayout = null;
    target.mBordersGrid = null;
    target.mSymbolsLayout = null;
    target.mSymbolsGrid = null;
    target.mFontsList = null;
    target.mUndoBtn = null;
    target.mRedoBtn = null;
    target.mSquareTextBtn = null;
    target.mRoundTextBtn = null;
    target.mTextSettingsLayout = null;
    target.mFiltersList = null;
    target.mColorsList = null;
    target.mFiltersBtn = null;
    target.mBordersBtn = null;
    target.mIconsBtn = null;
    target.mBrushBtn = null;
    target.mTextBtn = null;
    target.mPenBtn = null;
    target.mPenBrushBtn = null;
    target.mMarkerBtn = null;

    // Each listener holds the activity through its captured target. Setting it to null on the view
    // breaks that chain, and nulling the kept field lets the binding drop the view as well.
    view2131296969.setOnClickListener(null);
    view2131296969 = null;
    view2131297139.setOnClickListener(null);
    view2131297139 = null;
    view2131296835.setOnClickListener(null);
    view2131296835 = null;
    view2131296924.setOnClickListener(null);
    view2131296924 = null;
    view2131296861.setOnClickListener(null);
    view2131296861 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296591.setOnClickListener(null);
    view2131296591 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
    view2131296962.setOnClickListener(null);
    view2131296962 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296702.setOnClickListener(null);
    view2131296702 = null;
    // The back, search and save views are detached only here, since the activity never had fields
    // for them to null above.
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
  }
}

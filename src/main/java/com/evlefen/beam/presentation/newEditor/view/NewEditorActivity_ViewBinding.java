/*
 * Binds the editor screen's clickable controls to handler methods on a NewEditorActivity, on top
 * of what the parent NewEditorView binding attaches. The constructor first runs the parent
 * binding. It then finds each required view under the root, installs a debouncing click listener
 * that calls one activity method, and keeps that view in a field. unbind reverses this: it removes
 * every listener it installed, then hands over to the parent's unbind. The work must happen on the
 * UI thread, and unbinding twice throws.
 */
package com.evlefen.beam.presentation.newEditor.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class NewEditorActivity_ViewBinding extends NewEditorView_ViewBinding {
  /**
   * A reference of its own, apart from the parent's, so this class can tell whether its own
   * bindings are already cleared.
   */
  private NewEditorActivity target;

  /**
   * Each view field holds one bound control only so unbind can remove its listener; the fields are
   * set once in the constructor and cleared in unbind.
   */
  private View view2131361859;

  private View view2131361878;

  private View view2131361873;

  private View view2131361886;

  private View view2131361909;

  private View view2131361903;

  private View view2131361910;

  private View view2131362321;

  private View view2131362322;

  private View view2131362194;

  private View view2131362188;

  private View view2131362127;

  private View view2131362027;

  private View view2131362025;

  private View view2131362024;

  private View view2131362179;

  private View view2131361933;

  private View view2131361934;

  @UiThread
  public NewEditorActivity_ViewBinding(NewEditorActivity target) {
    // Looks up every id in the window's decor view, so controls anywhere in the activity window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewEditorActivity_ViewBinding(final NewEditorActivity target, View source) {
    // The parent binding runs first, so its fields on the activity are set before any of this
    // class's listeners exist.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and the quoted text only names the
    // handler in that error, so one absent view stops the whole binding here.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBack'");
    view2131361859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // Each tab button calls one activity method; none of these views is stored on the activity,
    // only in this binding.
    view = Utils.findRequiredView(source, R.id.filtersBtn, "method 'clickTabFilters'");
    view2131361878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabFilters();
      }
    });
    view = Utils.findRequiredView(source, R.id.bordersBtn, "method 'clickTabBorders'");
    view2131361873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabBorders();
      }
    });
    view = Utils.findRequiredView(source, R.id.iconsBtn, "method 'clickTabIcons'");
    view2131361886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabIcons();
      }
    });
    view = Utils.findRequiredView(source, R.id.brush, "method 'clickTabBrush'");
    view2131361909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabBrush();
      }
    });
    view = Utils.findRequiredView(source, R.id.textBtn, "method 'clickTabText'");
    view2131361903 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabText();
      }
    });
    view = Utils.findRequiredView(source, R.id.searchBtn, "method 'clickTabSearch'");
    view2131361910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTabSearch();
      }
    });
    // Save follows the same pattern, and the debouncing listener filters out a click that follows
    // another one too closely.
    view = Utils.findRequiredView(source, R.id.save, "method 'clickSave'");
    view2131362321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_changes, "method 'changeText'");
    view2131362322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeText();
      }
    });
    // Pen, brush and marker each get their own handler, so each needs its own listener and field.
    view = Utils.findRequiredView(source, R.id.penBtn, "method 'onPenBtnClick'");
    view2131362194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPenBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.brushBtn, "method 'onBrushBtnClick'");
    view2131362188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrushBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.markerBtn, "method 'onMarkerBtnClick'");
    view2131362127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarkerBtnClick();
      }
    });
    // The four text-style controls (square, round, caps, align) follow the same pattern of one
    // view calling one method.
    view = Utils.findRequiredView(source, R.id.squareText, "method 'onSquareTextClick'");
    view2131362027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSquareTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.roundText, "method 'onRoundTextClick'");
    view2131362025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRoundTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.capsText, "method 'onCapsTextClick'");
    view2131362024 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCapsTextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.alignText, "method 'onAlignTextClick'");
    view2131362179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlignTextClick();
      }
    });
    // The order of wiring has no effect on behaviour, since each listener acts only on its own
    // view.
    view = Utils.findRequiredView(source, R.id.undo, "method 'onUndoClick'");
    view2131361933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUndoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.redo, "method 'onRedoClick'");
    view2131361934 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRedoClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call fails here before touching the view fields, which by then are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous class that captured the activity, so these views
    // no longer reach it through this binding.
    view2131361859.setOnClickListener(null);
    view2131361859 = null;
    view2131361878.setOnClickListener(null);
    view2131361878 = null;
    view2131361873.setOnClickListener(null);
    view2131361873 = null;
    view2131361886.setOnClickListener(null);
    view2131361886 = null;
    view2131361909.setOnClickListener(null);
    view2131361909 = null;
    view2131361903.setOnClickListener(null);
    view2131361903 = null;
    view2131361910.setOnClickListener(null);
    view2131361910 = null;
    view2131362321.setOnClickListener(null);
    view2131362321 = null;
    view2131362322.setOnClickListener(null);
    view2131362322 = null;
    view2131362194.setOnClickListener(null);
    view2131362194 = null;
    view2131362188.setOnClickListener(null);
    view2131362188 = null;
    view2131362127.setOnClickListener(null);
    view2131362127 = null;
    view2131362027.setOnClickListener(null);
    view2131362027 = null;
    view2131362025.setOnClickListener(null);
    view2131362025 = null;
    view2131362024.setOnClickListener(null);
    view2131362024 = null;
    view2131362179.setOnClickListener(null);
    view2131362179 = null;
    view2131361933.setOnClickListener(null);
    view2131361933 = null;
    view2131361934.setOnClickListener(null);
    view2131361934 = null;

    // The parent's unbind runs last, after this class's listeners are gone, and releases whatever
    // the parent bound.
    super.unbind();
  }
}

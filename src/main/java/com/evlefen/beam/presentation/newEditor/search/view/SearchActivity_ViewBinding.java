/*
 * Binds the search screen's widgets to the fields of a SearchActivity and sends four button clicks
 * to its handler methods, using ButterKnife's Unbinder contract. The constructor looks up each
 * view under the given root and stores it in the activity. It also keeps each clickable view in a
 * field of its own, so unbind can later remove that view's listener. It must run on the UI thread
 * after the activity's layout exists, and unbind may be called only once; a second call throws.
 */
package com.evlefen.beam.presentation.newEditor.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Holds the previous-picture button only so unbind can remove its click listener; the other
   * three view fields do the same for their buttons.
   */
  private View view2131361916;

  private View view2131361915;

  private View view2131361905;

  private View view2131361889;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error message.
    target.cbIsHasBackground = Utils.findRequiredViewAsType(source, R.id.cb_is_has_background, "field 'cbIsHasBackground'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_prev_picture, "field 'btnPreviewPicture' and method 'onPreviousClick'");
    target.btnPreviewPicture = Utils.castView(view, R.id.btn_prev_picture, "field 'btnPreviewPicture'", Button.class);
    view2131361916 = view;
    // The debouncing listener filters out a click that follows another one too closely, before
    // calling onPreviousClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_picture, "field 'btnNextPicture' and method 'onNextClick'");
    target.btnNextPicture = Utils.castView(view, R.id.btn_next_picture, "field 'btnNextPicture'", Button.class);
    view2131361915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onDone'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    view2131361905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone();
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivImage'", ImageView.class);
    target.pbLoaderImage = Utils.findRequiredViewAsType(source, R.id.pbImageLoader, "field 'pbLoaderImage'", ProgressBar.class);
    target.tvNotFound = Utils.findRequiredViewAsType(source, R.id.tv_not_found, "field 'tvNotFound'", TextView.class);
    // The cancel button is wired to a handler but not stored on the activity, yet this class still
    // keeps it so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onCancel'");
    view2131361889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // target serves as the bound flag: it is set to null before the fields are cleared, so a
    // repeat call fails here instead of reaching the view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbIsHasBackground = null;
    target.btnPreviewPicture = null;
    target.btnNextPicture = null;
    target.btnNext = null;
    target.etSearch = null;
    target.ivImage = null;
    target.pbLoaderImage = null;
    target.tvNotFound = null;

    // Removing each listener drops the anonymous class that captured the activity as target.
    view2131361916.setOnClickListener(null);
    view2131361916 = null;
    view2131361915.setOnClickListener(null);
    view2131361915 = null;
    view2131361905.setOnClickListener(null);
    view2131361905 = null;
    view2131361889.setOnClickListener(null);
    view2131361889 = null;
  }
}

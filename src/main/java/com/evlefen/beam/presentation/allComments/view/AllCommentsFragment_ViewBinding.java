/*
 * Binds AllCommentsFragment's view fields and click handlers to views found in a layout, and
 * unbind undoes both. The constructor requires every id to be present. It keeps the two clicked
 * views in fields so unbind can remove their listeners.
 */
package com.evlefen.beam.presentation.allComments.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class AllCommentsFragment_ViewBinding implements Unbinder {
  private AllCommentsFragment target;

  private View view2131296609;

  private View view2131296605;

  @UiThread
  public AllCommentsFragment_ViewBinding(final AllCommentsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the quoted text names the field
    // in that error.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.commentsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_comments, "field 'commentsRecyclerView'", RecyclerView.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.edt_comment_text, "field 'commentEditText'", EditText.class);
    target.addComment = Utils.findRequiredView(source, R.id.rl_add_comments, "field 'addComment'");
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    view2131296609 = view;
    // DebouncingOnClickListener collapses rapid repeated taps into a single call to backClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_comment, "method 'addCommentClick'");
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCommentClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllCommentsFragment target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.commentsRecyclerView = null;
    target.commentEditText = null;
    target.addComment = null;

    // The listeners are removed so the views no longer hold a path back to the fragment.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
  }
}

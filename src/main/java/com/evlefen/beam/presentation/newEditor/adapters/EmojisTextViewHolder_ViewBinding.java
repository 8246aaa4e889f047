/*
 * Wires an EmojisTextViewHolder to its layout through ButterKnife. The constructor finds the
 * required emoji view, assigns it to the holder's tvEmoji field and routes its clicks to the
 * holder's onClick. unbind detaches that listener and clears the references. unbind must come
 * after construction and may run only once.
 */
package com.evlefen.beam.presentation.newEditor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

public class EmojisTextViewHolder_ViewBinding implements Unbinder {
  private EmojisTextViewHolder target;

  private View view2131296515;

  @UiThread
  public EmojisTextViewHolder_ViewBinding(final EmojisTextViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.emoji, "field 'tvEmoji' and method 'onClick'");
    target.tvEmoji = Utils.castView(view, R.id.emoji, "field 'tvEmoji'", EmojiconTextView.class);
    // The view is held so unbind can remove the click listener from the same view it was set on.
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojisTextViewHolder target = this.target;
    // A repeated unbind fails here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmoji = null;

    view2131296515.setOnClickListener(null);
    view2131296515 = null;
  }
}

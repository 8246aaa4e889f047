/*
 * Builds a title-less, non-cancelable AlertDialog whose content is the inflated dialog_progress
 * layout, with the indeterminate spinner in that layout tinted white. Callers get instances
 * through the static build method, which styles the view before attaching it; the protected
 * constructor does no setup of its own.
 */
package com.evlefen.beam.util.progress.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import com.evlefen.beam.R;

public class ProgressDialog extends AlertDialog {

  protected ProgressDialog(@NonNull Context context) {
    super(context);
  }

  public static ProgressDialog build (@NonNull Context context) {

    View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
    styleProgress(context, view);

    ProgressDialog dialog = new ProgressDialog(context);
    // Must be requested before the dialog is shown, since window features can't be added once the
    // content is set.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setView(view);
    dialog.setCancelable(false);

    return dialog;

  }

  private static void styleProgress (Context context, View view) {

    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);

    // Below API 21 the indeterminate drawable is wrapped, tinted white and unwrapped back; from 21
    // on, a SRC_IN filter paints its opaque pixels white while keeping its alpha.
    if (Build.VERSION.SDK_INT < 21) {
      Drawable wrapDrawable = DrawableCompat.wrap(progressBar.getIndeterminateDrawable());
      DrawableCompat.setTint(wrapDrawable, ContextCompat.getColor(context, R.color.white));
      progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrapDrawable));
    } else {
      progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN);
    }

  }

}

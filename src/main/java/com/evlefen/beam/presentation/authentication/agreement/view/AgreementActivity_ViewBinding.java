/*
 * Binds AgreementActivity's views. The PDF viewer is looked up by id into userAgreementPdf, and
 * clicks on the back image call backClick. The back view is kept so that unbind can remove its
 * listener. unbind clears the field and the listener, and it throws if called a second time.
 */
package com.evlefen.beam.presentation.authentication.agreement.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.github.barteksc.pdfviewer.PDFView;

public class AgreementActivity_ViewBinding implements Unbinder {
  private AgreementActivity target;

  private View view2131296609;

  @UiThread
  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // With no root given, views are searched for in the whole window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    target.userAgreementPdf = Utils.findRequiredViewAsType(source, R.id.pdf_agreement, "field 'userAgreementPdf'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAgreementPdf = null;

    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}

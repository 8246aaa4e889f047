/*
 * Binds SignUpActivity's toolbar, agreement text and Twitter button, and attaches debouncing click
 * listeners that call twitterButtonClick, backClick, emailLoginClick and
 * facebookSignUpButtonClick. Each lookup throws if its id is absent or the view has the wrong
 * type, so the layout must contain all six ids. The four clicked views are kept in fields only so
 * unbind can detach their listeners; unbind also nulls the bound fields and fails if called twice.
 */
package com.evlefen.beam.presentation.authentication.signUp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.TwitterLoginButton;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View view2131296609;

  private View view2131296370;

  private View view2131296340;

  private View view2131296342;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // The root is the window decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.agreementTextView = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'agreementTextView'", TextView.class);
    // The Twitter button is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_twitter_sign_up, "field 'twitterButton' and method 'twitterButtonClick'");
    target.twitterButton = Utils.castView(view, R.id.btn_twitter_sign_up, "field 'twitterButton'", TwitterLoginButton.class);
    view2131296370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twitterButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_email, "method 'emailLoginClick'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebook_sign_up, "method 'facebookSignUpButtonClick'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookSignUpButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.agreementTextView = null;
    target.twitterButton = null;

    // Removing each listener drops the anonymous class's reference to the activity before the held
    // views are released.
    view2131296370.setOnClickListener(null);
    view2131296370 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}

/*
 * Connects LogInActivity to its layout with Butter Knife. The constructor looks up six views into
 * the activity's fields and attaches debounced click listeners that call twitterClick, logInClick,
 * facebookClick and backClick on the activity. The binder keeps the four clicked views itself,
 * because three of them have no field on the activity. That lets unbind detach every listener
 * later and null every field it set. Construct it only once the activity's content view exists,
 * and call unbind once.
 */
package com.evlefen.beam.presentation.authentication.signIn.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.TwitterLoginButton;

public class LogInActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it first, so null here means the bindings have
   * already been released.
   */
  private LogInActivity target;

  private View twitterLoginView;
  private View logInView;
  private View facebookView;
  private View backView;

  @UiThread
  public LogInActivity_ViewBinding(LogInActivity target) {
    // This looks up views across the activity's whole window, so the layout must already be set on
    // the activity before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogInActivity_ViewBinding(final LogInActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted description in its message, if the id is absent from
    // source or the view has the wrong type. A layout change therefore breaks binding at once
    // instead of leaving a null field.
    target.emailEditText =
        Utils.findRequiredViewAsType(source, R.id.sign_in_email_edit_text, "field 'emailEditText'",
            EditText.class);
    target.passwordEditText =
        Utils.findRequiredViewAsType(source, R.id.sign_in_password_edit_text,
            "field 'passwordEditText'",
            EditText.class);
    target.agreementTextView =
        Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'agreementTextView'",
            TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    // The Twitter button is stored on the activity and also given a listener, so one lookup serves
    // both and is then cast to TwitterLoginButton.
    view = Utils.findRequiredView(source, R.id.btn_twitter_login,
        "field 'twitterLoginButton' and method 'twitterClick'");
    target.twitterLoginButton =
        Utils.castView(view, R.id.btn_twitter_login, "field 'twitterLoginButton'",
            TwitterLoginButton.class);
    twitterLoginView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a double tap does not run twitterClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.twitterClick();
      }
    });
    // The log-in, Facebook and back buttons have no activity field, so only the binder's own
    // reference lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.btn_log_in, "method 'logInClick'");
    logInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_facebook, "method 'facebookClick'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.facebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LogInActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.passwordEditText = null;
    target.agreementTextView = null;
    target.root = null;
    target.toolbar = null;
    target.twitterLoginButton = null;

    // The anonymous listeners hold the activity, so removing them stops the views from keeping the
    // activity reachable.
    twitterLoginView.setOnClickListener(null);
    twitterLoginView = null;
    logInView.setOnClickListener(null);
    logInView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

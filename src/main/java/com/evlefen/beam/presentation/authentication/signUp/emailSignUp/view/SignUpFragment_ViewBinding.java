/*
 * Binds a SignUpFragment's layout views to the fragment's fields and routes taps and check changes
 * to its handler methods, then undoes all of it in unbind. The constructor looks each view up by
 * id in the given root, stores it on the target and, for five of them, attaches a listener that
 * calls back into the target. Those five views are also kept in this object's own fields so unbind
 * can detach their listeners. Construct once per inflated layout and call unbind once afterwards;
 * a second unbind throws.
 */
package com.evlefen.beam.presentation.authentication.signUp.emailSignUp.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound marker: it is non-null from construction until unbind clears it.
   */
  private SignUpFragment target;

  /**
   * Kept only so unbind can remove the date-of-birth click listener; the next four fields do the
   * same for the submit button, terms checkbox and the two switches.
   */
  private View view2131296479;

  private View view2131296365;

  private View view2131296417;

  private View view2131296942;

  private View view2131296946;

  @UiThread
  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent from the layout or the view is not of the
    // requested class, and the quoted text names the field in that error.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'passwordEditText'", EditText.class);
    target.userNameEditView = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'userNameEditView'", EditText.class);
    // A single lookup feeds both the field and the click listener, which is why the description
    // mentions both.
    view = Utils.findRequiredView(source, R.id.date_of_birth, "field 'dateOfBirthTextView' and method 'pickDateClick'");
    target.dateOfBirthTextView = Utils.castView(view, R.id.date_of_birth, "field 'dateOfBirthTextView'", TextView.class);
    view2131296479 = view;
    // The library's debouncing listener drops a tap that arrives while an earlier bound tap is
    // still being handled, so a double tap opens the date picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitButton' and method 'signUpClick'");
    target.submitButton = Utils.castView(view, R.id.btn_submit, "field 'submitButton'", AppCompatButton.class);
    view2131296365 = view;
    // The same debouncing keeps a quick double tap on submit from calling signUpClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpClick();
      }
    });
    target.genderSpinner = Utils.findRequiredViewAsType(source, R.id.sp_gender, "field 'genderSpinner'", Spinner.class);
    target.termsTextView = Utils.findRequiredViewAsType(source, R.id.tv_terms, "field 'termsTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_agree_terms, "field 'cbPolicyRules' and method 'agreeTermsChecked'");
    target.cbPolicyRules = Utils.castView(view, R.id.cb_agree_terms, "field 'cbPolicyRules'", AppCompatCheckBox.class);
    view2131296417 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.agreeTermsChecked(p1);
      }
    });
    // The Facebook and Twitter switches have no field on the target; they are looked up only to
    // attach their listeners.
    view = Utils.findRequiredView(source, R.id.sw_facebook, "method 'facebookChecked'");
    view2131296942 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.facebookChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_twitter, "method 'twitterChecked'");
    view2131296946 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.twitterChecked(p1);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment target = this.target;
    // Rejects a second unbind instead of failing on the already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.passwordEditText = null;
    target.userNameEditView = null;
    target.dateOfBirthTextView = null;
    target.submitButton = null;
    target.genderSpinner = null;
    target.termsTextView = null;
    target.cbPolicyRules = null;

    // Removing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it reachable.
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    ((CompoundButton) view2131296417).setOnCheckedChangeListener(null);
    view2131296417 = null;
    ((CompoundButton) view2131296942).setOnCheckedChangeListener(null);
    view2131296942 = null;
    ((CompoundButton) view2131296946).setOnCheckedChangeListener(null);
    view2131296946 = null;
  }
}

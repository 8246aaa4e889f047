/*
 * The sign-up screen: a fragment that implements the contract's View by reading its text fields
 * and gender spinner, and reports results through warning dialogs or by launching the tutorial.
 * Dagger injects the presenter in onInitializeInjection, with this fragment handed to ViewModule.
 * onViewReady builds the clickable terms text, fills the gender spinner and syncs the submit
 * button with the terms checkbox. Button taps, switch changes and span clicks go to the presenter,
 * which calls back into the View methods here.
 */
package com.evlefen.beam.presentation.authentication.signUp.emailSignUp.view;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.evlefen.beam.AbsFragment;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.WarningDialog;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.EmailSignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.tutorial.TutorialActivity;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.util.DatePickerUtil;
import com.evlefen.beam.util.DateTimeUtil;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SignUpFragment extends AbsFragment implements EmailSignUpContract.View, DatePickerDialog.OnDateSetListener {

    /**
     * Terms checkbox; its state gates the submit button both at setup and on each change.
     */
    @BindView(R.id.cb_agree_terms)
    AppCompatCheckBox cbPolicyRules;
    @BindView(R.id.btn_submit)
    AppCompatButton submitButton;
    @BindView(R.id.tv_terms)
    TextView termsTextView;
    @BindView(R.id.edt_email)
    EditText emailEditText;
    @BindView(R.id.edt_password)
    EditText passwordEditText;
    @BindView(R.id.edt_username)
    EditText userNameEditView;
    @BindView(R.id.date_of_birth)
    TextView dateOfBirthTextView;
    @BindView(R.id.sp_gender)
    Spinner genderSpinner;

    /**
     * Stays null until injection runs, which the null checks before each presenter call guard
     * against.
     */
    @Inject
    EmailSignUpContract.Presenter presenter;

    @Override
    protected int onRequestLayout() {
        return R.layout.fragment_sign_up;
    }

    @Override
    protected void onViewReady() {
        clickableText();
        initSpinnerAdapter();
        checkBtnSubmit();
    }

    @Override
    protected void onInitializeInjection() {
        // The hosting activity's application must be a BeamApplication for this cast to succeed.
        BeamApplication application = (BeamApplication) getActivity().getApplication();
        DaggerViewComponent.builder()
                .applicationComponent(application.getComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @OnClick(R.id.btn_submit)
    void signUpClick() {
        if (presenter != null) {
            presenter.signUp();
        }
    }

    @OnClick(R.id.date_of_birth)
    void pickDateClick() {
        String dateInput = dateOfBirthTextView.getText().toString();
        // This fragment is passed as the OnDateSetListener, so the picked date comes back through
        // onDateSet.
        DatePickerUtil.showDatePickerDialog(getActivity(), this, dateInput);
    }

    @OnCheckedChanged(R.id.sw_facebook)
    void facebookChecked(boolean isChecked) {
        // Only switching on reaches the presenter; switching off does nothing.
        if (presenter != null && isChecked) {
            presenter.facebookChecked();
        }
    }

    @OnCheckedChanged(R.id.cb_agree_terms)
    void agreeTermsChecked(boolean isChecked) {
        // Submit is enabled exactly when the terms are accepted.
        submitButton.setEnabled(isChecked);
    }

    @OnCheckedChanged(R.id.sw_twitter)
    void twitterChecked(boolean isChecked) {
        if (presenter != null && isChecked) {
            presenter.twitterChecked();
        }
    }

    /**
     * Sets the initial submit state from the checkbox, because the change listener only reacts to
     * later changes.
     */
    private void checkBtnSubmit() {
        if (cbPolicyRules.isChecked()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    @Override
    public String getEmail() {
        return emailEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return passwordEditText.getText().toString();
    }

    @Override
    public String getUserName() {
        return userNameEditView.getText().toString();
    }

    @Override
    public String getDob() {
        return dateOfBirthTextView.getText().toString();
    }

    @Override
    public String getGender() {
        // The adapter holds Strings, so the cast succeeds; the label is lowercased, so a selected
        // "Gender" comes back as "gender" and the presenter compares against it
        // case-insensitively.
        String gender = (String) genderSpinner.getSelectedItem();
        return gender.toLowerCase();
    }

    @Override
    public void renderError(@NonNull String message) {
        // Skips the dialog when the fragment is detached or its activity is closing, because an
        // error can arrive asynchronously after the user has left.
        if (getFragmentManager() != null && getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            WarningDialog.newInstance(message).show(getFragmentManager(), "Dialog");
        }
    }

    @Override
    public void renderSuccess() {
        // Opens the tutorial and finishes the hosting activity, so going back does not return to
        // the sign-up form.
        TutorialActivity.launch((AppCompatActivity) getActivity());
        getActivity().finish();
    }

    @Override
    public void showInvalidEmail() {
        WarningDialog.newInstance(getResources().getString(R.string.error_invalid_email)).show(getFragmentManager(), null);

    }

    @Override
    public void showEmptyEmail() {
        WarningDialog.newInstance(getResources().getString(R.string.error_invalid_email)).show(getFragmentManager(), null);
    }

    @Override
    public void showInvalidPassword() {
        WarningDialog.newInstance(getResources().getString(R.string.invalid_password)).show(getFragmentManager(), null);
    }

    @Override
    public void showWeekPassword() {
        WarningDialog.newInstance(getResources().getString(R.string.week_password)).show(getFragmentManager(), null);
    }

    @Override
    public void showInvalidUserName() {
        WarningDialog.newInstance(getResources().getString(R.string.invalid_user_name)).show(getFragmentManager(), null);
    }

    @Override
    public void showInvalidDob() {
        WarningDialog.newInstance(getResources().getString(R.string.invalid_dob)).show(getFragmentManager(), null);
    }

    @Override
    public void showFacebookChecked() {
        // Shown when the Facebook switch is turned on; choosing invite opens the Facebook
        // app-invite dialog with a fixed app link and preview image.
        InviteViaFacebookDialog inviteFacebook = new InviteViaFacebookDialog(getContext(), new InviteViaFacebookDialog.InviteViaFacebookCallback() {
            @Override
            public void onInviteClick() {

                // When the SDK reports it cannot show the invite dialog, nothing further happens
                // after the custom dialog closes.
                if (AppInviteDialog.canShow()) {
                    AppInviteContent content = new AppInviteContent.Builder()
                            .setApplinkUrl("https://www.mydomain.com/myapplink")
                            .setPreviewImageUrl("https://www.mydomain.com/my_invite_image.jpg")
                            .build();
                    AppInviteDialog.show(getActivity(), content);
                }
            }
        });
        inviteFacebook.show();
    }

    @Override
    public void showTwitterChecked() {

    }

    @Override
    public void openTermsInBrowser(@NonNull String url) {
        openUrlInBrowser(url);
    }

    @Override
    public void openPrivacyInBrowser(@NonNull String url) {
        openUrlInBrowser(url);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Builds an unpadded year-month-day string and shifts the zero-based month by one: 1990,
        // 4, 7 becomes "1990-5-7", which DateTimeUtil reformats for display.
        String dob = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        // This label is what getDob later returns and what the repository parses with MMM dd,
        // yyyy, so the two formats must agree.
        dateOfBirthTextView.setText(DateTimeUtil.toNewFormat(dob));
    }

    private void initSpinnerAdapter() {
        // Position 0 of gender_types serves as the hint: it cannot be chosen from the drop-down
        // and is drawn grey while the others are black. As the spinner's default selection, it is
        // what getGender returns until the user picks another item.
        List<String> genders = Arrays.asList(getResources().getStringArray(R.array.gender_types));
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.simple_list_item, R.id.text1, genders) {

            @Override
            public boolean isEnabled(int position) {
                if (position == 0) {
                    // Disable the first item from Spinner
                    // First item will be use for hint
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                // Casting the whole row to TextView assumes the root of simple_list_item is the
                // text view itself.
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if (position == 0) {
                    // Set the hint text color gray
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };
        genderSpinner.setAdapter(arrayAdapter);
    }

    private void clickableText() {
        SpannableString spanString = new SpannableString(getResources().getString(R.string.agreement_on_sign_up));

        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the base link styling, then forces an underline and the white color
                // resource in place of the default link color.
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.white));
            }

            @Override
            public void onClick(View widget) {
                if (presenter != null) {
                    presenter.openTermsInBrowser("https://www.signupapp.example/terms");
                }
            }
        };
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.white));
            }

            @Override
            public void onClick(View widget) {
                if (presenter != null) {
                    presenter.openPrivacyInBrowser("https://www.signupapp.example/privacy");
                }
            }
        };

        // Links are placed by searching the agreement string for these literal phrases, so the
        // resource text must contain them verbatim; otherwise indexOf returns -1 and setSpan
        // rejects the range.
        int startTermsIndex = spanString.toString().indexOf("Terms of Service");
        int endTermsIndex = startTermsIndex + "Terms of Service".length();

        int startPolicyIndex = spanString.toString().indexOf("Privacy Policy");
        int endPolicyIndex = startPolicyIndex + "Privacy Policy".length();

        spanString.setSpan(termsSpan, startTermsIndex, endTermsIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(policySpan, startPolicyIndex, endPolicyIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsTextView.setText(spanString);
        // LinkMovementMethod lets the spans receive taps; without it the text would only be
        // styled.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Opens the URL with ACTION_VIEW and leaves the choice of app to the system.
     */
    private void openUrlInBrowser(@NonNull String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

}

/*
 * Password-reset screen that reuses LogInActivity's injection and presenter but sets its own
 * layout. The reset button reads the typed email and passes it to the inherited forgotPassword,
 * and the back button closes the screen.
 */
package com.evlefen.beam.presentation.authentication.signIn.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.evlefen.beam.R;

public class ForgotPasswordActivity extends LogInActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_forgot_password);
    }

    public void clickResetPassword(View view) {
        // The field is read on each click. An empty entry still reaches the presenter, whose
        // format check rejects it.
        final String email =
                ((EditText) findViewById(R.id.sign_in_reset_password_email_edit_text))
                        .getText()
                        .toString();

        forgotPassword(email);
    }

    public void clickBack(View view) {
        finish();
    }
}

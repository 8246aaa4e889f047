package com.evlefen.beam.presentation.authentication.signUp.completeProfile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

/**
 * ButterKnife binder for CompleteProfileFragment. The constructor looks up the three required
 * fields and the two clickable views, and attaches listeners that call the fragment's click
 * methods. unbind reverses all of this. The target field doubles as the "still bound" flag, so
 * unbind may run only once.
 */
public class CompleteProfileFragment_ViewBinding implements Unbinder {
    private CompleteProfileFragment target;

    /**
     * Kept so unbind can detach the listener on the ly_add_image view.
     */
    private View view2131296691;

    /**
     * Kept so unbind can detach the listener on the tv_next view.
     */
    private View view2131297062;

    @UiThread
    public CompleteProfileFragment_ViewBinding(final CompleteProfileFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or has the wrong type; the quoted text names the field in
        // that error.
        target.userAvaImageView = Utils.findRequiredViewAsType(source, R.id.img_user_ava, "field 'userAvaImageView'", ImageView.class);
        target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'descriptionEditText'", EditText.class);
        target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'userNameEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ly_add_image, "method 'addImageClick'");
        view2131296691 = view;
        // The debouncing listener ignores a second click that arrives before the first is handled,
        // so a double tap on next does not send two updates.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addImageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "method 'nextClick'");
        view2131297062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.nextClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CompleteProfileFragment target = this.target;
        // A second unbind fails here because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userAvaImageView = null;
        target.descriptionEditText = null;
        target.userNameEditText = null;

        view2131296691.setOnClickListener(null);
        view2131296691 = null;
        view2131297062.setOnClickListener(null);
        view2131297062 = null;
    }
}

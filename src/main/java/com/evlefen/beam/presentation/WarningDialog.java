/*
 * Shows a warning as a full-screen DialogFragment with a message, an optional title and an
 * optional developer message. The newInstance overloads store the texts in the arguments bundle
 * and set the dialog style. onCreateDialog supplies a title-less, transparent, full-screen window.
 * onCreateView inflates the content, binds its views through ButterKnife and fills in the texts.
 * The show overrides swallow IllegalStateException, so a failed show only logs. The close icon and
 * the OK button both just dismiss.
 */
package com.evlefen.beam.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;

public class WarningDialog extends DialogFragment {
    /**
     * Keys under which the texts travel in the arguments bundle; onCreateView reads them back.
     */
    private static final String MESSAGE_KEY = "MESSAGE_KEY";
    private static final String TITLE_KEY = "TITLE_KEY";
    private static final String DEVELOPER_MESSAGE_KEY = "DEVELOPER_MESSAGE_KEY";

    @BindView(R.id.tv_message_dialog_title)
    TextView errorTitleTextView;
    @BindView(R.id.tv_error_message)
    TextView errorMessageTextView;
    @BindView(R.id.tv_error_developer_message)
    TextView errorDeveloperMessageTextView;
    @BindView(R.id.img_blur_bg)
    ImageView blurBg;

    /**
     * Stores only the message, so the title and developer message read back as null.
     */
    public static WarningDialog newInstance(@NonNull String message) {
        WarningDialog fragment = new WarningDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogBgTheme);
        return fragment;
    }

    public static WarningDialog newInstance(@NonNull String message, @NonNull String title) {
        WarningDialog fragment = new WarningDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        args.putString(TITLE_KEY, title);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogBgTheme);
        return fragment;
    }

    /**
     * Stores all three texts, the only overload that fills the developer message view.
     */
    public static WarningDialog newInstance(@NonNull String message, @NonNull String title, @NonNull String developerMessage) {
        WarningDialog fragment = new WarningDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE_KEY, message);
        args.putString(TITLE_KEY, title);
        args.putString(DEVELOPER_MESSAGE_KEY, developerMessage);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogBgTheme);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_warning, container, false);
        ButterKnife.bind(this, view);

        // Requires creation through a newInstance overload, since only those set the arguments
        // read here.
        String errorMessage = getArguments().getString(MESSAGE_KEY);
        // A missing developer message gives null, which leaves that text view empty.
        errorDeveloperMessageTextView.setText(getArguments().getString(DEVELOPER_MESSAGE_KEY));
        String errorTitle = getArguments().getString(TITLE_KEY);

        // A null or empty title keeps whatever title text the layout defines.
        if (!TextUtils.isEmpty(errorTitle)) {
            errorTitleTextView.setText(errorTitle);
        }
        errorMessageTextView.setText(errorMessage);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The empty root is only initial content; DialogFragment later sets the view returned by
        // onCreateView as the dialog's content.
        final RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final Dialog dialog = new Dialog(getActivity(), getTheme());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Colour value 0 is fully transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        if (dialog.getWindow() != null) {
            // Stretches the window to the whole screen instead of the default dialog size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        return dialog;
    }

    private Bitmap grabScreenAndBlur() {
        if (getContext() != null && ((Activity) getContext()).getWindow() != null) {
            View rootView = ((Activity) getContext()).getWindow().getDecorView();
            rootView.setDrawingCacheEnabled(true);
            Bitmap screenShot = rootView.getDrawingCache();
            if (screenShot != null) {
                int bgWidth = screenShot.getWidth();
                int bgHeight = screenShot.getHeight();
                int cropOffsetX = bgWidth / 20;
                int cropOffsetY = bgHeight / 20;
                Bitmap croppedBitmap = Bitmap.createBitmap(screenShot, cropOffsetX, cropOffsetY, cropOffsetX * 18, cropOffsetY * 17);
                return Bitmap.createScaledBitmap(croppedBitmap, croppedBitmap.getWidth() / 100, croppedBitmap.getHeight() / 100, true);
            }
        }

        return null;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Failing here, for example after the activity's state is saved, is logged and the dialog
        // is simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException exception) {
            Log.d("WarningDialog", "Can't show error");
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException exception) {
            Log.d("WarningDialog", "Can't show error");
        }
        // Reached only when showing failed; -1 stands in place of the transaction's commit id.
        return -1;
    }

    @OnClick(R.id.img_close)
    void closeClick() {
        dismiss();
    }

    @OnClick(R.id.btn_ok)
    void okClick() {
        dismiss();
    }
}

/*
 * Lets the user choose where to remove a beam or slideshow from, using three switches (library,
 * device, or both) and a Delete button. show inflates dialog_remove_content, picks the title from
 * isBeam, keeps the switches and the button in fields and wires their listeners. Each switch
 * change recomputes whether Delete is enabled. Delete passes the three checked states and the
 * dialog to RemoveContentCallback, while Cancel and the close icon only dismiss.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class RemoveContentDialog implements View.OnClickListener {
    @Nullable
    private AlertDialog dialog;

    /**
     * The constructor always replaces this initial value with its argument.
     */
    private boolean isBeam = true;

    private boolean isDeviceConnected;

    @NonNull
    private final Context context;

    @NonNull
    private final RemoveContentCallback callback;

    /**
     * Set by show. onClick and updateDeleteButton read them, and both can only fire from views
     * that show has inflated.
     */
    private SwitchCompat removeFromLibraryAndDevice;
    private SwitchCompat removeFromLibrary;
    private SwitchCompat removeFromDevice;
    private AppCompatButton deleteButton;

    public RemoveContentDialog(@NonNull Context context, boolean isBeam, boolean isDeviceConnected, @NonNull RemoveContentCallback callback) {
        this.context = context;
        this.callback = callback;
        this.isBeam = isBeam;
        this.isDeviceConnected = isDeviceConnected;
    }

    public void show() {
        if (((AppCompatActivity) context).isFinishing()) {
            return;
        }

        Resources resources = context.getResources();
        String deleteBeam = resources.getString(R.string.delete_beam);
        String deleteSlideShow = resources.getString(R.string.delete_slide_show);

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);

        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_remove_content, null);
        TextView title = view.findViewById(R.id.tv_message_dialog_title);

        title.setText(isBeam ? deleteBeam : deleteSlideShow);

        deleteButton = view.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(this);

        removeFromLibrary = view.findViewById(R.id.sw_remove_from_library);
        // Each switch enables the Delete button while any removal switch is checked.
        removeFromLibrary.setOnCheckedChangeListener((buttonView, isChecked) ->
                updateDeleteButton());

        removeFromDevice = view.findViewById(R.id.sw_remove_from_device);
        removeFromDevice.setOnCheckedChangeListener((buttonView, isChecked) ->
                updateDeleteButton());

        removeFromLibraryAndDevice = view.findViewById(R.id.sw_remove_from_library_and_device);
        // The two switches that involve the device can be changed only when a device is connected;
        // the library switch stays enabled either way.
        removeFromDevice.setEnabled(isDeviceConnected);
        removeFromLibraryAndDevice.setOnCheckedChangeListener((buttonView, isChecked) ->
                updateDeleteButton());
        removeFromLibraryAndDevice.setEnabled(isDeviceConnected);


        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        view.findViewById(R.id.img_close).setOnClickListener(this);

        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:

                // This branch does not dismiss the dialog; it hands the dialog to the callback,
                // which decides when to close it.
                callback.onRemoveCallback(this.removeFromLibrary.isChecked(), this.removeFromDevice.isChecked(), this.removeFromLibraryAndDevice.isChecked(), dialog);
                break;
            case R.id.btn_cancel:
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.img_close:
                DialogUtil.safeDismiss(dialog);
                break;
        }

    }

    /**
     * Enabled while at least one switch is checked: library off and device on enables it, and all
     * three off disables it. It runs only when a switch changes, so until the first toggle the
     * button keeps the state the layout gives it.
     */
    private void updateDeleteButton() {
        deleteButton.setEnabled(removeFromLibrary.isChecked() || removeFromDevice.isChecked()
                || removeFromLibraryAndDevice.isChecked());
    }

    interface RemoveContentCallback {
        void onRemoveCallback(boolean removeFromLibrary, boolean removeFromDevice, boolean removeFromLibraryAndDevice, AlertDialog dialog);
    }
}

/*
 * Builds and shows a confirmation dialog for deleting a beam, slideshow or gif. Its title and
 * message come from string resources and the flags given at construction. show needs an
 * AppCompatActivity context and returns without showing if that activity is finishing. The object
 * is the click listener for all three buttons and tells them apart by view id. Delete passes the
 * device and library flags to RemoveContentCallback and then dismisses; cancel and the close icon
 * only dismiss.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class ConfirmDeleteContentDialog implements View.OnClickListener {

    public interface RemoveContentCallback {
        /**
         * Receives the same device and library flags the dialog was constructed with, since the
         * dialog offers no way to change them.
         */
        void onRemove(boolean removeFromDevice, boolean removeFromLibrary);
    }

    @NonNull
    private final Context context;
    @NonNull
    private final RemoveContentCallback callback;

    /**
     * Null until show builds it, and still null if show returned early. It is handed to
     * DialogUtil.safeDismiss as is.
     */
    @Nullable
    private AlertDialog dialog;

    private boolean removeContentFromDevice;
    private boolean removeContentFromLibrary;
    /**
     * Changes only the message text: when set, both the device and library lines appear whatever
     * the two separate flags are. It is not passed to the callback.
     */
    private boolean removeFromLibraryAndDevice;
    private boolean isBeam;
    private boolean isGif;

    /**
     * This shorter form leaves isGif and removeFromLibraryAndDevice false, so the title only
     * chooses between beam and slideshow.
     */
    public ConfirmDeleteContentDialog(@NonNull final Context context,
                                      boolean isBeam,
                                      boolean removeContentFromDevice,
                                      boolean removeContentFromLibrary,
                                      @NonNull final RemoveContentCallback callback) {
        this.context = context;
        this.isBeam = isBeam;
        this.removeContentFromDevice = removeContentFromDevice;
        this.removeContentFromLibrary = removeContentFromLibrary;
        this.callback = callback;
    }

    public ConfirmDeleteContentDialog(@NonNull final Context context,
                                      boolean isBeam,
                                      boolean isGif,
                                      boolean removeContentFromDevice,
                                      boolean removeContentFromLibrary,
                                      boolean removeFromLibraryAndDevice,
                                      @NonNull final RemoveContentCallback callback) {
        this.context = context;
        this.isBeam = isBeam;
        this.isGif=isGif;
        this.removeContentFromDevice = removeContentFromDevice;
        this.removeContentFromLibrary = removeContentFromLibrary;
        this.removeFromLibraryAndDevice = removeFromLibraryAndDevice;
        this.callback = callback;
    }

    public void show() {
        String deleteTitleBeam = context.getResources().getString(R.string.delete_beam);
        String deleteTitleSlideShow = context.getResources().getString(R.string.delete_slide_show);
        String deleteTitleGif = context.getResources().getString(R.string.delete_gif);
        // The cast requires the context to be an AppCompatActivity; any other context throws
        // ClassCastException here.
        if (((AppCompatActivity) context).isFinishing()) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
        // For the title, gif wins over beam and beam wins over slideshow, so isGif true with
        // isBeam true still shows the gif title.
        final View view = View.inflate(context, R.layout.dialog_confirm_remove_content, null);
        ((TextView) view.findViewById(R.id.tv_message_dialog_title)).
                setText(isGif ? deleteTitleGif : isBeam ? deleteTitleBeam : deleteTitleSlideShow);

        String sure = context.getResources().getString(R.string.are_you_sure_you_want_to_delete);
        // The same order picks the content word, and only the beam word is upper-cased.
        String contentType = isGif ? context.getResources().getString(R.string.gif) : isBeam ? context.getResources().getString(R.string.beam).toUpperCase() : context.getResources().getString(R.string.slide_show);
        String from = context.getResources().getString(R.string.from);
        String fromLib = context.getResources().getString(R.string.from_your_libarary);
        String fromDev = context.getResources().getString(R.string.from_device);

        String content;
        // Examples: device true and library false gives fromDev plus a newline. Device false and
        // library true gives a space, then fromLib and a newline. Both false leave a single space.
        if (removeFromLibraryAndDevice) {
            content = fromDev + "\n" + fromLib;
        } else {
            content = (removeContentFromDevice ? fromDev + "\n" : " ") + (removeContentFromLibrary ? fromLib + "\n" : "");
        }
        // The message reads sure, content type and from on one line, then the location lines built
        // above.
        String errorMessage = sure +
                " " + contentType + " " + from + "\n" + content;
        ((TextView) view.findViewById(R.id.tv_error_message)).setText(errorMessage);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        builder.setView(view);
        dialog = builder.create();
        // Touches outside the dialog do not close it, so the user must use a button, the close
        // icon or back.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // The callback runs before dismissal, so the caller acts while the dialog is still
                // up.
                callback.onRemove(removeContentFromDevice, removeContentFromLibrary);
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.btn_cancel:
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.img_close:
                DialogUtil.safeDismiss(dialog);
                break;
        }
    }
}

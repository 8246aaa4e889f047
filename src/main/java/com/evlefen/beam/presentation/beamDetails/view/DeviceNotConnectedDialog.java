/*
 * Prompts the user when the device is not connected, reusing the remove-account layout. The title
 * is replaced, the message line hidden, and the two buttons relabelled as connect and online-only.
 * Each button calls its matching callback method and then dismisses; the close icon dismisses
 * without a callback. show returns early if the AppCompatActivity context is finishing.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class DeviceNotConnectedDialog implements View.OnClickListener {

	/**
	 * The caller implements this. One method runs per button press, and none runs when the close
	 * icon is used.
	 */
	interface DeviceNotConnectedCallback {
		void beamOnline();
		void connectToDevice();
	}

	@NonNull
	final private Context context;
	@NonNull
	private DeviceNotConnectedCallback callback;

	@Nullable
	private AlertDialog dialog;

	public DeviceNotConnectedDialog(@NonNull final Context context, @NonNull DeviceNotConnectedCallback callback) {
		this.context = context;
		this.callback = callback;
	}


	public void show() {
		// The context must be an AppCompatActivity for this cast to succeed.
		if (((AppCompatActivity) context).isFinishing()) {
			return;
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
		final View view = View.inflate(context, R.layout.dialog_remove_account, null);
		((TextView) view.findViewById(R.id.tv_message_dialog_title)).
				setText(context.getResources().getString(R.string.device_not_connected));
		((TextView) view.findViewById(R.id.tv_error_message)).setVisibility(View.GONE);
        ((AppCompatButton) view.findViewById(R.id.btn_delete)).setText(context.getResources().getString(R.string.connect_to_beam));
        // btn_delete keeps its id from the shared layout but here means connect, and btn_cancel
        // means online-only.
        view.findViewById(R.id.btn_delete).setOnClickListener(this);
        ((AppCompatButton) view.findViewById(R.id.btn_cancel)).setText(context.getResources().getString(R.string.beam_online_only));
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);
        builder.setView(view);
		dialog = builder.create();
		// Outside touches do not close the dialog, so the user must choose an option, use the
		// close icon or press back.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_delete:
				// The callback runs before dismissal, as in the other dialogs of this package.
				callback.connectToDevice();
				DialogUtil.safeDismiss(dialog);
				break;
			case R.id.btn_cancel:
				callback.beamOnline();
				DialogUtil.safeDismiss(dialog);
				break;
			case R.id.img_close:
				DialogUtil.safeDismiss(dialog);
				break;
		}
	}
}

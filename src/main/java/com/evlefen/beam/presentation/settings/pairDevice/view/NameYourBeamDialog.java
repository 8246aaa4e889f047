/*
 * Shows a dialog that asks for a name for the last connected device, pre-filled from stored data.
 * On Done, the callback receives the typed text and a name entry for that MAC is saved. An empty
 * entry falls back to the previously found name.
 */
package com.evlefen.beam.presentation.settings.pairDevice.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.BeamDeviceShort;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.util.view.DialogUtil;

import java.util.List;

public class NameYourBeamDialog implements View.OnClickListener {

	interface NewBeamNameCallback {
		void onBeamNamed(@Nullable String name);
	}

	@NonNull
	private Context context;

	@NonNull
	private AlertDialog dialog;

	@NonNull
	private NewBeamNameCallback callback;

	private EditText beamNameEditText;
	private SharedPrefManager sharedPrefManager;

	public NameYourBeamDialog(@NonNull Context context, @NonNull NewBeamNameCallback callback) {
		this.context = context;
		this.callback = callback;
		this.sharedPrefManager=new SharedPrefManager(context);
	}

	public void show() {
		// The context must be an AppCompatActivity, because of this cast. Nothing is shown if that
		// activity is finishing.
		if (((AppCompatActivity) context).isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogTheme);
		final View dialogView = View.inflate(context, R.layout.dialog_name_your_beam, null);
		dialogView.findViewById(R.id.btn_done).setOnClickListener(this);
		this.beamNameEditText=(EditText) dialogView.findViewById(R.id.edt_beam_name);
		// Pre-fills the stored name for the last connected MAC, or the saved device name when
		// there is no stored entry.
		this.beamNameEditText.setText(findBeamName());
		builder.setView(dialogView);
		dialog = builder.create();
		// Touching outside does not dismiss the dialog; only the Done button closes it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_done: {
				String beamName=beamNameEditText.getText().toString();
				// The callback receives the raw text, even when it is empty; only the stored entry
				// falls back to findBeamName.
				callback.onBeamNamed(beamName);
				BeamDeviceShort bds=new BeamDeviceShort();
				// The entry is keyed by the last connected MAC, which a row click in the device
				// list sets.
				bds.setDeviceMac(sharedPrefManager.getLastConnectedDevice());
				if(beamName.equalsIgnoreCase("")){
					bds.setDeviceName(findBeamName());
				}else{
					bds.setDeviceName(beamName);
				}
				sharedPrefManager.setDeviceInfo(bds);
				DialogUtil.safeDismiss(dialog);
			}
		}
	}

	/**
	 * Uses the last matching entry for the last connected MAC, compared ignoring case; with no
	 * match it returns the saved device name.
	 */
	private String findBeamName(){
		List<BeamDeviceShort> namedDevices=sharedPrefManager.getNamedDevices();
		String MacToCompare = sharedPrefManager.getLastConnectedDevice();
		String deviceName = "";
		if (namedDevices != null) {
			for (BeamDeviceShort bds : namedDevices) {
				if (bds.getDeviceMac().equalsIgnoreCase(MacToCompare)) {
					deviceName = bds.getDeviceName();
				}
			}
		}
		if(!deviceName.equalsIgnoreCase("")){
			return deviceName;
		} else{
			return sharedPrefManager.getDeviceName();
		}
	}
	public boolean isShowing() {
		// The dialog stays null until show has built it, so this check is needed before show is
		// called.
		return dialog != null && dialog.isShowing();
	}
}

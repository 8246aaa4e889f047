/*
 * Holds one row of the device list: three labels and the BeamDevice currently bound to it. A click
 * either persists the bound device as the last connected one and reports it, or falls back to
 * reporting the adapter position. The adapter sets the device and labels on each bind.
 */
package com.evlefen.beam.presentation.settings.pairDevice.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlefen.beam.R;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;
import com.evlefen.beam.util.Validator;

public class BeamDeviceViewHolder extends RecyclerView.ViewHolder {

	/**
	 * Offers two routes: the bound device when one is set, or the adapter position as a fallback.
	 */
	interface SelectBeamDeviceCallback {
		void onDeviceSelected(BeamDevice device);
		void onDeviceSelected(int position);
	}

	@BindView(R.id.tv_beam_device_name)
	TextView beamDeviceNameTextView;

	@BindView(R.id.tv_beam_closest)
	TextView beamDeviceClosestView;

	@BindView(R.id.tv_beam_device_rssi)
	TextView beamDeviceRSSITextView;

	@NonNull
	private SelectBeamDeviceCallback callback;

	private BeamDevice beamDevice;

	private SharedPrefManager sharedPrefManager;

	public BeamDeviceViewHolder(@NonNull View itemView, @NonNull SelectBeamDeviceCallback callback) {
		super(itemView);
		// Each holder creates its own SharedPrefManager from the row's context.
		this.sharedPrefManager = new SharedPrefManager(itemView.getContext());
		this.callback = callback;
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With a bound device, its MAC and name are saved as the last connected device
				// before the callback runs. NameYourBeamDialog and the presenter's name lookup
				// later read that MAC.
				if (beamDevice != null) {
					Log.d("TEST onClick", "beamDevice:"+beamDevice.getDevice().getMacAddress());
					sharedPrefManager.setLastConnectedDevice(beamDevice.getDevice().getMacAddress());
					sharedPrefManager.setDeviceName(beamDevice.getDevice().getName());
					BeamDeviceViewHolder.this.callback.onDeviceSelected(beamDevice);
				} else {
					Log.d("TEST onClick", "onDeviceSelected:"+getAdapterPosition());
					// getAdapterPosition can be -1 when the holder is not attached to a position,
					// so the receiver must range-check it.
					BeamDeviceViewHolder.this.callback.onDeviceSelected(getAdapterPosition());
				}
			}
		});
		// Binds the three labels; the setters below rely on this having run.
		ButterKnife.bind(this, itemView);
	}

	public void setBeamDeviceName(@NonNull String beamDeviceName) {
		// A name that fails validation is shown as "N/A".
		beamDeviceNameTextView.setText(Validator.isStringValid(beamDeviceName) ? beamDeviceName : "N/A");
	}

	public void setBeamDeviceRSSI(int rssi) {
		// For example, an RSSI of -62 is shown as "-62dB".
		beamDeviceRSSITextView.setText(rssi +"dB");
	}

	public void setBeamClosest(boolean isClosest) {
		beamDeviceClosestView.setVisibility(isClosest ? View.VISIBLE : View.GONE);
	}

	public BeamDevice getDevice() {
		return beamDevice;
	}

	public void setDevice(BeamDevice beamDevice) {
		this.beamDevice = beamDevice;
	}
}

/*
 * Adapts a list of scanned BeamDevices to rows. Each row shows the stored name for its MAC when
 * one exists, its RSSI, and a "closest" marker on the strongest signal. addDevice ignores
 * duplicate MACs, compared without case, and instead refreshes the existing row's RSSI. Clicks are
 * funnelled from the holder to the single SelectBeamDeviceCallback.
 */
package com.evlefen.beam.presentation.settings.pairDevice.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.BeamDeviceShort;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;

import java.util.ArrayList;
import java.util.List;

public class BeamDevicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface SelectBeamDeviceCallback {
		void onDeviceSelected(@NonNull BeamDevice beamDevice);
	}

	@NonNull
	private List<BeamDevice> devices = new ArrayList<>(0);

	@NonNull
	private SelectBeamDeviceCallback callback;
	/**
	 * Replaced on every onCreateViewHolder. findBeamName uses it, which works because a holder is
	 * always created before it is bound.
	 */
	SharedPrefManager manager;

	public BeamDevicesAdapter(@NonNull SelectBeamDeviceCallback callback) {
		this.callback = callback;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(), R.layout.item_beam_device, null);
		manager= new SharedPrefManager(view.getContext());
		return new BeamDeviceViewHolder(view, new BeamDeviceViewHolder.SelectBeamDeviceCallback() {
			@Override
			public void onDeviceSelected(int position) {
				// Rejects the -1 position and any index past the end of the list.
				if (position >= 0) {
					if (!devices.isEmpty() && position < devices.size()) {
						callback.onDeviceSelected(devices.get(position));
					}
				}
			}

			@Override
			public void onDeviceSelected(BeamDevice device) {
				if (device != null) {
					callback.onDeviceSelected(device);
				}
			}
		});
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BeamDeviceViewHolder beamDeviceViewHolder = (BeamDeviceViewHolder) holder;
		BeamDevice device = devices.get(position);
		// A stored name takes precedence; the device's own name is used when none is stored.
		String beamName=findBeamName(device.getDevice().getMacAddress());
		beamDeviceViewHolder.setDevice(device);
		// Reset first because holders are recycled and may still show the marker from an earlier
		// row.
		beamDeviceViewHolder.setBeamClosest(false);
		beamDeviceViewHolder.setBeamDeviceName(beamName.equalsIgnoreCase("")?device.getDevice().getName():beamName);
		beamDeviceViewHolder.setBeamDeviceRSSI(device.getDevice().getRssi());
		// The strongest RSSI over the whole list is recomputed on every bind. For example, with
		// -70, -55 and -55, both -55 rows are marked closest.
		int closestBeamRssi=Integer.MIN_VALUE;
		try {
			for (BeamDevice closestDevice : devices) {
				if (closestDevice.getDevice().getRssi() > (closestBeamRssi)) {
					closestBeamRssi = closestDevice.getDevice().getRssi();
				}
			}
			if (device.getDevice().getRssi() == closestBeamRssi) {
				beamDeviceViewHolder.setBeamClosest(true);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Matches MACs ignoring case; if several entries match, the last one wins, and no match yields
	 * an empty name.
	 */
	private String findBeamName(String MacToCompare){
		String deviceName = "";
		List<BeamDeviceShort> namedDevices=manager.getNamedDevices();
		if (namedDevices != null) {
			for (BeamDeviceShort bds : namedDevices) {
				if (bds.getDeviceMac().equalsIgnoreCase(MacToCompare)) {
					deviceName = bds.getDeviceName();
				}
			}
		}
		return deviceName;
	}
	@Override
	public int getItemCount() {
		return devices.size();
	}

	/**
	 * Appends without the duplicate check used by addDevice and without notifying the
	 * RecyclerView.
	 */
	public void setDevices(@NonNull List<BeamDevice> devices) {
		this.devices.addAll(devices);
	}

	public void addDevice(@NonNull BeamDevice beamDevice) {
		Log.e(getClass().getCanonicalName(), "[ADD DEVICE] add new device: " + beamDevice.getDevice().getName() + " " + beamDevice.getDevice().getMacAddress());
		// contains has a side effect: for a known MAC it updates that row's RSSI and redraws it.
		if (!contains(beamDevice)) {
			this.devices.add(beamDevice);
			// A new device is always appended, so this index is the last position.
			notifyItemInserted(devices.indexOf(beamDevice));
		}
	}

	private boolean contains(@NonNull BeamDevice device) {
		for (BeamDevice beamDevice : this.devices) {
			if (beamDevice.getDevice().getMacAddress().equalsIgnoreCase(device.getDevice().getMacAddress())) {
				// A repeat sighting refreshes the stored signal strength, so the closest marker
				// can move on the next bind.
				beamDevice.getDevice().setRssi(device.getDevice().getRssi());
				notifyItemChanged(devices.indexOf(beamDevice));
				return true;
			}
		}
		return false;
	}

	public void clear() {
		this.devices.clear();
		notifyDataSetChanged();
	}
}

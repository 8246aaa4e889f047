/*
 * Filters scanned devices through a server check, passes approved ones to the view, and registers
 * the device the user picks with the backend. Each scanned MAC moves through three sets: grey
 * while its check is pending, then white if approved or black if rejected. Repeat sightings of
 * approved or rejected addresses are answered from memory, without another request. setRetrofit
 * must run before deviceFound, because it builds the filter repository. createDevice chains a
 * create call with a settings fetch, and every callback checks the view reference, which onStop
 * clears.
 */
package com.evlefen.beam.presentation.settings.pairDevice.presenter;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.api.api.model.BeamDeviceBody;
import com.evlefen.beam.api.api.model.BeamDeviceShort;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.settings.model.DeviceDescription;
import com.evlefen.beam.presentation.settings.pairDevice.PairDeviceContract;
import com.evlefen.beam.presentation.settings.pairDevice.api.FilterDeviceV2;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;
import com.evlefen.beam.presentation.settings.pairDevice.data.CreateBeamDeviceRepository;
import com.evlefen.beam.presentation.settings.pairDevice.data.FilterBeamDeviceRepository;
import com.evlefen.beam.presentation.settings.pairDevice.data.FilterBeamDeviceRepositoryImpl;
import com.evlefen.beam.util.Validator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class PairDevicePresenter implements PairDeviceContract.Presenter {

	private final static String TAG = "PairDevicePresenter";

	/**
	 * Addresses the server approved; later sightings go straight to the view. All three sets are
	 * keyed by the exact address string as scanned.
	 */
	@NonNull
	private final Set<String> whiteMacAddressesList = new HashSet<>();

	/**
	 * Addresses whose server check is still in flight; further sightings are ignored until the
	 * result arrives.
	 */
	@NonNull
	private final Set<String> greyMacAddressesList = new HashSet<>();

	/**
	 * Addresses the server rejected; they are ignored for the rest of this presenter's life.
	 */
	@NonNull
	private final Set<String> blackMacAddressesList = new HashSet<>();

	/**
	 * Cleared in onStop; every asynchronous callback tests it before use.
	 */
	@Nullable
	private PairDeviceContract.View view;

	/**
	 * Assigned only by setRetrofit, and deviceFound dereferences it, so a scan result must not
	 * arrive before setRetrofit has run.
	 */
	@NonNull
	private FilterBeamDeviceRepository filterBeamDeviceRepository;

	@NonNull
	private final CreateBeamDeviceRepository createBeamDeviceRepository;

	@NonNull
	private final SharedPrefManager sharedPrefManager;

	@Inject
	public PairDevicePresenter(@NonNull PairDeviceContract.View view,
			@NonNull SharedPrefManager sharedPrefManager,
			@NonNull CreateBeamDeviceRepository createBeamDeviceRepository) {
		this.view = view;
		this.sharedPrefManager = sharedPrefManager;
		this.createBeamDeviceRepository = createBeamDeviceRepository;
	}

	@Override
	public void onStop() {
		view = null;
	}

	/**
	 * Compares each stored entry's MAC with the last connected device, ignoring case. If several
	 * entries match, the last one wins; a null list or no match yields an empty name.
	 */
	private String findDeviceName(List<BeamDeviceShort> namedDevices) {
		String deviceName = "";
		if (namedDevices != null) {
			for (BeamDeviceShort bds : namedDevices) {
				if (bds.getDeviceMac().equalsIgnoreCase(sharedPrefManager.getLastConnectedDevice())) {
					deviceName = bds.getDeviceName();
				}
			}
		}
		return deviceName;
	}

	@Override
	public void setRetrofit(@NonNull Retrofit retrofit) {
		this.filterBeamDeviceRepository = new FilterBeamDeviceRepositoryImpl(retrofit);
	}

	@Override
	public void createDevice(@Nullable String deviceName) {
		Log.e(getClass().getSimpleName(), "saved device name: " + sharedPrefManager.getDeviceName());
		Log.e(getClass().getSimpleName(), "device name: " + deviceName);
		// A name that fails validation is replaced by the stored name of the last connected
		// device.
		if (!Validator.isStringValid(deviceName)) {
			List<BeamDeviceShort> namedDevices = sharedPrefManager.getNamedDevices();
			deviceName = findDeviceName(namedDevices);
		}

		BeamDeviceBody beamDeviceBody = new BeamDeviceBody();
		beamDeviceBody.setName(deviceName);
		beamDeviceBody.setMobilePlatformVersion(Build.VERSION.RELEASE);
		// Stays as the fallback key when no connected device is stored; in that case the body
		// carries no MAC.
		String macAddress = "beam_";
		if (sharedPrefManager.getConnectedDevice() != null && sharedPrefManager.getConnectedDevice().getDevice() != null) {
			// Lowercased, so the create request and the later getDevice lookup use the same form
			// of the address.
			macAddress = sharedPrefManager.getConnectedDevice().getDevice().getMacAddress().toLowerCase();
			beamDeviceBody.setMac(macAddress);
		}
		if (sharedPrefManager.getLastDeviceSettings() != null) {
			beamDeviceBody.setFirmwareRevision(sharedPrefManager.getLastDeviceSettings().getBuildInfo());
		}

		// Copied to a final local so the anonymous callback can capture it.
		final String finalMacAddress = macAddress;
		createBeamDeviceRepository.createDevice(macAddress, beamDeviceBody,
				new CreateBeamDeviceRepository.CreateBeamDeviceCallback() {
			@Override public void onSuccess() {
				// The description is fetched only after the create call succeeds.
				getDeviceDescription(finalMacAddress);
			}

			@Override public void onError(@NonNull String msg) {
				if (view != null) {
					view.renderError(msg);
				}
			}
		});
	}

	private void getDeviceDescription(String macAddress) {
		Log.e(getClass().getSimpleName(), "getDeviceDescription macAddress: " + macAddress);
		createBeamDeviceRepository.getDevice(macAddress,
				new CreateBeamDeviceRepository.GetBeamDeviceCallback() {
					@Override public void onSuccess(DeviceDescription deviceDescription) {
						Log.e(getClass().getSimpleName(), "getDeviceDescription macAddress: " + deviceDescription);
						if (deviceDescription.getBrightness() != null) {
							int brightness = deviceDescription.getBrightness();
							Log.e(getClass().getSimpleName(), "brightness: " + brightness);
							// Only values from 1 to 100 are applied. A reported 0 or 150 leaves
							// the view's brightness unchanged, but the device is still reported as
							// created below.
							if (brightness > 0 && brightness <= 100 && view != null) {
								view.setBrightness(brightness);
							}
						}
						if (view != null) {
							view.renderDeviceCreated();
						}
					}

					@Override public void onError(@NonNull String msg) {
						// The device was created; only its settings could not be loaded.
						if (view != null) {
							view.renderDeviceCreated();
						}
					}
				});
	}

	@Override
	public void deviceFound(@NonNull final BeamDevice device) {
		// Scan results that arrive after onStop are dropped without touching the sets.
		if (view == null) {
			return;
		}

		final String foundedMacAddress = device.getDevice().getMacAddress();

		Log.d(TAG, "device found: " + foundedMacAddress);
		Log.d(TAG, "white list: " + whiteMacAddressesList.toString());
		Log.d(TAG, "grey list: " + greyMacAddressesList.toString());
		Log.d(TAG, "black list: " + blackMacAddressesList.toString());

		if (whiteMacAddressesList.contains(foundedMacAddress)) {
			// device is valid. Can pair
			view.deviceFound(device);
		} else {
			if (greyMacAddressesList.contains(foundedMacAddress)) {
				// device is currently checking - wait
				return;
			}
			if (blackMacAddressesList.contains(foundedMacAddress)) {
				// device is invalid
				return;
			}

			// device not found in 3 lists. Put it to grey -> check is it in white or black list
			greyMacAddressesList.add(foundedMacAddress);
			List<String> macAddresses = new ArrayList<String>();
			macAddresses.add(foundedMacAddress);
			filterBeamDeviceRepository.filterDevicesV2(macAddresses, new FilterBeamDeviceRepository.FilterBeamDeviceCallback<FilterDeviceV2>() {
				@Override
				public void onSuccess(@NonNull List<FilterDeviceV2> devices) {
					Log.d(TAG, "onSuccess: " + devices.toString());
					Log.d(TAG, "foundedMacAddress: " + foundedMacAddress);

					// Approval needs the first returned entry to carry the same MAC, compared
					// after lowercasing; an empty list or a different address puts it in the black
					// set.
					if (devices != null && devices.size() > 0 && devices.get(0).getMac().toLowerCase().equals(foundedMacAddress.toLowerCase())) {
						Log.d(TAG, "mac: " + devices.get(0).getMac());
						Log.d(TAG, "name: " + devices.get(0).getName());
						whiteMacAddressesList.add(foundedMacAddress);
						greyMacAddressesList.remove(foundedMacAddress);
						BeamDeviceShort bds = new BeamDeviceShort();
						bds.setDeviceMac(devices.get(0).getMac());
						// A valid server name overrides the scanned name on the device object and
						// goes into the stored entry.
						if (Validator.isStringValid(devices.get(0).getName())) {
							device.getDevice().setName(devices.get(0).getName());
							bds.setDeviceName(devices.get(0).getName());
						}
						// This stored entry is what findDeviceName and the adapter's row labels
						// later look up by MAC.
						sharedPrefManager.setDeviceInfo(bds);
						if (view != null) {
							view.deviceFound(device);
						}
					} else {
						Log.d(TAG, "failed");
						blackMacAddressesList.add(foundedMacAddress);
						greyMacAddressesList.remove(foundedMacAddress);
					}
				}

				// The address leaves the grey set here, so a later sighting of it is checked again.
				@Override
				public void onError(@NonNull String errorMessage) {
					Log.d(TAG, "errorMessage: " + errorMessage);
					greyMacAddressesList.remove(foundedMacAddress);
				}
			});
		}
	}

	@Override
	public void deviceSelected(@NonNull BeamDevice device) {
		if (view != null) {
			view.showProgress();
			// The name is saved before the view handles the selection, so later steps can read it
			// from preferences.
			sharedPrefManager.setDeviceName(device.getDevice().getName());
			view.deviceSelected(device);
		}
	}

	@Override
	public void closeClick() {
		if (view != null) {
			view.close();
		}
	}

	@Override public void locationAllowed() {
		if (view != null) {
			view.locationAllowed();
		}
	}
}

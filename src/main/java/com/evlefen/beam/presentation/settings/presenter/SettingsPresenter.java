/*
 * Presenter for a settings screen. It holds a view that onStop clears, and each callback checks
 * that view before touching it, so replies that arrive later update no UI. Device state comes from
 * stored preference flags, which pick the pairing, waiting, connected or unpaired layout. Profile
 * edits, account removal, blocked-user counts, last beam and device brightness go through
 * repositories whose asynchronous callbacks push results or errors to the view. The account
 * fetched by getProfile is cached in profile and reused for stream and subscribe screens and for
 * the credential check before account deletion.
 */
package com.evlefen.beam.presentation.settings.presenter;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.BeamDeviceBody;
import com.evlefen.beam.api.api.model.BeamDeviceShort;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.api.model.SignInResponseData;
import com.evlefen.beam.presentation.authentication.signIn.data.SignInRepository;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.settings.SettingsContract;
import com.evlefen.beam.presentation.settings.data.GetAccountRepository;
import com.evlefen.beam.presentation.settings.data.GetBlockUsersRepository;
import com.evlefen.beam.presentation.settings.data.RemoveAccountRepository;
import com.evlefen.beam.presentation.settings.model.BlockUser;
import com.evlefen.beam.presentation.settings.model.DeviceDescription;
import com.evlefen.beam.presentation.settings.pairDevice.api.FilterDeviceV2;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;
import com.evlefen.beam.presentation.settings.pairDevice.data.CreateBeamDeviceRepository;
import com.evlefen.beam.presentation.settings.pairDevice.data.FilterBeamDeviceRepository;
import com.evlefen.beam.util.DateTimeUtil;
import com.evlefen.beam.util.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SettingsPresenter implements SettingsContract.Presenter {
    private static final String TAG = "SettingsPresenter";

    /**
     * Set only by the constructor and set to null by onStop. Code that runs later, mainly
     * repository callbacks, must test it before each use.
     */
    @Nullable
    private SettingsContract.View view;

    /**
     * Both fields are SharedPrefManager. This one supplies the stored device in checkDeviceName,
     * the device UUID for sign-in, and the tokens that logOut clears. The other field handles the
     * remaining preference reads and writes.
     */
    @NonNull
    private final SharedPrefManager authRepository;
    @NonNull
    private final SharedPrefManager sharedPrefManager;
    @NonNull
    private final RemoveAccountRepository removeAccountRepository;
    @NonNull
    private final UpdateProfileRepository updateProfileRepository;
    @NonNull
    private final GetAccountRepository getAccountRepository;
    @NonNull
    private final GetBeamRepository getBeamRepository;
    @NonNull
    private final SignInRepository signInRepository;
    @NonNull
    private final GetBlockUsersRepository getBlockUsersRepository;
    @NonNull
    private final CreateBeamDeviceRepository createBeamDeviceRepository;

    /**
     * Null until the first successful getProfile. Until then getUserProfile returns null and
     * checkUserCredentialsForAccountDeleting rejects every email.
     */
    private UserProfileModel profile;


    /**
     * The view is passed in here and is not set anywhere else in this class.
     */
    @Inject
    public SettingsPresenter(@NonNull SettingsContract.View view,
                             @NonNull SharedPrefManager authRepository,
                             @NonNull SharedPrefManager sharedPrefManager,
                             @NonNull RemoveAccountRepository removeAccountRepository,
                             @NonNull UpdateProfileRepository updateProfileRepository,
                             @NonNull GetAccountRepository getAccountRepository,
                             @NonNull GetBeamRepository getBeamRepository,
                             @NonNull SignInRepository signInRepository,
                             @NonNull GetBlockUsersRepository getBlockUsersRepository,
                             @NonNull CreateBeamDeviceRepository createBeamDeviceRepository) {
        this.view = view;
        this.authRepository = authRepository;
        this.sharedPrefManager = sharedPrefManager;
        this.removeAccountRepository = removeAccountRepository;
        this.updateProfileRepository = updateProfileRepository;
        this.getAccountRepository = getAccountRepository;
        this.getBeamRepository = getBeamRepository;
        this.signInRepository = signInRepository;
        this.getBlockUsersRepository = getBlockUsersRepository;
        this.createBeamDeviceRepository = createBeamDeviceRepository;
    }

    @Override
    public void onStop() {
        // Requests already sent still finish. Their callbacks see the null view and skip UI work,
        // but getProfile still stores the loaded profile.
        view = null;
    }

    /**
     *  check "Pair device" / Wait for connect"
     * */
    @Override
    public void checkWhileDeviceConnecting() {
        // The stored flags pick one of five states. Paired, live, Bluetooth on and beaming gives
        // the connected layout. Paired, live, Bluetooth on and not beaming gives the waiting
        // layout plus a settings request. Paired and live with Bluetooth off gives unpair. Paired
        // but not live gives waiting plus connectToDevice. Not paired shows only the pairing
        // buttons.
        if (view == null) return;

        if (sharedPrefManager.isDeviceConnected() && sharedPrefManager.isNowConnected()) {
            if (isBluetoothEnabled()) {
                // The data transfer manager comes from the application singleton, so this check
                // asks for app-wide transfer state, not for state held by this presenter.
                if(BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow("SettingsPresenter")){
                    deviceConnected();
                } else {
                    waitForConnect();
                    view.getDeviceSettings();
                }
            } else {
                view.showUnpair();
            }
        } else {
            if (sharedPrefManager.isDeviceConnected()) {
                waitForConnect();
                view.connectToDevice();
            } else {
                view.showButtonsContainer(true);
                view.showSettingsContainer(false);
                view.showEraseDeviceButton(false);
                view.showWaitForConnect(false);
            }
        }
    }

    /**
     * check and set Device Name.
     * */
    @Override
    public void checkDeviceName(@NonNull FilterBeamDeviceRepository repository) {
        // Only a paired device has a name to look up. Without one, nothing is sent.
        if(!sharedPrefManager.isDeviceConnected()){
            return;
        }

        List<String> list = new ArrayList<>();
        BeamDevice device = authRepository.getConnectedDevice();
        // A missing stored device or inner device also ends the call quietly, with no view update.
        if(device == null || device.getDevice() == null){
            return;
        }

        list.add(device.getDevice().getMacAddress());

        // The request carries a one-element list holding the stored MAC. Only the first result is
        // read, and an empty result leaves everything unchanged.
        repository.filterDevicesV2(list, new FilterBeamDeviceRepository.FilterBeamDeviceCallback<FilterDeviceV2>() {
            @Override
            public void onSuccess(@NonNull List<FilterDeviceV2> filterDevices) {
                Log.d(TAG, "onSuccess: " + filterDevices.toString());
                if(filterDevices != null && filterDevices.size() > 0){
                    Log.d(TAG, "mac: " + filterDevices.get(0).getMac());
                    Log.d(TAG, "name: " + filterDevices.get(0).getName());

                    // The name is written into the stored BeamDevice object, and both the short
                    // info and the whole device are saved. The preferences are updated even after
                    // onStop has cleared the view.
                    device.getDevice().setName(filterDevices.get(0).getName());
                    BeamDeviceShort bds = new BeamDeviceShort();
                    bds.setDeviceMac(filterDevices.get(0).getMac());
                    bds.setDeviceName(filterDevices.get(0).getName());
                    sharedPrefManager.setDeviceInfo(bds);
                    sharedPrefManager.setConnectedDevice(device);

                    if (view != null){
                        view.setDeviceName(filterDevices.get(0).getName());
                    }
                }
            }

            @Override
            public void onError(@NonNull String errorMessage) {
                Log.d(TAG, "errorMessage: " + errorMessage);
            }
        });
    }

    /**
     *  check Device Brightness
     * */
    @Override
    public void getDeviceDescription(String macAddress){
        // Only brightness from 1 to 100 reaches the view. For example, 100 is applied, while 0,
        // 101 or a null value leave the slider as it is. Errors are ignored.
        Log.e(getClass().getSimpleName(), "getDeviceDescription macAddress: " + macAddress);
        createBeamDeviceRepository.getDevice(macAddress, new CreateBeamDeviceRepository.GetBeamDeviceCallback() {
            @Override
            public void onSuccess(DeviceDescription deviceDescription) {
                if (deviceDescription.getBrightness() != null){
                    int br = deviceDescription.getBrightness();
                    Log.e(getClass().getSimpleName(), "brightness: " + br);
                    if (br > 0 && br <= 100) {
                        if(view != null) {
                            view.changeBrightness(br);
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull String error) {
            }
        });
    }

    /**
     * Shows only the waiting indicator and hides buttons, settings and erase. The device name is
     * filled in from the stored named devices.
     */
    private void waitForConnect() {
        if (view == null) return;
        view.showButtonsContainer(false);
        view.showSettingsContainer(false);
        view.showEraseDeviceButton(false);
        view.showWaitForConnect(true);

        view.renderDeviceName(findBeamName(sharedPrefManager.getNamedDevices()));
    }

    /**
     * Compares each stored MAC with the last connected device, ignoring case, so "AA:BB" matches
     * "aa:bb". With duplicates, the last match wins. A null list or no match gives an empty
     * string.
     */
    private String findBeamName(List<BeamDeviceShort> namedDevices) {
        String beamName = "";
        if (namedDevices != null) {
            for (BeamDeviceShort namedDevice : namedDevices) {
                if (namedDevice.getDeviceMac().equalsIgnoreCase(sharedPrefManager.getLastConnectedDevice()))
                    beamName = namedDevice.getDeviceName();
            }
        }
        return beamName;
    }

    @Override
    public void deviceConnected() {
        if (view != null) {
            view.showButtonsContainer(false);
            view.showWaitForConnect(false);
            view.showSettingsContainer(true);
            view.showEraseDeviceButton(true);
            view.renderDeviceName(findBeamName(sharedPrefManager.getNamedDevices()));
            view.getDeviceSettings();
        }
    }


    @Override
    public void deviceDisconnected() {
        if (view != null) {
            view.showUnpair();
        }
    }

    @Override
    public void batteryLevelReceived(int batteryLevel) {
        if (view != null) {
            view.setBatteryLevel(batteryLevel);
        }
    }

    /**
     * A fresh User carries only this one field. update reports only errors.
     */
    @Override
    public void updatePrivateAccount(boolean isPrivate) {
        final User user = new User();
        user.setPrivate(isPrivate);
        update(user);
    }

    @Override
    public void updateEnableNotification(boolean enableNotification) {
        final User user = new User();
        user.setEnableNotification(enableNotification);
        update(user);
    }

    @Override
    public void updateBio(String bio) {
        // Unlike the toggle updates, success renders the description returned by the server, and
        // an error shows only the message without reloading the profile.
        final User user = new User();
        user.setDescription(bio);
        updateProfileRepository.updateProfile(user, new UpdateProfileRepository.UpdateProfileCallback() {
            @Override
            public void onSuccess(UserProfileModel model) {
                if (view != null) {
                    view.renderDescription(model.getDescription());
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.renderError(error);
                }
            }
        });
    }

    @Override
    public void updateUserName(String userName) {
        // Same pattern as updateBio: on success the view gets the server's user name, and on error
        // only the message.
        final User user = new User();
        user.setUserName(userName);
        updateProfileRepository.updateProfile(user, new UpdateProfileRepository.UpdateProfileCallback() {
            @Override
            public void onSuccess(UserProfileModel model) {
                if (view != null) {
                    view.renderUserName(model.getUserName());
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.renderError(error);
                }
            }
        });
    }

    @Override
    public void updateFacebookConnectionStatus(boolean facebookIsConnected) {
        // Only the view changes. The stored tokens that getProfile reads are left as they are.
        if (view != null) {
            view.renderFacebookConnectionStatus(facebookIsConnected);
        }
    }

    @Override
    public void updateTwitterConnectionStatus(boolean twitterIsConnected) {
        if (view != null) {
            view.renderTwitterConnectionStatus(twitterIsConnected);
        }
    }

    /**
     * get block users count, for showing btn "Blocked users" if(blockUser.count > 0)
     */
    @Override
    public void getBlockUsersCount() {
        // No request is sent while the view is detached. The user list in the reply is ignored,
        // only a count above zero adds the button, and errors are ignored.
        if (view == null) return;
        getBlockUsersRepository.getBlockUsersCount(new GetBlockUsersRepository.GetBlockUsersCallback() {
            @Override
            public void onSuccess(int count, @NonNull List<BlockUser> blockUsers) {
                if (count > 0) {
                    if (view != null) view.addUserSettingBtn();
                }
            }

            @Override
            public void onError(@NonNull String error) {

            }
        });
    }

    @Override
    public void updateDob(String dob) {
        final User user = new User();
        // The view supplies the date in pattern MM/dd/yyyy. It is reformatted to
        // yyyy-MM-dd'T'HH:mm:ss.SSS'Z' before sending, and the view then renders the dob that the
        // server returns.
        user.setDob(DateTimeUtil.toAnotherFormat(dob, "MM/dd/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        updateProfileRepository.updateProfile(user, new UpdateProfileRepository.UpdateProfileCallback() {
            @Override
            public void onSuccess(UserProfileModel model) {
                if (view != null) {
                    view.renderDob(model.getDob());
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.renderError(error);
                }
            }
        });
    }

    @Override
    public void removeDialogWithDescription() {
        if (view != null) view.removeDialogWithDescription();
    }

    @Override
    public void removeAccount(@Nullable String description, Boolean withData) {
        // With data, removal needs no description. Otherwise the description from the dialog is
        // sent.
        if (withData) {
            removeAccountRepository.removeAccountAndData(new RemoveAccountRepository.RemoveAccountCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.accountRemoved();
                    }
                }

                @Override
                public void onError(String err) {
                    if (view != null) {
                        view.renderError(err);
                    }
                }
            });
        } else {
            removeAccountRepository.removeAccount(description, new RemoveAccountRepository.RemoveAccountCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.accountRemoved();
                    }
                }

                @Override
                public void onError(String err) {
                    if (view != null) {
                        view.renderError(err);
                    }
                }
            });
        }

    }

    @Override
    public void getLastBeam() {
        // Two chained requests: the account gives the last beam id, and getLastBeam(int) then
        // fetches that beam. Errors at either step are ignored.
        getAccountRepository.getAccount(new GetAccountRepository.GetAccountCallback() {
            @Override
            public void onSuccess(@NonNull UserProfileModel model) {
                if (view != null && model.getLastBeamId() != null) {
                    // The second request starts only while a view is still attached, and only
                    // for an account that has a last beam.
                    getLastBeam(model.getLastBeamId());
                }
            }

            @Override
            public void onError(@NonNull String error) {

            }
        });
    }

    @Override
    public void updateAllowBeamStreamMe(boolean allowBeamStreamMe) {
        final User user = new User();
        user.setAllowBeamStream(allowBeamStreamMe);
        update(user);
    }

    @Override
    public void updateAllowSubscribe(boolean allowSubscribe) {

        final User user = new User();
        user.setAllowSubscribe(allowSubscribe);
        update(user);
    }

    @Override
    public void showBeamStream() {
        // Passes the cached profile, which is null if getProfile has not yet succeeded.
        if (view != null) view.showBeamStream(getUserProfile());
    }

    @Override
    public void showSubscribe() {
        if (view != null) view.showSubscribe(getUserProfile());
    }

    @Override
    public void checkDeviceConnection() {
        if (view != null) {
            // Shows as connected only when the device is both paired and connected right now. A
            // paired device that is out of range reads as not connected.
            boolean isConnected = sharedPrefManager.isDeviceConnected() && sharedPrefManager.isNowConnected();
            view.renderDeviceConnection(isConnected);
        }
    }

    @Override
    public UserProfileModel getUserProfile() {
        return profile;
    }

    @Override
    public void changePanicButtonState(boolean isActive) {
        if (view != null) view.changePanicButtonState(isActive);
    }


    @Override
    public void checkPanicButtonState() {
        if (view != null)
            view.changePanicButtonState(sharedPrefManager.isPanicEnabled());
    }

    @Override
    public void getProfile() {
        getAccountRepository.getAccount(new GetAccountRepository.GetAccountCallback() {
            @Override
            public void onSuccess(@NonNull UserProfileModel model) {
                // Cached before the view check, so a reply that arrives after onStop still updates
                // profile for later getUserProfile calls.
                profile = model;
                if (view == null) return;
                view.renderUserName(model.getUserName());
                view.renderDob(model.getDob());
                view.renderDescription(model.getDescription());
                view.renderEmail(model.getEmail());
                view.renderIsPrivate(model.isPrivate());
                view.renderIsNotificationEnabled(model.getEnableNotification());

                view.renderIsAllowSubscribe(model.isAllowSubscribe());
                view.renderIsAllowStreamMe(model.isAllowBeamStream());
                view.renderStreamState(model.getStreamerId());
                // Social links render as the stored tokens give them. Later changes arrive through
                // updateFacebookConnectionStatus and updateTwitterConnectionStatus.
                view.renderFacebookConnectionStatus(!sharedPrefManager.getFacebookToken().isEmpty());
                view.renderTwitterConnectionStatus(!sharedPrefManager.getTwitterToken().isEmpty());
            }

            @Override
            public void onError(@NonNull String error) {

            }
        });
    }

    @Override
    public void pairDevice() {
        if (view != null) {
            view.showPairDevice();
        }
    }

    @Override
    public void purchaseClick() {
        if (view != null) {
            view.purchaseBeam();
        }
    }

    @Override
    public void unPairDevice() {
        // The view receives the stored connected device before the LE service is told to unpair.
        // Nothing happens while the view is detached, and that includes the service call.
        if (view != null) {
            Log.d("ax", "click unPairDevice()");
            view.unPairDevice(sharedPrefManager.getConnectedDevice());
            if (BeamApplication.getLeService() != null){
                BeamApplication.getLeService().unPairDevice(null);
            }
        }
    }

    @Override
    public void changeBrightness(int value) {
        if (view != null) {
            view.changeBrightness(value);
        }
    }


    /// Update brightness on server
    @Override
    public void updateServerBrightness(String macAddress, int brightness) {
        // Builds the whole device record, not only the brightness. The name comes from
        // preferences, the OS release from Build.VERSION.RELEASE, and firmware from the last
        // settings' build info when present.
        String name = sharedPrefManager.getDeviceName();
        BeamDeviceBody beamDeviceBody = new BeamDeviceBody();

        beamDeviceBody.setName(name);
        beamDeviceBody.setMobilePlatformVersion(Build.VERSION.RELEASE);
        // Fallback key, used only when no connected device is stored. In that case the body
        // carries no MAC.
        String deviceMac = "beam_";

        if (sharedPrefManager.getConnectedDevice() != null
                && sharedPrefManager.getConnectedDevice().getDevice() != null) {
            // The stored MAC is lowercased and used both as the request key and as the body's MAC,
            // so "AA:BB" is sent as "aa:bb".
            deviceMac = sharedPrefManager.getConnectedDevice().getDevice().getMacAddress().toLowerCase();
            beamDeviceBody.setMac(deviceMac);
        }

        if (sharedPrefManager.getLastDeviceSettings() != null) {
            beamDeviceBody.setFirmwareRevision(sharedPrefManager.getLastDeviceSettings().getBuildInfo());
        }

        beamDeviceBody.setBrightness(brightness);

        // Both outcomes are ignored, so the server may keep the old brightness without the user
        // knowing.
        createBeamDeviceRepository.createDevice(deviceMac, beamDeviceBody, new CreateBeamDeviceRepository.CreateBeamDeviceCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(@NonNull String error) {
            }
        });
    }

    @Override
    public void changeDimValue(int intValue) {
        if (view != null) view.changeDimValue(intValue);
    }

    @Override
    public void attemptEraseDevice() {
        if (view != null) view.eraseDevice();
    }

    @Override
    public void attemptRemoveAccount() {
        if (view != null) view.removeAccount();
    }

    @Override
    public void logOut() {
        // The order matters: unPairDevice runs while the view is still attached, then the tokens
        // and logged-in flag are cleared, and only then is the view told to log out. While
        // detached, none of this happens.
        if (view != null) {
            unPairDevice();
            authRepository.setAuthToken(null);
            authRepository.setRefreshToken(null);
            authRepository.setLoggedIn(false);
            view.logOut();
        }
    }

    @Override
    public void inviteViaFacebook() {
        if (view != null) view.inviteViaFacebook();
    }

    @Override
    public void inviteViaPhone() {
        if (view != null) view.inviteViaPhone();
    }

    @Override
    public void confirmRemoveAccount() {
        Log.d("TEST_DEV", "settings presenter confirmRemoveAccount");
        if (view != null) view.confirmRemoveAccount();
    }

    @Override
    public void howToRemoveAccount() {
        Log.d("TEST_DEV", "settings presenter howToRemoveAccount");
        if (view != null) view.howToRemoveAccount();
    }

    @Override
    public void setAutoDim(int time) {
        if (view != null) view.setAutoDim(time);
    }

    @Override
    public void setAutoOff(int time) {
        if (view != null) view.setAutoOff(time);
    }

    /**
     * Success is dropped. On error the view shows the message and the profile is reloaded, so the
     * switches return to the server's values.
     */
    private void update(@NonNull User user) {
        updateProfileRepository.updateProfile(user, new UpdateProfileRepository.UpdateProfileCallback() {
            @Override
            public void onSuccess(UserProfileModel model) {
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.renderError(error);
                    // The reload re-renders every profile field, not just the one that failed,
                    // which puts each switch back to the server state.
                    getProfile();
                }
            }
        });
    }

    private boolean isBluetoothEnabled() {
        // no adapter on devices without Bluetooth
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * The view receives the asset link joined to its signature with "?". For example, link L and
     * signature S give "L?S".
     */
    private void getLastBeam(int beamId) {
        getBeamRepository.getBeam(beamId, new GetBeamRepository.GetBeamCallback() {
            @Override
            public void onSuccess(@NonNull Beam beam) {
                if (view != null) {
                    view.renderLastBeam(beam.getAsset().getLink() + "?" + beam.getAsset().getSignature());
                }
            }

            @Override
            public void onError(@NonNull String error) {
            }
        });
    }

    @Override
    public void checkUserCredentialsForAccountDeleting(@NonNull String email, @NonNull String password) {
        // Checks run in order: email format, then equality with the loaded profile's email (no
        // email matches while no profile has loaded), then the password. The first failure reports its message and stops. Only a full pass tries a
        // sign-in.
        if (view != null) {
            if (!Validator.isEmailValid(email)) {
                view.onCredentialsForAccountDeletingChecked(false, R.string.error_invalid_email);
                return;
            } else {
                if(profile == null || !profile.getEmail().equals(email)) {
                    view.onCredentialsForAccountDeletingChecked(false, R.string.error_incorrect_email);
                    return;
                }
            }
            if (!Validator.isStringValid(password)) {
                view.onCredentialsForAccountDeletingChecked(false, R.string.invalid_password);
                return;
            }
            attemptSignIn(email, password);
        }
    }

    /**
     * The sign-in here only checks the password. Its response is not stored. Success reports true
     * with prompt_password, and any error, whatever its text, reports false with
     * not_correct_password.
     */
    private void attemptSignIn(@NonNull String email, @NonNull String password) {
        if (view == null) return;
        signInRepository.signIn(email, password, authRepository.getDeviceUuid(), new SignInRepository.SignInCallback() {
            @Override
            public void onSuccess(@NonNull SignInResponseData model) {
                if (view != null) {
                    view.onCredentialsForAccountDeletingChecked(true, R.string.prompt_password);
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.onCredentialsForAccountDeletingChecked(false, R.string.not_correct_password);
                }
            }
        });
    }
}

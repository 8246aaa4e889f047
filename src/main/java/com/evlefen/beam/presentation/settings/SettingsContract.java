/*
 * Declares both sides of the settings screen. The View takes profile, social-link, device,
 * brightness and account-removal state to display. The Presenter takes user actions and device
 * events and can return the current profile. Many names, such as logOut, removeAccount,
 * changeDimValue and unPairDevice, exist on both interfaces, sometimes with differing parameters,
 * so check which side a call targets.
 */
package com.evlefen.beam.presentation.settings;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.settings.pairDevice.data.BeamDevice;
import com.evlefen.beam.presentation.settings.pairDevice.data.FilterBeamDeviceRepository;

public interface SettingsContract {

  /**
   * Among the render methods, only renderDeviceName, renderDescription and renderDob accept null;
   * the other render strings are marked non-null.
   */
  interface View extends AbsView {
    void renderUserName(@NonNull String userName);

    void renderEmail(@NonNull String email);

    void renderLastBeam(@NonNull String urlLastBeam);

    void renderError(@NonNull String error);

    void setBuildInfo(int buildNumber, @NonNull String versionName);

    void checkMinFWVersion(@NonNull String versionName);

    void addUserSettingBtn();

    void renderDeviceName(@Nullable String deviceName);

    void renderDeviceConnection(boolean isConnected);

    void renderDescription(@Nullable String description);

    void renderIsPrivate(boolean accountIsPrivate);

    void renderIsNotificationEnabled(boolean enabled);

    void renderIsAllowStreamMe(boolean allow);

    void renderIsAllowSubscribe(boolean allow);

    void renderFacebookConnectionStatus(boolean connected);

    void renderTwitterConnectionStatus(boolean connected);

    void renderStreamState(int profileTextViewID);

    void eraseDevice();

    void changePanicButtonState(boolean newState);

    void confirmRemoveAccount();

    void removeAccount();

    void logOut();

    void accountRemoved();

    /**
     * Carries a string resource id, not text, so the message is resolved from resources on the
     * view side.
     */
    void onCredentialsForAccountDeletingChecked(boolean isValid, @StringRes int messageId);

    void renderDob(@Nullable String s);

    void renderDobUpdated();

    void removeDialogWithDescription();

    void howToRemoveAccount();

    void inviteViaFacebook();

    void inviteViaPhone();

    void showConnectionLost();

    /**
     * showBeamStream and showSubscribe receive a UserProfileModel here, while the presenter
     * methods of the same names take no arguments.
     */
    void showBeamStream(UserProfileModel userProfileModel);

    void purchaseBeam();

    void showSubscribe(UserProfileModel userProfileModel);

    void showEraseDeviceButton(boolean value);

    void setDeviceName(String description);

    void showPairDevice();

    void showUnpair();

    /**
     * Dim and brightness values are plain ints in set and change pairs; the contract fixes no
     * range for them.
     */
    void setDimValue(int dimValue);

    void changeDimValue(int dimValue);

    void setDimCheck(int dimCheck);

    void changeBrightness(int brightness);

    void setBrightness(int brightness);

    void showSettingsContainer(boolean show);

    void showButtonsContainer(boolean show);

    void connectToDevice();

    void showWaitForConnect(boolean showWaitForConnect);

    /**
     * Receives the BeamDevice, whereas the presenter's unPairDevice takes no argument.
     */
    void unPairDevice(BeamDevice item);

    void getDeviceSettings();

    void setAutoAdjust(boolean checked);

    void setAutoDim(int autoDim);

    void setAutoOff(int autoOff);

    void setTurnOffCheck(int turnOffCheck);

    void setBatteryLevel(int batteryLevel);

  }

  /**
   * Every method returns void except getUserProfile, which hands back the profile model.
   */
  interface Presenter extends BasePresenter {

    void getProfile();

    void getLastBeam();

    void attemptEraseDevice();

    void changePanicButtonState(boolean newState);

    void inviteViaFacebook();

    void attemptRemoveAccount();

    void confirmRemoveAccount();

    void getBlockUsersCount();

    void logOut();

    /**
     * withData is a boxed Boolean, so callers can pass null as well as true or false.
     */
    void removeAccount(@Nullable String description, Boolean withData);

    void updateTwitterConnectionStatus(boolean isTwitterConnected);

    void updateFacebookConnectionStatus(boolean isFacebookConnected);

    void pairDevice();

    void updatePrivateAccount(boolean accountIsPrivate);

    void updateUserName(String userName);

    void updateEnableNotification(boolean enabled);

    void updateAllowBeamStreamMe(boolean select);

    void updateAllowSubscribe(boolean allow);

    void inviteViaPhone();

    /**
     * Both credentials are non-null; the view has onCredentialsForAccountDeletingChecked, with a
     * validity flag and message id, under a matching name.
     */
    void checkUserCredentialsForAccountDeleting(@NonNull String email, @NonNull String password);

    void removeDialogWithDescription();

    void howToRemoveAccount();

    void updateBio(String bio);

    void updateDob(String dob);

    void checkDeviceConnection();

    void showBeamStream();

    void purchaseClick();

    void showSubscribe();

    void getDeviceDescription(String macAddress);

    void changeDimValue(int progress);

    void changeBrightness(int progress);

    void checkPanicButtonState();

    void checkWhileDeviceConnecting();

    /**
     * Receives a FilterBeamDeviceRepository rather than a device or name, so the caller picks the
     * lookup source.
     */
    void checkDeviceName(FilterBeamDeviceRepository filterBeamDeviceRepository);

    void deviceConnected();

    void deviceDisconnected();

    void setAutoDim(int autoDim);

    void setAutoOff(int autoOff);

    void batteryLevelReceived(int batteryLevel);

    void unPairDevice();

    UserProfileModel getUserProfile();

    /**
     * Takes the device's MAC address explicitly, unlike changeBrightness, which takes only the
     * progress value.
     */
    void updateServerBrightness(String macAddress, int brightness);
  }
}

/*
 * Base activity that runs a fixed creation sequence for subclasses and offers shared UI helpers.
 * onCreate runs the beforeLayout hook and sets the layout the subclass returns. It then creates
 * the spinner HUD and the Facebook callback manager, runs the subclass's injection hook, binds
 * views with ButterKnife and calls onViewReady. Last, it builds the ProgressDialog and registers a
 * local broadcast receiver for in-app notifications. Two separate progress indicators exist: the
 * KProgressHUD driven by showDialog and hideDialog, and the ProgressDialog driven by
 * setProgressDialogVisible and dismissed in onStop. Storage permission results become a bus event
 * or a dialog that leads to the app settings screen.
 */
package com.evlefen.beam;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.FollowersUserEvent;
import com.evlefen.beam.eventBus.events.NotificationRecieve;
import com.evlefen.beam.eventBus.events.StoragePermision;
import com.evlefen.beam.presentation.SuccessDialog;
import com.evlefen.beam.presentation.set.user.picture.view.PermissionManager;
import com.evlefen.beam.util.Validator;
import com.evlefen.beam.util.progress.dialog.ProgressDialog;
import com.evlefen.beam.util.view.DialogUtil;
import com.evlefen.beam.util.view.ErrorMessageDialog;
import com.facebook.CallbackManager;
import com.kaopiz.kprogresshud.KProgressHUD;

public abstract class AbsActivity extends AppCompatActivity {
    /**
     * Assigned at the end of onCreate, after onViewReady has already run, so on first creation it
     * is still null while a subclass's onViewReady executes.
     */
    @NonNull
    protected ProgressDialog progressDialog;

    /**
     * Action and extra key the notification receiver listens for; a sender must broadcast through
     * LocalBroadcastManager with this action and put the text under the message key.
     */
    private static String ACTION_NOTIFICATION = "action_notification";
    private static String MESSAGE_KEY = "message";

    protected CallbackManager callbackManager;

    /**
     * AbsPhotoChooserActivity uses the same value 2 for storage, so its storage results also pass
     * through this class's handler via super.
     */
    private static final int RC_STORAGE_PERMISSION = 2;
    private static final String PERMISSION_WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;


    @Nullable
    private BroadcastReceiver notificationsReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savoedInstanceState) {
        super.onCreate(savoedInstanceState);

        // Runs before setContentView, so anything that must precede the content view, such as
        // window features, belongs in this hook.
        beforeLayout();

        setContentView(onRequestLayout());
        // The HUD is created right after the layout so showDialog normally finds it ready.
        initProgress();
        callbackManager = CallbackManager.Factory.create();

        initializeInjection();
        // Injection has already run at this point, so injected fields are available when
        // onViewReady is called after binding.
        initializeViewsInjection();
        progressDialog = ProgressDialog.build(this);
        // LocalBroadcastManager only delivers broadcasts sent inside this app process; the
        // receiver is removed again in onDestroy.
        registerNotificationReceiver(this);
    }

    protected void beforeLayout() {
        // can be overridden in a subclass
    }

    @LayoutRes
    protected abstract int onRequestLayout();

    // application-wide component for dependency injection
    protected ApplicationComponent getApplicationComponent() {
        // The cast requires the application class to be BeamApplication; any other Application
        // subclass throws ClassCastException here.
        return ((BeamApplication) getApplication()).getComponent();
    }

    private void initializeInjection() {
        onInitializeInjection();
    }

    protected abstract void onInitializeInjection();

    protected void initializeViewsInjection() {
        ButterKnife.bind(this);

        onViewReady(); // we can access views here inside an Activity
    }

    protected abstract void onViewReady();

    private KProgressHUD progressHUD;

    /**
     * Shows the HUD only when it is not already visible, creating it first if it was never built,
     * so repeated calls do not stack spinners.
     */
    public void showDialog() {
        if (progressHUD != null && !progressHUD.isShowing()) {
            progressHUD.show();
        } else if (progressHUD == null) {
            initProgress();
            if (progressHUD != null) {
                progressHUD.show();
            }
        }

    }

    public void hideDialog() {
        if (progressHUD != null && progressHUD.isShowing()) {
            progressHUD.dismiss();
        }
    }

    private void initProgress() {
        // The HUD is not cancellable, so the user cannot dismiss it with back and every showDialog
        // needs a matching hideDialog.
        progressHUD = KProgressHUD.create(AbsActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(1)
                .setDimAmount(0.5f);
    }

    //hide keyboard
    public void hideKeyboard() {
        // Does nothing when no view has focus or the focused view is not attached to a window and
        // so has a null token.
        View view = this.getCurrentFocus();
        if (view != null) {
            IBinder token = view.getWindowToken();
            if (token != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    public void showPanicDeliveredDialog() {
        String title = getResources().getString(R.string.panic_sent_title);
        String message = getResources().getString(R.string.panic_sent_message);
        // The success callback is empty, so closing the dialog triggers nothing further.
        new SuccessDialog(
                title,
                message,
                this


                , () -> {
        }).show();
    }

    @SuppressWarnings("unused")
    public void hideSoftKeyboard(AppCompatActivity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    @SuppressWarnings("unused")
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED with toggleSoftInput toggles, so calling it while the keyboard is already
        // visible hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @SuppressWarnings("unused")
    public void showKeyboard(View v) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(v, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the ProgressDialog is dismissed here; the HUD survives onStop and is hidden in
        // onDestroy.
        DialogUtil.safeDismiss(progressDialog);
    }

    public void setProgressDialogVisible(boolean isActive) {
        if (isActive) {
            // Showing is skipped while the activity is finishing, because a dialog attached to a
            // finishing activity's window can leak or fail to show.
            if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
                progressDialog.show();
            }
        } else {
            DialogUtil.safeDismiss(progressDialog);
        }
    }

    protected void showSnackBar(@NonNull View parentView, int stringResId) {
        Snackbar snackbar = Snackbar.make(parentView, stringResId, Snackbar.LENGTH_LONG);
        TextView snackbarTextView = (TextView) snackbar.getView()
                .findViewById(R.id.snackbar_text);

        snackbar.show();
    }

    protected void showSnackBar(@NonNull View parentView, @NonNull String message) {
        Snackbar snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_LONG);
        TextView snackbarTextView = (TextView) snackbar.getView()
                .findViewById(R.id.snackbar_text);

        snackbar.show();
    }

    protected void showErrorDialog(String message) {
        ErrorMessageDialog errorMessageDialog = new ErrorMessageDialog(this, message);
        errorMessageDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The arrays are empty when the request was interrupted; after this guard only the first
        // permission and its result are examined.
        if (grantResults.length <= 0 || permissions.length <= 0) {
            return;
        }

        int grantResult = grantResults[0];
        String permission = permissions[0];

        switch (requestCode) {
            case RC_STORAGE_PERMISSION:
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    // A grant is announced on the app event bus so whichever screen asked can
                    // react; a plain denial without never-ask does nothing.
                    AppBus.getBus().post(new StoragePermision(true));
                } else if (isPermissionNeverAsk(permission)) {
                    showPermissionNeverAskDialog(getPermissionName(requestCode));
                }
                break;
        }
    }

    private void showPermissionNeverAskDialog(String permissionName) {
        // No dialog is built for a finishing activity, whose window may already be going away.
        if (isFinishing()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.no_permissions)
                .setMessage(getString(R.string.enable_permission, permissionName))
                .setPositiveButton(R.string.open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettingsActivity();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A dismiss failure is only logged, so the click never throws.
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            Log.e("BeamApp", "Can't dissmiss permission dialog");
                        }
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void startAppSettingsActivity() {
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        // The package: URI opens the settings screen on this app's details page.
        myAppSettings.setData(Uri.parse("package:" + getPackageName()));
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(myAppSettings);
    }

    @NonNull
    private String getPermissionName(int requestCode) {
        // Request codes other than storage yield an empty name, which is inserted into the
        // enable_permission message unchanged.
        String permissionName = "";
        switch (requestCode) {
            case RC_STORAGE_PERMISSION:
                permissionName = getString(R.string.storage);
                break;
        }
        return permissionName;
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed and the HUD hidden before super.onDestroy, so neither outlives
        // the activity.
        unregisterReceiver();
        hideDialog();
        super.onDestroy();
    }

    private boolean isPermissionNeverAsk(String permission) {
        return PermissionManager.isNeverAsk(this, permission);
    }

    private void registerNotificationReceiver(@NonNull Context context) {
        notificationsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // If the extra is missing, message is null and is passed on unchanged to
                // showNotification.
                String message = intent.getStringExtra(MESSAGE_KEY);

                // The dialog is shown first, and the NotificationRecieve event is posted after it.
                showNotification(message);
                AppBus.getBus().post(new NotificationRecieve());


            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(notificationsReceiver, new IntentFilter(ACTION_NOTIFICATION));
    }

    private void unregisterReceiver() {
        // Any exception from unregistering is swallowed so onDestroy always goes on to hide the
        // HUD and call super.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationsReceiver);
        } catch (Exception e) {
        }
    }


    public void showNotification(@NonNull String message) {
        // When Validator reports that the message contains the follows-you string, a
        // FollowersUserEvent is posted before the dialog appears; the dialog is shown for every
        // message either way.
        if (Validator.stringMessageContainsStringResource(message, getResources().getString(R.string.notification_someone_follows_you))){
            AppBus.getBus().post(new FollowersUserEvent());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}

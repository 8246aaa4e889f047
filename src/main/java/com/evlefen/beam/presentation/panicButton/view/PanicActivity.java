/*
 * Hosts the panic-button settings screen as the contract's View. Once the layout is ready, it sets
 * up the recipients list and asks the presenter to load settings; toggles and the save button go
 * to the presenter. A slot click records the slot, then pickContact checks the contacts permission
 * and opens the system picker. The result returns via onActivityResult, and each found number goes
 * back through the presenter into that slot. After a successful save it stores both switches,
 * passes on the panic flag and closes with that flag as a result.
 */
package com.evlefen.beam.presentation.panicButton.view;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.SuccessDialog;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.panicButton.PanicButtonContract;
import com.evlefen.beam.util.view.ErrorMessageDialog;
import com.evlefen.beam.util.view.SpacesItemDecoration;

import javax.inject.Inject;

import net.ralphpina.permissionsmanager.PermissionsManager;

public class PanicActivity extends AbsActivity implements PanicButtonContract.View {

    private static final String TAG = PanicActivity.class.getSimpleName();

    /**
     * Result code given to setResult after a successful save; it is public, so launching code can
     * match against it.
     */
    public static final int CODE_PANIC_STATE = 2;
    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    private final int CODE_PICK_CONTACT = 1;

    @BindView(R.id.edt_from)
    EditText fromEditText;
    @BindView(R.id.edt_message)
    EditText messageEditText;
    @BindView(R.id.rcv_recipients)
    RecyclerView recipientsRecyclerView;
    @BindView(R.id.sw_enable_panic)
    SwitchCompat enablePanicSwitch;
    @BindView(R.id.sw_confirm_flash)
    SwitchCompat confirmFlashSwitch;
    @Inject
    PanicButtonContract.Presenter presenter;

    @Nullable
    private RecipientsAdapter recipientsAdapter;

    /**
     * Slot recorded on a recipient row click and read when the picker result returns; it starts at
     * 0 and keeps the last clicked slot.
     */
    private int clickedContactPosition;

    /**
     * After a save, the caller receives CODE_PANIC_STATE as the result code, with the panic switch
     * state in a boolean extra.
     */
    public static void launchForResult(@NonNull final AppCompatActivity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, PanicActivity.class), requestCode);
    }

    @Override
    protected void onViewReady() {
        // The adapter must exist before settings load, because without it renderValidNumbers does
        // nothing and getRecipients returns an empty array.
        initRecipientAdapter();
        if (presenter != null)
            presenter.getPanicSettings();
    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_panic;
    }

    @Override
    protected void onInitializeInjection() {
        // Fills the @Inject presenter field from a component built on the application component.
        DaggerViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, meaning any result other than RESULT_OK, and other request codes are
        // ignored.
        if (resultCode == RESULT_OK && requestCode == CODE_PICK_CONTACT) {
            pickContact(data);
        }
    }

    @OnClick(R.id.back)
    void backClick() {
        finish();
    }

    @OnCheckedChanged(R.id.sw_enable_panic)
    void enablePanicChange(boolean enable) {
        if (presenter != null)
            presenter.savePanicFeatureState(enable);
    }

    @OnCheckedChanged(R.id.sw_confirm_flash)
    void enableFlashingChange(boolean flash) {
        if (presenter != null)
            presenter.saveFlashingState(flash);
    }

    @OnClick(R.id.btn_save)
    void saveClick() {
        if (presenter != null) {
            presenter.savePanicData();
        }
    }

    private void initRecipientAdapter() {
        // A row click records the slot only when a presenter exists, so without one the click has
        // no effect.
        recipientsAdapter = new RecipientsAdapter(this, clickedContactPosition -> {
            if (presenter != null) {
                this.clickedContactPosition = clickedContactPosition;
                presenter.pickContact();
            }
        });

        recipientsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_tiny);
        recipientsRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels, false));
        recipientsRecyclerView.setAdapter(recipientsAdapter);
    }

    @Override
    public String getFrom() {
        return fromEditText.getText().toString();
    }

    @Override
    public String getMessage() {
        return messageEditText.getText().toString();
    }

    @Override
    public boolean isPanicEnabled() {
        return enablePanicSwitch.isChecked();
    }

    @Override
    public boolean isConfirmFlash() {
        return confirmFlashSwitch.isChecked();
    }

    @Override
    public void renderPanicDataSaved() {
        // The presenter calls this from the save success callback; it mirrors both switches into
        // preferences and passes on the panic flag before the dialog shows.
        if (presenter != null) {
            presenter.saveFlashingState(confirmFlashSwitch.isChecked());
            presenter.savePanicFeatureState(enablePanicSwitch.isChecked());
            presenter.enableFeature(enablePanicSwitch.isChecked(), confirmFlashSwitch.isChecked());
        }
        String title = getResources().getString(R.string.panic_save_title);
        String message = getResources().getString(R.string.panic_save_message);
        new SuccessDialog(title, message, this, () -> {
            Intent intent = new Intent();
            // The panic switch state goes back under this extra key; the activity finishes only
            // when the dialog's callback runs.
            intent.putExtra("android-er.EXTRA_DATA", enablePanicSwitch.isChecked());
            setResult(CODE_PANIC_STATE, intent);
            finish();
        }).show();


    }

    @Override
    public void renderError(@NonNull String message) {
        String title = getResources().getString(R.string.error);
        // Reuses the success dialog with an error title; its callback is empty, so the user stays
        // on the form to retry.
        new SuccessDialog(title, message, this, () -> {
        }).show();
    }

    @Override
    public void pickContact() {
        // There are three paths: with the permission granted the picker opens; when the user has
        // refused for good, a dialog leads to app settings; otherwise the permission is requested
        // and the picker opens only if it is granted.
        if (PermissionsManager.get().isContactsGranted()) {
            pickContactFromPhoneBook();
        } else {
            if (PermissionsManager.get().neverAskForContacts(this)) {
                new ErrorMessageDialog(this, getResources().getString(R.string.enable_contact_permission))
                        .withTitle(getResources().getString(R.string.warning))
                        .withCallback(() -> {
                            PermissionsManager.get().intentToAppSettings(this);
                        })
                        .show();

            } else {
                PermissionsManager.get()
                        .requestContactsPermission()
                        .subscribe(permissionsResult -> {
                            if (permissionsResult.isGranted()) {
                                pickContactFromPhoneBook();
                            }
                        });
            }
        }
    }

    @Override
    public void renderPickedContact(@NonNull String phoneNumber, int position) {
        if (recipientsAdapter != null)
            recipientsAdapter.setPhoneNumberToPosition(phoneNumber, position);
    }

    @Override
    public String[] getRecipients() {
        // Before the adapter exists, an empty array is returned.
        if (recipientsAdapter != null)
            return recipientsAdapter.getRecipients();
        return new String[0];
    }

    @Override
    public void renderMessage(String message) {
        messageEditText.setText(message);
    }

    @Override
    public void renderUserName(String username) {
        fromEditText.setText(username);
    }

    @Override
    public void renderFlashingEnabled(boolean flashingEnabled) {
        confirmFlashSwitch.setChecked(flashingEnabled);
    }

    @Override
    public void renderPanicEnabled(boolean enabled) {
        enablePanicSwitch.setChecked(enabled);
    }

    @Override
    public void renderValidNumbers(String phone1, String phone2, String phone3, String phone4, boolean isValid1, boolean isValid2, boolean isValid3, boolean isValid4) {
        if (recipientsAdapter != null) {
            recipientsAdapter.showInvalidPhone(phone1, 0, isValid1);
            recipientsAdapter.showInvalidPhone(phone2, 1, isValid2);
            recipientsAdapter.showInvalidPhone(phone3, 2, isValid3);
            recipientsAdapter.showInvalidPhone(phone4, 3, isValid4);
        }
    }

    @Override
    public void showFlashingScreen(boolean needToFlash) {
        // Acts only while a LE service exists; otherwise the request is dropped with no log.
        if (BeamApplication.getLeService() != null) {
            Log.d(TAG, "showFlashingScreen: " + needToFlash);
            BeamApplication.getInstance().getDataTransferManager().changePanicConfirmFlashAsQueue(needToFlash);
        }
    }

    @Override
    public void enablePanicFeature(boolean enable) {
        // Same guard as showFlashingScreen: without a LE service the flag is not passed on.
        if (BeamApplication.getLeService() != null) {
            Log.d(TAG, "sendPanicUpdateToBeam: " + enable);
            BeamApplication.getInstance().getDataTransferManager().changePanicEnableAsQueue(enable);
        }
    }

    /**
     * Resolves the picked contact URI to phone numbers. The contact row gives its ID and
     * HAS_PHONE_NUMBER flag, and then the phone table is queried by that ID. Each number found is
     * sent to the same slot in turn, so for a contact with two numbers the slot receives the
     * second one last.
     */
    private void pickContact(Intent data) {
        // Get the URI and query the content provider for the phone number
        Uri contactUri = data.getData();
        ContentResolver cr = getContentResolver();
        // Does a query
        Cursor cursor = managedQuery(contactUri, null, null, null, null);
        String phoneNumber;
        while (cursor.moveToNext()) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // HAS_PHONE_NUMBER is read as text and parsed, so "1" gives 1 and the lookup runs,
            // while "0" skips it.
            if (Integer.parseInt(cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                Cursor phones = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        new String[]{contactId}, null);
                if (phones != null) {
                    while (phones.moveToNext()) {
                        phoneNumber = phones.getString(phones
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (presenter != null)
                            presenter.setPickedContactToPosition(phoneNumber, clickedContactPosition);
                    }
                    // Only the phone cursor is closed here, because the activity manages the
                    // lifecycle of a cursor from managedQuery.
                    phones.close();
                }
            }
        }
    }

    private void pickContactFromPhoneBook() {
        // ACTION_PICK on Contacts.CONTENT_URI returns a contact URI, which pickContact(Intent)
        // then queries for _ID.
        Intent contactChooserIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactChooserIntent, CODE_PICK_CONTACT);
    }
}

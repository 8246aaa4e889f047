package com.evlefen.beam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.panicButton.view.PanicActivity;
import com.evlefen.beam.presentation.panicButton.view.PanicDeliveredActivity;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;
import com.evlefen.beam.util.Const;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The panic settings screen (PanicActivity) and the panic delivered notice (PanicDeliveredActivity). */
@RunWith(RobolectricTestRunner.class)
public class PanicSettingsTest {

    /** The phone's contacts: one contact, id 7, with one number. */
    public static final class Contacts extends ContentProvider {
        /**
         * A URI whose path starts with "/contacts/" is the picked contact: one row whose id echoes
         * the URI's last segment, with a fixed name and a has-phone flag of "1". Any other URI is
         * answered as the phone-number query. That query reads the first selection argument and
         * returns the number only for "7", otherwise an empty cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
                contact.addRow(new Object[]{uri.getLastPathSegment(), "Dana", "1"});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            if ("7".equals(args[0])) {
                phones.addRow(new Object[]{"+15550199"});
            }
            return phones;
        }

        /**
         * onCreate returns true so the provider counts as started; the write methods change
         * nothing, since the tests only query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static PanicActivity panicScreen() throws Exception {
        PanicActivity panic = Robolectric.buildActivity(PanicActivity.class).setup().get();
        // The sender field fills only after the screen has loaded the account's panic data, so
        // callers never touch rows that are still empty.
        Backend.await(() -> ((EditText) panic.findViewById(R.id.edt_from)).getText().length() > 0);
        return panic;
    }

    private static EditText recipient(PanicActivity panic, int row) {
        RecyclerView rows = panic.findViewById(R.id.rcv_recipients);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // rows on screen can be reached; the tests use rows 0 to 2.
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.edt_phone_number);
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /** Saves, waits for the server's answer and returns the success dialog. */
    private static Dialog save(PanicActivity panic) throws InterruptedException {
        panic.findViewById(R.id.btn_save).performClick();
        // Any showing dialog ends the wait, so this assumes no other dialog is open; the caller
        // gets whatever dialog is latest.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void savedPanicSettingsReachTheServerThePhoneAndTheProjectorAndSettingsShowsThemOn() throws Exception {
        Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        // Stored before the screen opens, so the screen must show the note, the sender name and
        // the first recipient from here.
        Projector.api("PUT", "api/v1/account/panic", "{\"messageNote\":\"Help me\",\"username\":\"Alice A\",\"recepient1\":\"+15550100\"}");
        BeamDeviceStandIn device = Projector.connect();
        // The flashing writes so far are counted, so the wait below needs a write made by this
        // save.
        int flashWrites = device.writes(Const.PANIC_FLASHING_UUID).size();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Backend.await(() -> settings.findViewById(R.id.tv_panic_button_state) != null);
        settings.findViewById(R.id.tv_panic_button_state).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(2, opened.requestCode);
        // Built from the intent settings started, so the result can later go back against that
        // request.
        PanicActivity panic = Robolectric.buildActivity(PanicActivity.class, opened.intent).setup().get();
        Backend.await(() -> text(panic.findViewById(R.id.edt_message)).equals("Help me"));
        assertEquals("Alice A", text(panic.findViewById(R.id.edt_from)));
        assertEquals("+15550100", text(recipient(panic, 0)));

        ((EditText) panic.findViewById(R.id.edt_message)).setText("Send help");
        // Row index 2 is the third recipient, stored on the server as recepient3.
        recipient(panic, 2).setText("+15550123");
        ((SwitchCompat) panic.findViewById(R.id.sw_enable_panic)).setChecked(true);
        ((SwitchCompat) panic.findViewById(R.id.sw_confirm_flash)).setChecked(true);
        Dialog saved = save(panic);

        JsonObject stored = Projector.api("GET", "api/v1/account/panic");
        assertEquals("Send help", stored.get("messageNote").getAsString());
        assertEquals("+15550123", stored.get("recepient3").getAsString());
        // Both switches must be saved on the server and in the local preferences. They must also
        // appear as a single byte 1 on the device's panic enable and flashing characteristics.
        assertTrue(stored.get("isEnabled").getAsBoolean() && stored.get("isFlashEnabled").getAsBoolean());
        assertTrue(Projector.prefs().isPanicEnabled() && Projector.prefs().isFlashEnabled());
        Projector.await(() -> device.writes(Const.PANIC_FLASHING_UUID).size() > flashWrites);
        assertArrayEquals(new byte[]{1}, device.value(Const.PANIC_ENABLE_UUID));
        assertArrayEquals(new byte[]{1}, device.value(Const.PANIC_FLASHING_UUID));
        assertEquals(panic.getString(R.string.panic_save_title), text(saved.findViewById(R.id.tv_message_dialog_title)));
        saved.findViewById(R.id.btn_ok).performClick();

        assertTrue(panic.isFinishing());
        // The panic screen's own result code and intent are handed to settings, which must then
        // show the panic state as on.
        shadowOf(settings).receiveResult(opened.intent, shadowOf(panic).getResultCode(), shadowOf(panic).getResultIntent());
        Backend.await(() -> text(settings.findViewById(R.id.tv_panic_button_state)).equals(settings.getString(R.string.on)));
    }

    @Test
    public void aNumberTheServerRejectsIsShownRedWhenTheSettingsOpenAgain() throws Exception {
        Backend.server();
        Backend.signIn("bob@beam.test", "Bob12345!");
        PanicActivity panic = panicScreen();
        // Row 0 gets a number the server rejects and row 1 a valid one.
        recipient(panic, 0).setText("12");
        recipient(panic, 1).setText("+15550100");
        save(panic).findViewById(R.id.btn_ok).performClick();

        PanicActivity again = panicScreen();
        // panicScreen waits only for the sender field, so the recipient rows are awaited
        // separately.
        Backend.await(() -> text(recipient(again, 1)).equals("+15550100"));
        assertEquals("12", text(recipient(again, 0)));
        // getCreatedFromResId gives the drawable resource the background was made from: red for
        // the rejected number, gray for the accepted one.
        assertEquals(R.drawable.bg_edt_red, shadowOf(recipient(again, 0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_edt_gray, shadowOf(recipient(again, 1).getBackground()).getCreatedFromResId());
    }

    @Test
    public void theContactPickerAsksForThePermissionAndFillsTheRowItWasOpenedFrom() throws Exception {
        Backend.server();
        Backend.signIn("carol@beam.test", "Carol123!");
        // Registered under the contacts authority, so the app's contact and phone queries reach
        // the provider above.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        PanicActivity panic = panicScreen();
        RecyclerView rows = panic.findViewById(R.id.rcv_recipients);
        // The add-contact icon of the third row; the picked number must land in this row.
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_add_contact).performClick();

        String tag = "net.ralphpina.permissionsmanager.PermissionsFragment"; // the screen that asks
        // The permission request runs in a fragment added under this tag, so the wait checks that
        // it exists.
        Backend.await(() -> panic.getFragmentManager().findFragmentByTag(tag) != null);
        // The grant is set on the shadow application first, so permission checks after the
        // callback see it as granted. The callback is then delivered by hand, since no system
        // dialog runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        panic.getFragmentManager().findFragmentByTag(tag).onRequestPermissionsResult(0x5EED,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(panic).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());
        // Returns contact 7's URI, the id for which the provider answers with a phone number.
        shadowOf(panic).receiveResult(picker.intent, PanicActivity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Runs main-looper work still queued after the result, so the row is filled before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("+15550199", text(recipient(panic, 2)));
        save(panic);
        assertEquals("+15550199", Projector.api("GET", "api/v1/account/panic").get("recepient3").getAsString());
    }

    @Test
    public void thePanicDeliveredNoticeShowsItsTextIgnoresBackAndClosesOnOkOrClose() throws Exception {
        Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.renderPanicRequestSent(); // the server took the panic the projector sent
        Intent shown = MainScreenTest.started(main, PanicDeliveredActivity.class);

        // The same checks run once for each closing control, each on a fresh notice built from the
        // same intent.
        for (int close : new int[]{R.id.btn_ok, R.id.img_close}) {
            PanicDeliveredActivity notice = Robolectric.buildActivity(PanicDeliveredActivity.class, shown).setup().get();
            assertEquals(Arrays.asList(main.getString(R.string.panic_sent_title), main.getString(R.string.panic_sent_message)),
                    Arrays.asList(text(notice.findViewById(R.id.tv_panic_dialog_title)), text(notice.findViewById(R.id.tv_panic_message))));
            // Back must not close the notice; only OK or the close icon does.
            notice.onBackPressed();
            assertFalse(notice.isFinishing());
            notice.findViewById(close).performClick();
            assertTrue(notice.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

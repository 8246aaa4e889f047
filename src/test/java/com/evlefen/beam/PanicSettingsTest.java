package com.evlefen.beam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evlefen.beam.presentation.panicButton.view.PanicActivity;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;
import com.evlefen.beam.stubs.server.BackendServer;
import com.evlefen.beam.util.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The panic settings screen and the panic delivered notice. */
@RunWith(RobolectricTestRunner.class)
public class PanicSettingsTest {

    @Test
    public void scratch() throws Exception {
        BackendServer server = Backend.server();
        Backend.signIn("alice@beam.test", "Alice123!");
        Projector.api("PUT", "api/v1/account/panic", "{\"messageNote\":\"Help me\",\"username\":\"Alice A\",\"recepient1\":\"+15550100\",\"recepient2\":\"abc\",\"isEnabled\":false,\"isFlashEnabled\":false}");
        BeamDeviceStandIn device = Projector.connect();
        Thread.sleep(500);
        Backend.await(() -> true);
        int flashWrites = device.writes(Const.PANIC_FLASHING_UUID).size();
        System.out.println("FLASH WRITES before " + flashWrites + " discovered " + Projector.sent(com.evlefen.beam.services.BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Backend.await(() -> settings.findViewById(R.id.tv_panic_button_state) != null);
        System.out.println("PANIC ROW " + ((TextView) settings.findViewById(R.id.tv_panic_button_state)).getText());
        settings.findViewById(R.id.tv_panic_button_state).performClick();
        Intent next = shadowOf(settings).getNextStartedActivityForResult().intent;
        System.out.println("NEXT " + next);
        PanicActivity panic = Robolectric.buildActivity(PanicActivity.class, next).setup().get();
        Backend.await(() -> ((EditText) panic.findViewById(R.id.edt_message)).getText().length() > 0);
        RecyclerView rows = panic.findViewById(R.id.rcv_recipients);
        System.out.println("FROM " + ((EditText) panic.findViewById(R.id.edt_from)).getText() + " rows " + rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText e = rows.getChildAt(i).findViewById(R.id.edt_phone_number);
            System.out.println("ROW " + e.getText() + " bg " + shadowOf(e.getBackground()).getCreatedFromResId() + " red " + R.drawable.bg_edt_red);
        }
        ((EditText) ((View) rows.getChildAt(2)).findViewById(R.id.edt_phone_number)).setText("+15550123");
        ((SwitchCompat) panic.findViewById(R.id.sw_enable_panic)).setChecked(true);
        ((SwitchCompat) panic.findViewById(R.id.sw_confirm_flash)).setChecked(true);
        panic.findViewById(R.id.btn_save).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        System.out.println("REQ " + server.requestLines());
        System.out.println("PANIC " + Projector.api("GET", "api/v1/account/panic"));
        Projector.await(() -> device.writes(Const.PANIC_FLASHING_UUID).size() > flashWrites);
        System.out.println("FLASH WRITES after " + device.writes(Const.PANIC_FLASHING_UUID).size());
        System.out.println("DEV enable " + Arrays.toString(device.value(Const.PANIC_ENABLE_UUID)) + " flash " + Arrays.toString(device.value(Const.PANIC_FLASHING_UUID)));
        System.out.println("PREFS " + Projector.prefs().isPanicEnabled() + " " + Projector.prefs().isFlashEnabled());
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_ok).performClick();
        System.out.println("FINISH " + panic.isFinishing() + " result " + shadowOf(panic).getResultCode() + " " + shadowOf(panic).getResultIntent().getExtras());
        shadowOf(settings).receiveResult(next, shadowOf(panic).getResultCode(), shadowOf(panic).getResultIntent());
        Backend.await(() -> true);
        System.out.println("PANIC ROW " + ((TextView) settings.findViewById(R.id.tv_panic_button_state)).getText());
    }
}

package com.evlefen.beam;

import static com.evlefen.beam.Details.caller;
import static com.evlefen.beam.Details.click;
import static com.evlefen.beam.Details.clickInDialog;
import static com.evlefen.beam.Details.dialogText;
import static com.evlefen.beam.Details.newBeam;
import static com.evlefen.beam.Details.open;
import static com.evlefen.beam.Details.settle;
import static com.evlefen.beam.Projector.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CompoundButton;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.presentation.beamDetails.removeContent.view.RemoveBeamActivity;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.services.BluetoothLeService;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.DataTransferSource;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

/** Removing content from the library and the stand-in projector through RemoveBeamActivity. */
@RunWith(RobolectricTestRunner.class)
public class RemoveBeamTest {

    /** The content on the device, as an earlier beaming left it. */
    private static void onDevice(int type, Beam beam) throws InterruptedException {
        // The leaf pairs the transfer type with the beam's id and uuid; the device's content map
        // is keyed by that uuid, as the first test checks.
        ContentLeaf leaf = new ContentLeaf(type, beam.getId(), beam.getUuid());
        leaf.setTransferSource(DataTransferSource.DEFAULT);
        BeamApplication.getLeService().transferContent(leaf);
        // Broadcasts are counted over the whole application, so a second transfer in one test
        // would need a count of two here.
        Projector.await(() -> sent(DataTransferManager.ACTION_BEAM_SENT) == 1);
    }

    /** The remove button of the details screen, and the remove screen it opens once it has read the device. */
    private static RemoveBeamActivity remove(BeamDetailsActivity details) throws InterruptedException {
        // The click only records the start intent; Robolectric does not launch activities, so the
        // remove screen is built by hand from that intent.
        click(details.findViewById(R.id.img_remove));
        RemoveBeamActivity remove = Robolectric.buildActivity(RemoveBeamActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        // Settling lets the device's reply reach the screen before callers read the switch states.
        settle();
        return remove;
    }

    private static boolean enabled(Activity screen, int id) {
        return screen.findViewById(id).isEnabled();
    }

    @Test
    public void anImageIsRemovedFromTheLibraryAndTheDeviceAndTheScreenCloses() throws Exception {
        Accounts owner = Accounts.create("tidy", "Tidy");
        Beam old = newBeam(owner, "Old", "ocean.png", "public");
        owner.signInApp();
        BeamDeviceStandIn device = Projector.connect();
        onDevice(DataTransferManager.TRANSFER_TYPE_SINGLE_BEAM, old);
        BeamDetailsActivity details = open(caller(), c -> BeamDetailsActivity.launch(c, old));

        RemoveBeamActivity remove = remove(details);
        // The title tells content types apart: delete_beam for this image, delete_gif in the GIF
        // test.
        assertEquals(remove.getString(R.string.delete_beam), Details.text(remove, R.id.tv_message_dialog_title));
        assertTrue(enabled(remove, R.id.sw_remove_from_library_and_device));
        ((CompoundButton) remove.findViewById(R.id.sw_remove_from_library_and_device)).setChecked(true);
        click(remove.findViewById(R.id.btn_delete));
        // Because the combined switch is on, the confirmation names both targets, device first,
        // separated by a newline.
        assertTrue(dialogText().contains(remove.getString(R.string.from_device) + "\n" + remove.getString(R.string.from_your_libarary)));
        clickInDialog(R.id.btn_delete);

        // The screen is already finishing right after confirming, before the device's removal
        // broadcast is awaited.
        assertTrue(remove.isFinishing());
        Projector.await(() -> sent(BluetoothLeService.ACTION_BEAM_REMOVED) == 1);
        assertFalse(device.content().containsKey(old.getUuid()));
        // After the removal the server answers a GET on the beam's id with a not-found reply,
        // which shows the library side worked.
        assertTrue(owner.call("GET", "api/v1/beam/" + old.getId(), null).toString().contains("not found"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void aGifIsDeletedBehindAWaitDialogAndTheScreenClosesOnceTheDeviceIsDone() throws Exception {
        Accounts owner = Accounts.create("loops", "Loops");
        Beam loop = newBeam(owner, "Loop", "spinner.gif", "public");
        owner.signInApp();
        BeamDeviceStandIn device = Projector.connect();
        onDevice(DataTransferManager.TRANSFER_TYPE_GIF, loop);
        // Here the details screen is opened from a real main screen rather than the plain caller
        // used elsewhere.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BeamDetailsActivity details = open(main, c -> BeamDetailsActivity.launch(c, loop));

        RemoveBeamActivity remove = remove(details);
        assertEquals(remove.getString(R.string.delete_gif), Details.text(remove, R.id.tv_message_dialog_title));
        ((CompoundButton) remove.findViewById(R.id.sw_remove_from_device)).setChecked(true);
        click(remove.findViewById(R.id.btn_delete));
        clickInDialog(R.id.btn_delete);

        // For a GIF the service broadcasts a removing-start action, not the removed action seen
        // for images.
        Projector.await(() -> sent(BluetoothLeService.ACTION_GIF_REMOVING_START) == 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialogText().contains("the GIF is deleted"));
        // The device is already empty while the wait dialog still shows.
        assertTrue(device.content().isEmpty());
        // Advancing looper time by 7200 ms lets the dialog's timed dismissal run; only after this
        // are the dialog and details screen closed.
        shadowOf(Looper.getMainLooper()).idleFor(7200, TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(details.isFinishing());
    }

    @Test
    public void contentTheDeviceDoesNotHoldCanOnlyBeRemovedFromTheLibrary() throws Exception {
        Accounts owner = Accounts.create("kept", "Kept");
        Beam kept = newBeam(owner, "Kept", "forest.png", "public");
        owner.signInApp();
        // The device is linked but nothing is transferred, so it holds none of this beam.
        Projector.connect();
        BeamDetailsActivity details = open(caller(), c -> BeamDetailsActivity.launch(c, kept));

        RemoveBeamActivity remove = remove(details);

        assertTrue(enabled(remove, R.id.sw_remove_from_library));
        assertFalse(enabled(remove, R.id.sw_remove_from_device));
        assertFalse(enabled(remove, R.id.sw_remove_from_library_and_device));
    }
}

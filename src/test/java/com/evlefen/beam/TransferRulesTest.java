/*
 * Checks the byte-level rules the device transfer code relies on, mostly against a connected
 * BeamDeviceStandIn. Fixed byte arrays pin the layout of each control message and of the CRC; an
 * upload through SlotUploadHelper shows the segment offsets; queued requests show the order and
 * spacing the request queue keeps on the main looper; and a firmware version gates GIFs in
 * slideshows. Most assertions compare the device's recorded writes, read back with le.
 */
package com.evlefen.beam;

import static com.evlefen.beam.Projector.await;
import static com.evlefen.beam.Projector.prefs;
import static com.evlefen.beam.Projector.sent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evlefen.beam.services.BluetoothLeService;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.datatransfer.crc.CRC32;
import com.evlefen.beam.services.datatransfer.message.FrameStartMessage;
import com.evlefen.beam.services.datatransfer.message.SegmentEndMessage;
import com.evlefen.beam.services.datatransfer.message.SegmentStartMessage;
import com.evlefen.beam.services.datatransfer.message.TransferEndMessage;
import com.evlefen.beam.services.datatransfer.message.TransferStartMessage;
import com.evlefen.beam.services.datatransfer.message.VerifyRegionMessage;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;
import com.evlefen.beam.services.datatransfer.upload.helper.SlotUploadHelper;
import com.evlefen.beam.stubs.device.BeamDeviceStandIn;
import com.evlefen.beam.util.Const;
import com.evlefen.beam.util.VersionComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The rules the device jobs rest on: message framing, the CRC, segments, the request queue and the version gates. */
@RunWith(RobolectricTestRunner.class)
public class TransferRulesTest {

    private static byte[] bytes(int... values) {
        // Each int is narrowed to its low byte, so 0xE8 becomes -24 in the array.
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void controlMessagesAreFramedLittleEndian() {
        long uuid = 0x0102030405060708L;
        // Start message: type 1, the given byte 3, the size 16 as a four-byte little-endian int,
        // then the eight bytes of the uuid lowest first.
        assertArrayEquals(bytes(1, 3, 0x10, 0, 0, 0, 8, 7, 6, 5, 4, 3, 2, 1),
                new TransferStartMessage((byte) 3, 16, uuid).getResult());
        // a GIF frame: jpeg size 1000, frame 2, 130 ms sent in tens of ms
        assertArrayEquals(bytes(1, 1, 0xE8, 0x03, 0, 0, 8, 7, 6, 5, 4, 3, 2, 1, 2, 13, 0),
                new FrameStartMessage((byte) 1, 1000, uuid, 2, 130).getResult());
        // 4096 is 0x00001000, so its little-endian bytes 00 10 00 00 follow type 2.
        assertArrayEquals(bytes(2, 0, 0x10, 0, 0), new SegmentStartMessage(4096).getResult());
        byte[] word = bytes(0x78, 0x56, 0x34, 0x12);
        // The segment end carries type 3 and the CRC of the word, 0xDF8A8A2B, lowest byte first.
        assertArrayEquals(bytes(3, 0x2B, 0x8A, 0x8A, 0xDF), new SegmentEndMessage(word).getResult());
        // The region check carries type 4, four zero bytes, the length 4 as a little-endian int
        // and the same CRC.
        assertArrayEquals(bytes(4, 0, 0, 0, 0, 4, 0, 0, 0, 0x2B, 0x8A, 0x8A, 0xDF), new VerifyRegionMessage(4, word).getResult());
        assertArrayEquals(bytes(5), new TransferEndMessage().setDefault().getResult());
        assertArrayEquals(bytes(5, 3), new TransferEndMessage().setTypeGif().getResult());
    }

    @Test
    public void theCrcIsTheStm32OneOverLittleEndianWordsZeroPadded() {
        // STM32's CRC unit gives 0xDF8A8A2B for the word 0x12345678
        assertEquals(0xDF8A8A2BL, CRC32.crc32(bytes(0x78, 0x56, 0x34, 0x12)));
        assertEquals(0xAFF19057L, CRC32.crc32("123456789".getBytes(StandardCharsets.US_ASCII)));
        // Five bytes give the same CRC as those bytes padded with three zeros to two full words.
        assertEquals(CRC32.crc32(bytes(1, 2, 3, 4, 5, 0, 0, 0)), CRC32.crc32(bytes(1, 2, 3, 4, 5)));
    }

    /**
     * Reads size bytes from offset as an unsigned little-endian number, so 00 10 00 00 gives 4096;
     * the 0xff mask stops bytes above 0x7F from sign-extending.
     */
    private static long le(byte[] value, int offset, int size) {
        long out = 0;
        for (int i = 0; i < size; i++) {
            out |= (value[offset + i] & 0xffL) << (8 * i);
        }
        return out;
    }

    @Test
    public void anImageGoesOutInSegmentsAtTheOffsetsAlreadySentWithTheirCrcs() throws Exception {
        BeamDeviceStandIn device = Projector.connect();
        // 8242 bytes: two full 4096-byte segments and a last one of 50.
        byte[] image = new byte[2 * 4096 + 50];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 7);
        }
        boolean[] ended = {false};
        SlotUploadHelper slots = new SlotUploadHelper(
                BeamApplication.getInstance().getDataTransferManager().getDataTransferHelper(),
                new SlotUploadHelper.SlotUploadListener() {
                    @Override
                    public void onEndSlotTransfer() {
                        ended[0] = true;
                    }

                    @Override
                    public void onFailure(int status, String message) {
                        // A reported failure throws an AssertionError carrying its message.
                        throw new AssertionError(message);
                    }
                });
        slots.setData((byte) Const.DTFT_SINGLE, image.length, 42L, image);
        slots.start();
        await(() -> ended[0]);

        List<Long> offsets = new ArrayList<>();
        for (byte[] control : device.writes(Const.DATA_CONTROL_UUID)) {
            // Type byte 2 marks a segment start, whose next four bytes hold the offset.
            if (control[0] == 2) {
                offsets.add(le(control, 1, 4));
            }
        }
        assertEquals("[0, 4096, 8192]", offsets.toString());
        // The device's error list must stay empty; its text becomes the failure message.
        assertTrue(device.errors().toString(), device.errors().isEmpty());
    }

    @Test
    public void theQueueRunsOneRequestAtATimeMostUrgentFirstAndDropsRepeats() throws Exception {
        BeamDeviceStandIn device = Projector.connect();
        DataTransferManager transfers = BeamApplication.getInstance().getDataTransferManager();

        BeamApplication.getLeService().removeContent(new ContentLeaf(1, 1, 501));
        transfers.changeScreenBrightnessAsQueue(10);
        BeamApplication.getLeService().readDeviceContent(false);
        BeamApplication.getLeService().removeContent(new ContentLeaf(1, 2, 502));
        transfers.changeScreenBrightnessAsQueue(10);
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first removal has been written, because each request holds the queue.
        assertEquals(1, device.writes(Const.REMOVE_BEAM_UUID).size());

        // each removal and setting holds the queue for 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        // The second removal goes ahead of the brightness request queued before it, and its
        // eight-byte little-endian id is 502.
        assertEquals(502, le(device.writes(Const.REMOVE_BEAM_UUID).get(1), 0, 8));
        assertEquals(0, device.writes(Const.BRIGHTNESS_UUID).size());
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertEquals(1, device.writes(Const.BRIGHTNESS_UUID).size());
        // The content read, queued before the second removal, still waits behind the brightness
        // setting.
        assertEquals(0, sent("ACTION_CONTENT_IDS"));
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        await(() -> sent("ACTION_CONTENT_IDS") == 1);
        // Still one brightness write: the second, identical brightness request was dropped.
        assertEquals(1, device.writes(Const.BRIGHTNESS_UUID).size());
    }

    @Test
    public void aGifInASlideshowNeedsFirmware142AndTheQueueGoesOnWithout() throws Exception {
        BeamDeviceStandIn device = BeamDeviceStandIn.install(org.robolectric.RuntimeEnvironment.getApplication());
        device.setFirmware("1.4.1");
        Projector.connect();
        // Firmware 1.4.1 is below the gate.
        assertFalse(VersionComparator.checkSupportGifInSlideShow(prefs()));
        prefs().setFWVersion("1.10");
        // 1.10 passes, so versions are compared part by part as numbers, 10 after 4, not as text.
        assertTrue(VersionComparator.checkSupportGifInSlideShow(prefs()));
        // Set back so the transfer below meets the gate.
        prefs().setFWVersion("1.4.1");

        ContentNode slideshow = new ContentNode(9, 901, 10);
        slideshow.addLeaf(new ContentLeaf(3, 3, 903));
        BeamApplication.getLeService().transferContent(slideshow);
        await(() -> sent(DataTransferManager.ACTION_UPGRADE_SLIDESHOW_GIF) == 1);
        // The refused slideshow leaves nothing beaming.
        assertFalse(BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow());

        BeamApplication.getLeService().readDeviceContent(false);
        // The next request still runs, so the refusal did not stall the queue.
        await(() -> sent("ACTION_CONTENT_IDS") == 1);
    }
}

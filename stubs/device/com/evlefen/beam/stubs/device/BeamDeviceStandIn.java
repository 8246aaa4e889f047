// Stand-in for the Beam projector device, used by the tests and the start command.
package com.evlefen.beam.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evlefen.beam.services.datatransfer.crc.CRC32;
import com.evlefen.beam.util.Const;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner.ScanParams;
import org.robolectric.shadows.ShadowBluetoothManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The projector as the app meets it, under Robolectric's Bluetooth shadows: it advertises as
 * {@link #NAME} to every LE scan, offers the GATT layout of util.Const, and answers on the main
 * looper, as a phone's stack does: every write acknowledged with GATT_SUCCESS, every read answered
 * from what was written to it or from its state. It keeps the content sent over the app's transfer
 * protocol (segment and image CRCs checked with the app's own CRC32), removes and activates it by
 * id, erases on 0xDE to BRIGHTNESS (then drops the link), and notifies its panic button and battery
 * once the app enabled them through their CCCDs. Links answer only while it is in range.
 */
public final class BeamDeviceStandIn {

    public static final String ADDRESS = "C0:FF:EE:00:BE:42";
    public static final String NAME = "BEAM_0042";

    public enum Kind { IMAGE, GIF, SLIDESHOW }

    /** One entity the device holds: an image, a GIF (frames and their durations) or a slide show. */
    public static final class Content {
        public final Kind kind;
        public byte[] image;
        public final List<byte[]> frames = new ArrayList<>();
        public final List<Integer> frameDurationsMs = new ArrayList<>();
        public final List<Long> imageIds = new ArrayList<>();
        public int intervalSeconds;
        public long chargingBeamId;

        Content(Kind kind) {
            this.kind = kind;
        }
    }

    /** Services with their characteristics, as the app looks them up. */
    private static final String[][] LAYOUT = {
            {Const.BEAM_SETTINGS_UUID, Const.BRIGHTNESS_UUID, Const.AUTO_ADJUST_UUID, Const.BUTTON_DIM_LEVEL_UUID,
                    Const.AUTO_DIM_UUID, Const.AUTO_OFF_UUID, Const.FREE_SPACE_UUID, Const.CONFIG_ID_UUID,
                    Const.PANIC_ENABLE_UUID, Const.BOND_RESET_UUID, Const.ACTIVATE_ENTITY_UUID,
                    Const.EXPRESSION_INTERVAL_UUID, Const.IDLE_SECONDS_UUID, Const.ACTIVE_ID_UUID},
            {Const.STATIC_SERVICE_UUID, Const.REMOVE_BEAM_UUID, Const.BEAMS_COUNT_UUID, Const.BEAM_INDEX_UUID,
                    Const.BEAM_ID_AT_INDEX_UUID},
            {Const.SLIDE_SHOW_SERVICE_UUID, Const.SLIDE_REMOVE_UUID, Const.SLIDE_SHOW_UNIQUE_ID_UUID,
                    Const.SLIDE_SHOW_IMAGE_INDEX_UUID, Const.SLIDE_SHOW_IMAGE_ID_UUID, Const.SLIDE_SHOW_INSTANCES_UUID,
                    Const.SLIDE_SHOW_INSTANCES_IDLE_UUID, Const.SLIDE_SHOW_EXPRESION_INTERVAL_UUID,
                    Const.SLIDE_SHOW_CHARGING_BEAM_UUID, Const.SLIDE_SHOW_SET_MODE_UUID},
            {Const.GIF_SERVICE_UUID, Const.DELETE_GIF_UUID, Const.GIF_ID_UUID, Const.GIF_COUNT_UUID,
                    Const.GIF_INSTANCE_INDEX_UUID, Const.FRAME_COUNT_UUID},
            {Const.DATA_TRANSFER_SERVICE_UUID, Const.DATA_CONTROL_UUID, Const.DATA_TRANSFER_UUID, Const.SEGMENT_SIZE_UUID},
            {Const.PANIC_BUTTON_SERVICE_UUID, Const.PANIC_FLASHING_UUID, Const.PANIC_DELIVERED_UUID, Const.PANIC_ACTIVATE_UUID},
            {Const.BATTERY_SERVICE_UUID, Const.BATTERY_LEVEL_UUID},
            {Const.DEVICE_INFO_UUID, Const.SERIAL_NUMBER_UUID, Const.FIRMWARE_REVISION_UUID},
    };

    /** The characteristics that notify, with their CCCD. */
    private static final String[][] CCCDS = {
            {Const.DATA_CONTROL_UUID, Const.DATA_CONTROL_DESCRIPTOR_UUID},
            {Const.PANIC_ACTIVATE_UUID, Const.PANIC_ACTIVATE_DESCRIPTOR_UUID},
            {Const.BATTERY_LEVEL_UUID, Const.BATTERY_LEVEL_DESCRIPTOR_UUID},
    };

    private static BeamDeviceStandIn current;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothManager manager;
    private final BluetoothDevice device;
    private final Map<UUID, byte[]> values = new HashMap<>();
    private final Map<UUID, List<byte[]>> writes = new HashMap<>();
    private final Set<UUID> notifying = new HashSet<>();
    private final Map<Long, Content> content = new LinkedHashMap<>();
    private final List<String> errors = new ArrayList<>();
    private Link link;
    private boolean inRange = true;
    private int capacity = 50;
    private long activeId;
    private int beamSlot, slideSlot, gifSlot, slideImage;
    private Content slideshow;
    // The transfer in progress.
    private long uuid;
    private boolean failed;
    private ByteArrayOutputStream image, segment;
    private Content gif;
    private int frameDurationMs;

    /**
     * Puts the device in range of the phone (whose adapter is switched on, with LE): scans find it
     * and connectGatt to its address reaches it. Returns the device already installed in this test.
     */
    public static synchronized BeamDeviceStandIn install(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager.getAdapter();
        if (current != null && current.device == adapter.getRemoteDevice(ADDRESS)) {
            return current;
        }
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter).setEnabled(true);
        current = new BeamDeviceStandIn(manager, adapter);
        return current;
    }

    private BeamDeviceStandIn(BluetoothManager manager, BluetoothAdapter adapter) {
        this.manager = manager;
        device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(NAME);
        shadow.setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadow.setGattConnectionInterceptor(this::connecting);
        put(Const.BRIGHTNESS_UUID, 80, 1);
        put(Const.AUTO_ADJUST_UUID, 1, 1);
        put(Const.BUTTON_DIM_LEVEL_UUID, 30, 1);
        put(Const.AUTO_DIM_UUID, 300, 2);
        put(Const.AUTO_OFF_UUID, 600, 2);
        put(Const.CONFIG_ID_UUID, 0, 4);
        put(Const.SEGMENT_SIZE_UUID, 4096, 4);
        put(Const.BATTERY_LEVEL_UUID, 87, 1);
        values.put(UUID.fromString(Const.SERIAL_NUMBER_UUID), "BM0042".getBytes(StandardCharsets.UTF_8));
        setFirmware("1.4.2");
        // Advertising, every half second: each LE scan running gets this device's scan result.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (current != BeamDeviceStandIn.this) {
                    return;
                }
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (inRange && scanner != null) {
                    // Every scan result has a fixed RSSI of -58 and no scan record, so no
                    // advertised name or service data reaches the app. On a phone, each result
                    // carries the received advertisement and a measured signal strength.
                    ScanResult result = new ScanResult(device, null, -58, SystemClock.elapsedRealtimeNanos());
                    // Each active scan gets the result, whatever its filters and settings, and
                    // always as CALLBACK_TYPE_ALL_MATCHES. A phone's LE scanner reports only
                    // devices that match a scan's filters, with the callback type that scan asked
                    // for.
                    for (ScanParams scan : new ArrayList<>(shadowOf(scanner).getActiveScans())) {
                        if (scan.scanCallback() != null) {
                            scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                        }
                    }
                }
                main.postDelayed(this, 500);
            }
        });
    }

    // ------------------------------------------------------------------ the tests' side

    public BluetoothDevice device() {
        return device;
    }

    public synchronized boolean isConnected() {
        return link != null;
    }

    /** Content held, by uuid, in the order it arrived. */
    public synchronized Map<Long, Content> content() {
        return new LinkedHashMap<>(content);
    }

    /** The value a read of this characteristic answers now. */
    public synchronized byte[] value(String characteristicUuid) {
        return read(UUID.fromString(characteristicUuid));
    }

    /** Every value written to this characteristic (DATA_TRANSFER chunks are not kept). */
    public synchronized List<byte[]> writes(String characteristicUuid) {
        List<byte[]> written = writes.get(UUID.fromString(characteristicUuid));
        return written == null ? new ArrayList<>() : new ArrayList<>(written);
    }

    public synchronized boolean isNotifying(String characteristicUuid) {
        return notifying.contains(UUID.fromString(characteristicUuid));
    }

    /** Id of the content shown, 0 for none. */
    public synchronized long activeId() {
        return activeId;
    }

    /** Transfers refused: wrong offsets, CRCs or sizes. */
    public synchronized List<String> errors() {
        return new ArrayList<>(errors);
    }

    public synchronized void setBattery(int percent) {
        put(Const.BATTERY_LEVEL_UUID, percent, 1);
        notify(Const.BATTERY_LEVEL_UUID, values.get(UUID.fromString(Const.BATTERY_LEVEL_UUID)));
    }

    /** Free image slots now (a GIF takes one per frame). */
    public synchronized void setFreeSpace(int slots) {
        capacity = slots + used();
    }

    public synchronized void setFirmware(String revision) {
        values.put(UUID.fromString(Const.FIRMWARE_REVISION_UUID), revision.getBytes(StandardCharsets.UTF_8));
    }

    /** Out of range, connection attempts stay pending and scans find nothing. */
    public synchronized void setInRange(boolean inRange) {
        this.inRange = inRange;
    }

    /** Presses the panic button; false when the app has not enabled its notification. */
    public synchronized boolean pressPanic() {
        return notify(Const.PANIC_ACTIVATE_UUID, new byte[]{1});
    }

    /** Link loss: the app is told the link dropped. */
    public synchronized void disconnect() {
        if (link != null) {
            shadowOf(link.gatt).notifyDisconnection(ADDRESS);
        }
    }

    // ------------------------------------------------------------------ the link

    private synchronized void connecting(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        shadow.setGattCallback(new Link(gatt, shadow.getGattCallback()));
        for (BluetoothGattService service : services()) {
            shadow.addDiscoverableService(service);
        }
        if (inRange) {
            // Out of range, the attempt gets no callback at all and stays pending. On a phone, a
            // direct connectGatt that cannot reach the device ends with a state change that
            // carries an error status.
            shadow.notifyConnection(ADDRESS);
        }
    }

    /** The device's end of one link: it sees the app's operations and answers the app's callback. */
    private final class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        /**
         * As a stack does: later, on the main thread, and never to a closed client (nor to the
         * app of an earlier test, whose timers may still be running).
         */
        void answer(Runnable callback) {
            main.post(() -> {
                if (current == BeamDeviceStandIn.this && !shadowOf(gatt).isClosed()) {
                    callback.run();
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            synchronized (BeamDeviceStandIn.this) {
                if (newState == BluetoothProfile.STATE_CONNECTED || link == this) {
                    // BluetoothManager lists the device as connected while a link is up.
                    List<?> listed = ReflectionHelpers.getStaticField(ShadowBluetoothManager.class, "bleDevices");
                    listed.removeIf(d -> device.equals(ReflectionHelpers.callInstanceMethod(d, "device")));
                    link = newState == BluetoothProfile.STATE_CONNECTED ? this : null;
                    notifying.clear();
                }
                if (link == this) {
                    shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);
                    shadowOf(manager).addDevice(BluetoothProfile.GATT_SERVER, BluetoothProfile.STATE_CONNECTED, device);
                }
            }
            answer(() -> app.onConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            answer(() -> app.onServicesDiscovered(gatt, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BeamDeviceStandIn.this) {
                if (link != this) {
                    return;
                }
                byte[] value = characteristic.getValue().clone();
                // The app is always told GATT_SUCCESS, whatever status the shadow passed in and
                // whatever value was written. On a phone, the callback gets the status the stack
                // received from the device.
                answer(() -> app.onCharacteristicWrite(gatt, characteristic, BluetoothGatt.GATT_SUCCESS));
                written(characteristic.getUuid(), value);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BeamDeviceStandIn.this) {
                if (link != this) {
                    return;
                }
                byte[] value = read(characteristic.getUuid());
                answer(() -> {
                    characteristic.setValue(value);
                    // The read always reports GATT_SUCCESS, whatever the incoming status. A phone
                    // passes on the status of the device's answer.
                    app.onCharacteristicRead(gatt, characteristic, value, BluetoothGatt.GATT_SUCCESS);
                });
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            synchronized (BeamDeviceStandIn.this) {
                if (link != this) {
                    return;
                }
                UUID characteristic = descriptor.getCharacteristic().getUuid();
                if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                    notifying.add(characteristic);
                } else {
                    notifying.remove(characteristic);
                }
                // The descriptor write always reports GATT_SUCCESS, whatever value or status came
                // in. On a phone, the reported status is the one the device or stack gave.
                answer(() -> app.onDescriptorWrite(gatt, descriptor, BluetoothGatt.GATT_SUCCESS));
            }
        }
    }

    private boolean notify(String characteristicUuid, byte[] value) {
        UUID id = UUID.fromString(characteristicUuid);
        Link current = link;
        if (current == null || !notifying.contains(id)) {
            return false;
        }
        for (BluetoothGattService service : current.gatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(id);
            if (characteristic != null) {
                current.answer(() -> {
                    characteristic.setValue(value);
                    current.app.onCharacteristicChanged(current.gatt, characteristic, value);
                });
                return true;
            }
        }
        return false;
    }

    private List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        for (String[] row : LAYOUT) {
            BluetoothGattService service = new BluetoothGattService(UUID.fromString(row[0]),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            for (int i = 1; i < row.length; i++) {
                BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(row[i]),
                        BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                        BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
                // The shadow passes a read on only when the characteristic holds a value: the
                // client starts with the device's, as if read once.
                characteristic.setValue(read(characteristic.getUuid()));
                for (String[] cccd : CCCDS) {
                    if (cccd[0].equals(row[i])) {
                        characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(cccd[1]),
                                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
                    }
                }
                service.addCharacteristic(characteristic);
            }
            services.add(service);
        }
        return services;
    }

    // ------------------------------------------------------------------ the device's logic

    private byte[] read(UUID id) {
        switch (id.toString()) {
            case Const.FREE_SPACE_UUID:
                return bytes(Math.max(0, capacity - used()), 1);
            case Const.BEAMS_COUNT_UUID:
                return bytes(ids(Kind.IMAGE).size(), 1);
            case Const.BEAM_ID_AT_INDEX_UUID:
                return idAt(Kind.IMAGE, beamSlot);
            case Const.SLIDE_SHOW_INSTANCES_UUID:
                return bytes(ids(Kind.SLIDESHOW).size(), 1);
            case Const.SLIDE_SHOW_UNIQUE_ID_UUID:
                return idAt(Kind.SLIDESHOW, slideSlot);
            case Const.GIF_COUNT_UUID:
                return bytes(ids(Kind.GIF).size(), 1);
            case Const.GIF_ID_UUID:
                return idAt(Kind.GIF, gifSlot);
            default:
                byte[] value = values.get(id);
                return value == null ? new byte[]{0} : value.clone();
        }
    }

    private void written(UUID id, byte[] v) {
        if (!id.toString().equals(Const.DATA_TRANSFER_UUID)) {
            writes.computeIfAbsent(id, k -> new ArrayList<>()).add(v);
        }
        switch (id.toString()) {
            case Const.DATA_CONTROL_UUID:
                control(v);
                return;
            case Const.DATA_TRANSFER_UUID:
                if (segment != null) {
                    segment.write(v, 0, v.length);
                }
                return;
            case Const.BRIGHTNESS_UUID:
                if (v.length == 1 && (v[0] & 0xff) == 0xDE) {
                    content.clear();
                    activeId = 0;
                    put(Const.CONFIG_ID_UUID, 0, 4);
                    main.post(this::disconnect);
                    return;
                }
                break;
            case Const.BOND_RESET_UUID:
            case Const.GIF_ID_UUID:
                return;
            case Const.ACTIVATE_ENTITY_UUID:
                if (content.containsKey(le(v, 0, 8))) {
                    activeId = le(v, 0, 8);
                }
                return;
            case Const.REMOVE_BEAM_UUID:
                remove(le(v, 0, 8), Kind.IMAGE);
                return;
            case Const.SLIDE_REMOVE_UUID:
                remove(le(v, 0, 8), Kind.SLIDESHOW);
                return;
            case Const.DELETE_GIF_UUID:
                remove(le(v, 0, 8), Kind.GIF);
                return;
            case Const.BEAM_INDEX_UUID:
                beamSlot = v[0] & 0xff;
                return;
            case Const.SLIDE_SHOW_INSTANCES_IDLE_UUID:
                slideSlot = v[0] & 0xff;
                return;
            case Const.GIF_INSTANCE_INDEX_UUID:
                gifSlot = v[0] & 0xff;
                return;
            case Const.SLIDE_SHOW_UNIQUE_ID_UUID:
                if (slideshow == null || content.get(le(v, 0, 8)) != slideshow) {
                    slideshow = new Content(Kind.SLIDESHOW);
                    content.put(le(v, 0, 8), slideshow);
                }
                return;
            case Const.SLIDE_SHOW_IMAGE_INDEX_UUID:
                slideImage = v[0] & 0xff;
                return;
            case Const.SLIDE_SHOW_IMAGE_ID_UUID:
                while (slideshow != null && slideshow.imageIds.size() <= slideImage) {
                    slideshow.imageIds.add(0L);
                }
                if (slideshow != null) {
                    slideshow.imageIds.set(slideImage, le(v, 0, 8));
                }
                return;
            case Const.SLIDE_SHOW_EXPRESION_INTERVAL_UUID:
                if (slideshow != null) {
                    slideshow.intervalSeconds = (int) le(v, 0, 2);
                }
                return;
            case Const.SLIDE_SHOW_CHARGING_BEAM_UUID:
                if (slideshow != null) {
                    slideshow.chargingBeamId = le(v, 0, 8);
                }
                return;
        }
        // Settings, CONFIG_ID, panic flags, FRAME_COUNT: read back as written.
        values.put(id, v);
    }

    /** DATA_CONTROL messages (services.md §3); multi-byte fields little-endian. */
    private void control(byte[] v) {
        switch (v[0]) {
            case 6: // RequestStart
                gif = null;
                image = null;
                segment = null;
                failed = false;
                break;
            case 1:
                if (v.length >= 17) { // FrameStart: 01 01 jpegSize(4) uuid(8) frameIndex(1) durationMs/10(2)
                    if (gif == null || le(v, 6, 8) != uuid) {
                        fail("frame of no GIF started: " + le(v, 6, 8));
                    }
                    frameDurationMs = (int) le(v, 15, 2) * 10;
                } else { // TransferStart: 01 type size(4) uuid(8); a GIF (type 3) gives its frame count
                    uuid = le(v, 6, 8);
                    failed = false;
                    gif = v[1] == 3 ? new Content(Kind.GIF) : null;
                }
                image = new ByteArrayOutputStream();
                segment = null;
                break;
            case 2: // SegmentStart: offset = bytes already sent
                if (image == null || le(v, 1, 4) != image.size()) {
                    fail("segment at " + le(v, 1, 4) + " of " + uuid);
                }
                segment = new ByteArrayOutputStream();
                break;
            case 3: // SegmentEnd: CRC of the segment
                byte[] part = segment == null ? new byte[0] : segment.toByteArray();
                if (le(v, 1, 4) != CRC32.crc32(part)) {
                    fail("segment CRC of " + uuid);
                } else if (image != null) {
                    image.write(part, 0, part.length);
                }
                segment = null;
                break;
            case 4: // VerifyRegion: 04 00000000 size(4) crc(4)
                byte[] whole = image == null ? new byte[0] : image.toByteArray();
                if (le(v, 5, 4) != whole.length || le(v, 9, 4) != CRC32.crc32(whole)) {
                    fail("image size or CRC of " + uuid);
                }
                break;
            case 5: // TransferEnd: an image or slide, a GIF frame, or (05 03) the whole GIF
                if (v.length > 1 && v[1] == 3) {
                    if (gif != null && !failed) {
                        content.put(uuid, gif);
                    }
                    gif = null;
                } else if (image != null && !failed) {
                    if (gif != null) {
                        gif.frames.add(image.toByteArray());
                        gif.frameDurationsMs.add(frameDurationMs);
                    } else {
                        Content single = new Content(Kind.IMAGE);
                        single.image = image.toByteArray();
                        content.put(uuid, single);
                    }
                }
                image = null;
                break;
        }
    }

    private void fail(String error) {
        failed = true;
        errors.add(error);
    }

    private void remove(long id, Kind kind) {
        Content held = content.get(id);
        if (held != null && held.kind == kind) {
            content.remove(id);
            if (activeId == id) {
                activeId = 0;
            }
        }
    }

    private int used() {
        int slots = 0;
        for (Content held : content.values()) {
            slots += held.kind == Kind.IMAGE ? 1 : held.frames.size();
        }
        return slots;
    }

    private List<Long> ids(Kind kind) {
        List<Long> ids = new ArrayList<>();
        for (Map.Entry<Long, Content> held : content.entrySet()) {
            if (held.getValue().kind == kind) {
                ids.add(held.getKey());
            }
        }
        return ids;
    }

    /** The id in a slot as uint32; an empty slot reads 0xFFFFFFFF. */
    private byte[] idAt(Kind kind, int slot) {
        List<Long> ids = ids(kind);
        return bytes(slot < ids.size() ? ids.get(slot) : 0xFFFFFFFFL, 4);
    }

    private void put(String characteristicUuid, long value, int size) {
        values.put(UUID.fromString(characteristicUuid), bytes(value, size));
    }

    private static byte[] bytes(long value, int size) {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (value >>> (8 * i));
        }
        return bytes;
    }

    private static long le(byte[] v, int offset, int size) {
        long value = 0;
        for (int i = 0; i < size && offset + i < v.length; i++) {
            value |= (v[offset + i] & 0xffL) << (8 * i);
        }
        return value;
    }
}

/*
 * Holds shared constants: a main-thread Executor, the server override lookup, the broadcast
 * permission, GATT service, characteristic and descriptor UUID strings, device storage limits and
 * image sizes.
 */
package com.evlefen.beam.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * GATT UUIDs of the Beam device (custom ones share one suffix), image sizes and device limits.
 */
public class Const {

    /** Retrofit callbacks run on the main thread, which the views and the bus expect. */
    public static final Executor MAIN_THREAD = command -> new Handler(Looper.getMainLooper()).post(command);

    /** The "beam.server" setting: when it is set, every client talks to that server instead of its host. */
    public static String serverUrl(String host) {
        // The property is read on every call, so a change applies to clients built afterwards. If
        // the property is not set, host is returned unchanged.
        return System.getProperty("beam.server", host);
    }

    /** The signature permission that receivers of the app's own broadcasts require of senders. */
    public static final String BROADCAST_PERMISSION = "com.evlefen.beam.permission.BROADCAST";

    /**
     * In each block, the first constant is a service UUID, followed by the characteristic UUIDs
     * that share its prefix.
     */
    public static final String BEAM_SETTINGS_UUID = "42451000-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String BRIGHTNESS_UUID = "42451001-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String AUTO_ADJUST_UUID = "42451002-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String BUTTON_DIM_LEVEL_UUID = "42451003-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String AUTO_DIM_UUID = "42451004-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String AUTO_OFF_UUID = "42451005-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String FREE_SPACE_UUID = "42451006-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String CONFIG_ID_UUID = "42451007-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String PANIC_ENABLE_UUID = "42451008-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String BOND_RESET_UUID = "42451009-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String ACTIVATE_ENTITY_UUID = "4245100a-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String EXPRESSION_INTERVAL_UUID = "4245100b-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String IDLE_SECONDS_UUID = "4245100c-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String ACTIVE_ID_UUID = "4245100d-5a3c-4e1b-9d27-6f8e0c4b1a2d";

    /**
     * Service for the stored beams: counting, indexing, looking up ids and removing.
     */
    public static final String STATIC_SERVICE_UUID = "42452000-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String REMOVE_BEAM_UUID = "42452001-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String BEAMS_COUNT_UUID = "42452002-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String BEAM_INDEX_UUID = "42452003-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String BEAM_ID_AT_INDEX_UUID = "42452004-5a3c-4e1b-9d27-6f8e0c4b1a2d";

    /**
     * Service for the slideshows stored on the device.
     */
    public static final String SLIDE_SHOW_SERVICE_UUID = "42453000-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String SLIDE_REMOVE_UUID = "42453001-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String SLIDE_SHOW_UNIQUE_ID_UUID = "42453002-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String SLIDE_SHOW_IMAGE_INDEX_UUID = "42453003-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String SLIDE_SHOW_IMAGE_ID_UUID = "42453004-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String SLIDE_SHOW_INSTANCES_UUID = "42453005-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String SLIDE_SHOW_INSTANCES_IDLE_UUID = "42453006-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String SLIDE_SHOW_EXPRESION_INTERVAL_UUID = "42453007-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String SLIDE_SHOW_CHARGING_BEAM_UUID = "42453008-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String SLIDE_SHOW_SET_MODE_UUID = "42453009-5a3c-4e1b-9d27-6f8e0c4b1a2d";

    /**
     * Service for the GIFs stored on the device.
     */
    public static final String GIF_SERVICE_UUID = "42454000-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String DELETE_GIF_UUID = "42454001-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String GIF_ID_UUID = "42454002-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String GIF_COUNT_UUID = "42454003-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String GIF_INSTANCE_INDEX_UUID = "42454004-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String FRAME_COUNT_UUID = "42454005-5a3c-4e1b-9d27-6f8e0c4b1a2d";

    /**
     * Service for bulk data transfer: control, data and segment size characteristics.
     */
    public static final String DATA_TRANSFER_SERVICE_UUID = "42455000-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String DATA_CONTROL_UUID = "42455001-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String DATA_TRANSFER_UUID = "42455002-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String SEGMENT_SIZE_UUID = "42455003-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    /**
     * Descriptors have their own UUIDs, separate from the characteristic UUIDs they belong to.
     */
    public static final String DATA_CONTROL_DESCRIPTOR_UUID = "42455101-5a3c-4e1b-9d27-6f8e0c4b1a2d";

    /**
     * Service for the panic button: flashing, delivery and activation.
     */
    public static final String PANIC_BUTTON_SERVICE_UUID = "42456000-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String PANIC_FLASHING_UUID = "42456001-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String PANIC_DELIVERED_UUID = "42456002-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String PANIC_ACTIVATE_UUID = "42456003-5a3c-4e1b-9d27-6f8e0c4b1a2d";
    public static final String PANIC_ACTIVATE_DESCRIPTOR_UUID = "42456103-5a3c-4e1b-9d27-6f8e0c4b1a2d";

    /**
     * These use the standard Bluetooth base UUID with 16-bit assigned numbers for the Battery
     * Service, the Battery Level characteristic and its client characteristic configuration
     * descriptor.
     */
    public static final String BATTERY_SERVICE_UUID = "0000180f-0000-1000-8000-00805f9b34fb";
    public static final String BATTERY_LEVEL_UUID = "00002a19-0000-1000-8000-00805f9b34fb";
    public static final String BATTERY_LEVEL_DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * The standard Device Information service with its serial number and firmware revision
     * characteristics.
     */
    public static final String DEVICE_INFO_UUID = "0000180a-0000-1000-8000-00805f9b34fb";
    public static final String SERIAL_NUMBER_UUID = "00002a25-0000-1000-8000-00805f9b34fb";
    public static final String FIRMWARE_REVISION_UUID = "00002a26-0000-1000-8000-00805f9b34fb";

    /**
     * Two distinct int codes. Code comparing against them should use these names rather than the
     * literals 1 and 2.
     */
    public static final int DTFT_SINGLE = 1;
    public static final int DTFT_SLIDESHOW = 2;

    /**
     * Storage limits: 100 beams, but only 10 slideshows and 10 GIFs.
     */
    public static final int MAX_BEAMS_COUNT_ON_DEVICE = 100;
    public static final int MAX_SLIDE_SHOWS_COUNT_ON_DEVICE = 10;
    public static final int MAX_GIF_COUNT_ON_DEVICE = 10;

    /**
     * The details sizes are twice the preview sizes (400 against 200) for beams, slideshows and
     * GIFs alike.
     */
    public static final int BEAM_DETAILS_SIZE = 400;
    public static final int BEAM_PREVIEW_SIZE = 200;
    public static final int SLIDESHOW_DETAILS_SIZE = 400;
    public static final int SLIDESHOW_PREVIEW_SIZE = 200;
    public static final int GIF_DETAILS_SIZE = 400;
    public static final int GIF_PREVIEW_SIZE = 200;
    /**
     * The small avatar size is half the normal one (100 against 200).
     */
    public static final int USER_AVA_SIZE = 200;
    public static final int USER_AVA_SIZE_SMALL = 100;

    public static final String FACEBOOK = "Facebook";
}

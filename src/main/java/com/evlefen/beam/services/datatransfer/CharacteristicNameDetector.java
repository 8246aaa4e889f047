/*
 * Turns a Bluetooth GATT UUID into a readable label for logging by comparing it with the UUID
 * constants inherited from Const. The characteristic overload reduces its argument to a UUID
 * string and hands it to the string overload. The string overload tests each known constant in
 * turn and returns the label of the first match. Service and descriptor UUIDs sit in the same
 * list, so any GATT UUID listed there can be labelled, and an unknown one comes back unchanged.
 */
package com.evlefen.beam.services.datatransfer;

import android.bluetooth.BluetoothGattCharacteristic;

import com.evlefen.beam.util.Const;

/**
 * Extends Const so its UUID constants can be used unqualified; both methods are static, so no
 * instance is needed to call them.
 */
class CharacteristicNameDetector extends Const {

    /**
     * Formats the characteristic's UUID with UUID.toString, which gives lowercase hex groups
     * separated by dashes; a null characteristic throws NullPointerException here.
     */
    public static String detect(BluetoothGattCharacteristic characteristic) {
        return detect(characteristic.getUuid().toString());
    }

    /**
     * Tests fifty constants in a fixed order with equalsIgnoreCase, so letter case does not matter
     * and an uppercase constant still matches the lowercase text from UUID.toString. The first
     * matching test wins, so if two constants held the same value, the earlier label would be
     * returned. A null argument matches nothing, because equalsIgnoreCase returns false for null,
     * and so null is returned.
     */
    public static String detect(String characteristicUuid) {
        // Some labels, such as this one and the CONFIG_ID one, carry a note in parentheses, so
        // callers cannot rely on getting the bare constant name back.
        if (ACTIVATE_ENTITY_UUID.equalsIgnoreCase(characteristicUuid))
            return "ACTIVATE_ENTITY_UUID (activate object on device)";
        if (BRIGHTNESS_UUID.equalsIgnoreCase(characteristicUuid))
            return "BRIGHTNESS_UUID";
        if (AUTO_ADJUST_UUID.equalsIgnoreCase(characteristicUuid))
            return "AUTO_ADJUST_UUID";
        if (EXPRESSION_INTERVAL_UUID.equalsIgnoreCase(characteristicUuid))
            return "EXPRESSION_INTERVAL_UUID";
        if (IDLE_SECONDS_UUID.equalsIgnoreCase(characteristicUuid))
            return "IDLE_SECONDS_UUID";
        if (FREE_SPACE_UUID.equalsIgnoreCase(characteristicUuid))
            return "FREE_SPACE_UUID";
        if (CONFIG_ID_UUID.equalsIgnoreCase(characteristicUuid))
            return "CONFIG_ID_UUID  (for comparing time on device and phone)";
        if (ACTIVE_ID_UUID.equalsIgnoreCase(characteristicUuid))
            return "ACTIVE_ID_UUID";
        if (BOND_RESET_UUID.equalsIgnoreCase(characteristicUuid))
            return "BOND_RESET_UUID";
        if (BUTTON_DIM_LEVEL_UUID.equalsIgnoreCase(characteristicUuid))
            return "BUTTON_DIM_LEVEL_UUID";
        if (BEAM_SETTINGS_UUID.equalsIgnoreCase(characteristicUuid))
            return "BEAM_SETTINGS_UUID";
        // Service UUIDs share the chain with characteristics, so the label alone does not tell
        // which kind of GATT object the UUID came from.
        if (BATTERY_SERVICE_UUID.equalsIgnoreCase(characteristicUuid))
            return "BATTERY_SERVICE_UUID";
        if (BATTERY_LEVEL_UUID.equalsIgnoreCase(characteristicUuid))
            return "BATTERY_LEVEL_UUID";
        if (AUTO_DIM_UUID.equalsIgnoreCase(characteristicUuid))
            return "AUTO_DIM_UUID";
        if (AUTO_OFF_UUID.equalsIgnoreCase(characteristicUuid))
            return "AUTO_OFF_UUID";
        if (DATA_TRANSFER_SERVICE_UUID.equalsIgnoreCase(characteristicUuid))
            return "DATA_TRANSFER_SERVICE_UUID";
        if (DATA_CONTROL_UUID.equalsIgnoreCase(characteristicUuid))
            return "DATA_CONTROL_UUID";
        // Descriptor UUIDs can only reach this test through the string overload, since the other
        // overload takes a characteristic.
        if (DATA_CONTROL_DESCRIPTOR_UUID.equalsIgnoreCase(characteristicUuid))
            return "DATA_CONTROL_DESCRIPTOR_UUID";
        if (DATA_TRANSFER_UUID.equalsIgnoreCase(characteristicUuid))
            return "DATA_TRANSFER_UUID";
        if (SEGMENT_SIZE_UUID.equalsIgnoreCase(characteristicUuid))
            return "SEGMENT_SIZE_UUID";
        if (SLIDE_SHOW_SERVICE_UUID.equalsIgnoreCase(characteristicUuid))
            return "SLIDE_SHOW_SERVICE_UUID";
        if (SLIDE_SHOW_UNIQUE_ID_UUID.equalsIgnoreCase(characteristicUuid))
            return "SLIDE_SHOW_UNIQUE_ID_UUID";
        if (SLIDE_SHOW_IMAGE_INDEX_UUID.equalsIgnoreCase(characteristicUuid))
            return "SLIDE_SHOW_IMAGE_INDEX_UUID";
        if (SLIDE_SHOW_IMAGE_ID_UUID.equalsIgnoreCase(characteristicUuid))
            return "SLIDE_SHOW_IMAGE_ID_UUID";
        if (SLIDE_SHOW_SET_MODE_UUID.equalsIgnoreCase(characteristicUuid))
            return "SLIDE_SHOW_SET_MODE_UUID";
        if (SLIDE_REMOVE_UUID.equalsIgnoreCase(characteristicUuid))
            return "SLIDE_REMOVE_UUID";
        if (SLIDE_SHOW_INSTANCES_UUID.equalsIgnoreCase(characteristicUuid))
            return "SLIDE_SHOW_INSTANCES_UUID";
        if (SLIDE_SHOW_INSTANCES_IDLE_UUID.equalsIgnoreCase(characteristicUuid))
            return "SLIDE_SHOW_INSTANCES_IDLE_UUID";
        if (SLIDE_SHOW_EXPRESION_INTERVAL_UUID.equalsIgnoreCase(characteristicUuid))
            return "SLIDE_SHOW_EXPRESION_INTERVAL_UUID";
        if (SLIDE_SHOW_CHARGING_BEAM_UUID.equalsIgnoreCase(characteristicUuid))
            return "SLIDE_SHOW_CHARGING_BEAM_UUID";
        if (STATIC_SERVICE_UUID.equalsIgnoreCase(characteristicUuid))
            return "STATIC_SERVICE_UUID";
        if (REMOVE_BEAM_UUID.equalsIgnoreCase(characteristicUuid))
            return "REMOVE_BEAM_UUID";
        if (BEAMS_COUNT_UUID.equalsIgnoreCase(characteristicUuid))
            return "BEAMS_COUNT_UUID";
        if (BEAM_INDEX_UUID.equalsIgnoreCase(characteristicUuid))
            return "BEAM_INDEX_UUID";
        if (BEAM_ID_AT_INDEX_UUID.equalsIgnoreCase(characteristicUuid))
            return "BEAM_ID_AT_INDEX_UUID";
        if (DEVICE_INFO_UUID.equalsIgnoreCase(characteristicUuid))
            return "DEVICE_INFO_UUID";
        if (SERIAL_NUMBER_UUID.equalsIgnoreCase(characteristicUuid))
            return "SERIAL_NUMBER_UUID";
        if (FIRMWARE_REVISION_UUID.equalsIgnoreCase(characteristicUuid))
            return "FIRMWARE_REVISION_UUID";
        if (PANIC_BUTTON_SERVICE_UUID.equalsIgnoreCase(characteristicUuid))
            return "PANIC_BUTTON_SERVICE_UUID";
        if (PANIC_DELIVERED_UUID.equalsIgnoreCase(characteristicUuid))
            return "PANIC_DELIVERED_UUID";
        if (PANIC_ACTIVATE_UUID.equalsIgnoreCase(characteristicUuid))
            return "PANIC_ACTIVATE_UUID";
        if (PANIC_FLASHING_UUID.equalsIgnoreCase(characteristicUuid))
            return "PANIC_FLASHING_UUID";
        if (PANIC_ACTIVATE_DESCRIPTOR_UUID.equalsIgnoreCase(characteristicUuid))
            return "PANIC_ACTIVATE_DESCRIPTOR_UUID";
        if (PANIC_ENABLE_UUID.equalsIgnoreCase(characteristicUuid))
            return "PANIC_ENABLE_UUID";
        if (GIF_SERVICE_UUID.equalsIgnoreCase(characteristicUuid))
            return "GIF_SERVICE_UUID";
        if (DELETE_GIF_UUID.equalsIgnoreCase(characteristicUuid))
            return "DELETE_GIF_UUID";
        if (GIF_ID_UUID.equalsIgnoreCase(characteristicUuid))
            return "GIF_ID_UUID";
        if (GIF_COUNT_UUID.equalsIgnoreCase(characteristicUuid))
            return "GIF_COUNT_UUID";
        if (GIF_INSTANCE_INDEX_UUID.equalsIgnoreCase(characteristicUuid))
            return "GIF_INSTANCE_INDEX_UUID";
        if (FRAME_COUNT_UUID.equalsIgnoreCase(characteristicUuid))
            return "FRAME_COUNT_UUID";
        // No constant matched, so the input is returned exactly as given, keeping its original
        // case, and an unknown UUID still shows up in the log.
        return characteristicUuid;
    }
}

/*
 * Wraps one command for the transfer queue as an integer type plus an untyped payload, and derives
 * a priority from the type when built. The getAs accessors unpack the payload by class, compareTo
 * orders requests by priority alone, and equals and hashCode decide which requests count as
 * duplicates, ignoring the payload for low-priority kinds.
 */
package com.evlefen.beam.services.datatransfer.model;

import android.support.annotation.NonNull;

import java.util.Objects;

public class DataTransferRequest implements Comparable<DataTransferRequest> {

    public static final int REQUEST_TRANSFER = 1;
    public static final int REQUEST_REMOVE = 2;
    public static final int REQUEST_WRITTEN_TIME = 3;
    public static final int REQUEST_DEVICE_CONTENT = 4;
    public static final int REQUEST_CHANGE_PANIC_ENABLE = 5;
    public static final int REQUEST_CHANGE_PANIC_CONFIRM_FLASH = 6;
    public static final int REQUEST_SEND_PANIC_DELIVERED = 7;
    public static final int REQUEST_CHANGE_SCREEN_BRIGHNESS = 8;
    public static final int REQUEST_CHANGE_DIM_LEVEL = 9;
    public static final int REQUEST_CHANGE_AUTO_DIM = 10;
    public static final int REQUEST_CHANGE_AUTO_OFF = 11;
    public static final int REQUEST_CHANGE_AUTO_ADJUST = 12;
    public static final int REQUEST_BOND_RESET = 13;
    public static final int REQUEST_GET_FREE_SPACE = 14;
    public static final int REQUEST_ACTIVATE_CONTENT = 15;

    /**
     * A smaller number means more urgent; compareTo relies on this ordering.
     */
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_LOW = 3;

    int type = 0;
    int priority = PRIORITY_LOW;
    Object data;

    /**
     * Priority is derived from type here and cannot change afterwards, as no setter exists.
     */
    public DataTransferRequest(int type, Object data) {
        this.type = type;
        this.priority = getPriority(type);
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Each getAs accessor returns null when data is null or of another class, so callers must use
     * the one matching the request type; an Integer payload, for example, gives null from
     * getAsLong.
     */
    public Long getAsLong() {
        if (data instanceof Long) return (Long) data;
        return null;
    }

    public Integer getAsInt() {
        if (data instanceof Integer) return (Integer) data;
        return null;
    }

    public Boolean getAsBoolean() {
        if (data instanceof Boolean) return (Boolean) data;
        return null;
    }

    public ContentLeaf getAsContentLeaf() {
        if (data instanceof ContentLeaf) return (ContentLeaf) data;
        return null;
    }

    /**
     * Lower priority numbers sort first, so a HIGH request (1) comes before a LOW one (3); equal
     * priorities compare as 0 even when the types differ.
     */
    @Override
    public int compareTo(@NonNull DataTransferRequest o) {
        if (priority == o.priority)
            return 0;
        else if (priority > o.priority)
            return 1;
        else return -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataTransferRequest that = (DataTransferRequest) o;
        boolean res = type == that.type && priority == that.priority;
        // Low-priority requests match on type alone, so two REQUEST_DEVICE_CONTENT requests with
        // different payloads are equal; other priorities also need equal data.
        if (PRIORITY_LOW == priority) return res;
        return res && Objects.equals(data, that.data);
    }

    @Override
    public int hashCode() {
        // Leaves data out of the hash for low priority, matching what equals compares.
        return PRIORITY_LOW == priority ? Objects.hash(type, priority) : Objects.hash(type, priority, data);
    }

    /**
     * REQUEST_GET_FREE_SPACE, REQUEST_ACTIVATE_CONTENT and any unknown type fall through to
     * PRIORITY_LOW.
     */
    private int getPriority(int type) {
        switch (type) {
            case REQUEST_TRANSFER:
            case REQUEST_REMOVE:
                return PRIORITY_HIGH;
            case REQUEST_CHANGE_PANIC_ENABLE:
            case REQUEST_CHANGE_PANIC_CONFIRM_FLASH:
            case REQUEST_SEND_PANIC_DELIVERED:
            case REQUEST_CHANGE_SCREEN_BRIGHNESS:
            case REQUEST_CHANGE_DIM_LEVEL:
            case REQUEST_CHANGE_AUTO_DIM:
            case REQUEST_CHANGE_AUTO_OFF:
            case REQUEST_CHANGE_AUTO_ADJUST:
            case REQUEST_BOND_RESET:
                return PRIORITY_MEDIUM;
            case REQUEST_WRITTEN_TIME:
            case REQUEST_DEVICE_CONTENT:
                return PRIORITY_LOW;
        }
        return PRIORITY_LOW;
    }
}

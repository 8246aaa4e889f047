package com.evlefen.beam.api.api.model;

/**
 * Ids of the content held by the connected beam device, as last read from it.
 */
public class DeviceContent {

    private long[] ids;

    public long[] getIds() {
        return ids;
    }

    public void setIds(long[] ids) {
        this.ids = ids;
    }

    /**
     * Sets an empty id array and returns this.
     */
    public DeviceContent withEmptyIds() {
        this.ids = new long[0];
        return this;
    }
}

package com.evlefen.beam.api.api.model;

import java.io.Serializable;

/**
 * Wraps the platform Setting read from the JSON key data.
 */
public class SettingResponse implements Serializable {

    private Setting data;

    public Setting getData() {
        return data;
    }
}

/*
 * Wraps one BaseObject read from the "data" key. Writing it with Java serialization also needs
 * that BaseObject to be serializable.
 */
package com.evlefen.beam.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseObjectResponse implements Serializable {

    @SerializedName("data")
    private BaseObject data;

    public BaseObject getData() {
        return data;
    }
}

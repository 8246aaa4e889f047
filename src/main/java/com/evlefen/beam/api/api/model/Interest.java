package com.evlefen.beam.api.api.model;

import java.io.Serializable;

/**
 * An interest the user can pick while signing up.
 */
public class Interest implements Serializable {

    private Integer id;
    private String name;
    private String imageURL;
    private String rectangleImageURL;
    /**
     * Client-side selection state only; Gson skips it.
     */
    private transient boolean selected;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getRectangleImageURL() {
        return rectangleImageURL;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

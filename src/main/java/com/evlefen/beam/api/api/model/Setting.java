/*
 * A setting record with an id, a type and a minimum firmware version. The version getter extracts
 * the numeric part from the stored text.
 */
package com.evlefen.beam.api.api.model;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Setting implements Serializable {

    private int id;
    private String type;
    private String minFWVersion;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMinFWVersion() {
        // Matches from the first digit to the last digit, with at least one character between
        // them; the pattern is compiled again on every call.
        Pattern patter = Pattern.compile("(\\d.+\\d)");
        if (minFWVersion == null) {
            return "";
        }
        Matcher match = patter.matcher(minFWVersion);
        // Example: "v1.2.3-beta" gives "1.2.3"; text with no such span gives an empty string, as
        // does a null field.
        return match.find() ? match.group() : "";
    }

    public void setMinFWVersion(String minFWVersion) {
        this.minFWVersion = minFWVersion;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}

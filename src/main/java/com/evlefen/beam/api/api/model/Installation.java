package com.evlefen.beam.api.api.model;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A firmware installation offered by the server. Its version is only given inside its name.
 */
public class Installation implements Serializable {

    private String name;

    /**
     * The first dotted number in the name, for example "beam_fw_1.4.2.zip" gives "1.4.2".
     * Returns "" when the name holds none.
     */
    public String getVersionFromName() {
        if (name == null) {
            return "";
        }
        Matcher matcher = Pattern.compile("\\d+(\\.\\d+)+").matcher(name);
        return matcher.find() ? matcher.group() : "";
    }
}

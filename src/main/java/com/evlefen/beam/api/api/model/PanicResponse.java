/*
 * Page of Panic rows with a count and a map that collects extra named values.
 */
package com.evlefen.beam.api.api.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanicResponse {

    private Integer count;
    /**
     * Unlike the other list responses, rows starts as null. getRows returns null until setRows
     * runs or the list is filled reflectively, so callers must check for null.
     */
    private List<Panic> rows = null;
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * @return The count
     */
    public Integer getCount() {
        return count;
    }

    /**
     * @param count The count
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * @return The rows
     */
    public List<Panic> getRows() {
        return rows;
    }

    /**
     * @param rows The rows
     */
    public void setRows(List<Panic> rows) {
        this.rows = rows;
    }


    public Map<String, Object> getAdditionalProperties() {
        // Hands out the live map, so callers can change it directly.
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        // Adds or overwrites by name; a repeated name keeps only the latest value.
        this.additionalProperties.put(name, value);
    }

}

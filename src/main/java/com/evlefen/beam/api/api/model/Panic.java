/*
 * Mutable settings for a panic alert. It holds owner ids and username, activation, admin-disable,
 * enable and flash switches, a message note, and four recipient slots, each paired with a validity
 * flag. It also has timestamps, a map for extra named values, and a nested Panic in data that has
 * no setter. Several getters and setters use Boolean while their fields are primitive, which
 * changes how null behaves.
 */
package com.evlefen.beam.api.api.model;

import java.util.HashMap;
import java.util.Map;

public class Panic {

    private Integer id;
    private Integer userId;
    /**
     * Primitive, so it defaults to false and is never null, even though its getter and setter use
     * Boolean.
     */
    private boolean isActivated;
    private boolean isDisabledByAdmin;
    private boolean isEnabled;
    private boolean isFlashEnabled;
    private String username;
    private String messageNote;
    /**
     * Four fixed slots; recepientN pairs with isValidRecepientN of the same number, and the two
     * are set independently.
     */
    private String recepient1;
    private String recepient2;
    private String recepient3;
    private String recepient4;
    private boolean isValidRecepient1;
    private boolean isValidRecepient2;
    private boolean isValidRecepient3;
    private boolean isValidRecepient4;
    private String deletedAt;
    private String updatedAt;
    private String createdAt;
    /**
     * Starts empty. setAdditionalProperty adds or overwrites entries by name.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();
    /**
     * Nested Panic with only a getter; it stays null unless filled reflectively.
     */
    private Panic data;

    /**
     * @return The id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @param id The id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @return The userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * @param userId The userId
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * @return The isActivated
     */
    public Boolean getIsActivated() {
        // Autoboxing the primitive means this never returns null.
        return isActivated;
    }

    /**
     * @param isActivated The isActivated
     */
    public void setIsActivated(Boolean isActivated) {
        // Auto-unboxing into the primitive field throws NullPointerException if null is passed.
        this.isActivated = isActivated;
    }

    public Boolean getIsDisabledByAdmin() {
        // Returns Boolean from a primitive field, so the result is never null.
        return isDisabledByAdmin;
    }

    public void setIsDisabledByAdmin(boolean isDisabledByAdmin) {
        this.isDisabledByAdmin = isDisabledByAdmin;
    }

    public boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean getIsFlashEnabled() {
        return isFlashEnabled;
    }

    public void setIsFlashEnabled(boolean isFlashEnabled) {
        this.isFlashEnabled = isFlashEnabled;
    }

    /**
     * @return The username
     */
    public String getUsername() {
        return username;
    }

    /**
     * @param username The username
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * @return The messageNote
     */
    public String getMessageNote() {
        return messageNote;
    }

    /**
     * @param messageNote The messageNote
     */
    public void setMessageNote(String messageNote) {
        this.messageNote = messageNote;
    }

    /**
     * @return The recepient1
     */
    public String getRecepient1() {
        return recepient1;
    }

    /**
     * @param recepient1 The recepient1
     */
    public void setRecepient1(String recepient1) {
        this.recepient1 = recepient1;
    }

    /**
     * @return The recepient2
     */
    public String getRecepient2() {
        return recepient2;
    }

    /**
     * @param recepient2 The recepient2
     */
    public void setRecepient2(String recepient2) {
        this.recepient2 = recepient2;
    }

    /**
     * @return The recepient3
     */
    public String getRecepient3() {
        return recepient3;
    }

    /**
     * @param recepient3 The recepient3
     */
    public void setRecepient3(String recepient3) {
        this.recepient3 = recepient3;
    }

    /**
     * @return The recepient4
     */
    public String getRecepient4() {
        return recepient4;
    }

    /**
     * @param recepient4 The recepient4
     */
    public void setRecepient4(String recepient4) {
        this.recepient4 = recepient4;
    }

    public Boolean getIsValidRecepient1() {
        return isValidRecepient1;
    }

    public void setIsValidRecepient1(Boolean isValidRecepient1) {
        // Unboxing into a primitive, so a null argument throws NullPointerException; the same
        // holds for the other three validity setters.
        this.isValidRecepient1 = isValidRecepient1;
    }

    public Boolean getIsValidRecepient2() {
        return isValidRecepient2;
    }

    public void setIsValidRecepient2(Boolean isValidRecepient2) {
        this.isValidRecepient2 = isValidRecepient2;
    }

    public Boolean getIsValidRecepient3() {
        return isValidRecepient3;
    }

    public void setIsValidRecepient3(Boolean isValidRecepient3) {
        this.isValidRecepient3 = isValidRecepient3;
    }

    public Boolean getIsValidRecepient4() {
        return isValidRecepient4;
    }

    public void setIsValidRecepient4(Boolean isValidRecepient4) {
        this.isValidRecepient4 = isValidRecepient4;
    }

    /**
     * @return The deletedAt
     */
    public String getDeletedAt() {
        return deletedAt;
    }

    /**
     * @param deletedAt The deletedAt
     */
    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    /**
     * @return The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * @param updatedAt The updatedAt
     */
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @param createdAt The createdAt
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so changes made through it show up here.
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        // A repeated name replaces the earlier value, following HashMap.put.
        this.additionalProperties.put(name, value);
    }

    public Panic getData() {
        return data;
    }
}

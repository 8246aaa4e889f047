/*
 * Collects sign-up form values into one JSON body. Each field maps to the key in its
 * SerializedName, and the Java userName is sent as "username". Setters return this, so a body can
 * be built in one chained expression.
 */
package com.evlefen.beam.presentation.authentication.api.model;

import com.google.gson.annotations.SerializedName;

public class SignUpRequestBody {

    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    /**
     * The key is lowercase "username" while the field and its accessors use userName; keep the
     * annotation if the field is renamed.
     */
    @SerializedName("username")
    private String userName;
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("picture")
    private String picture;
    @SerializedName("description")
    private String description;
    /**
     * dob is held as a plain string, so its format is whatever the caller supplies; nothing here
     * checks it.
     */
    @SerializedName("dob")
    private String dob;

    /**
     * gender has no SerializedName, so Gson uses the field name itself as its JSON key.
     */
    private String gender;

    public String getFirstName() {
        return firstName;
    }

    public SignUpRequestBody setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public String getLastName() {
        return lastName;
    }

    public SignUpRequestBody setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public SignUpRequestBody setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public SignUpRequestBody setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public SignUpRequestBody setPassword(String password) {
        this.password = password;
        return this;
    }

    public String getPicture() {
        return picture;
    }

    public SignUpRequestBody setPicture(String picture) {
        this.picture = picture;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public SignUpRequestBody setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDob() {
        return dob;
    }

    public SignUpRequestBody setDob(String dob) {
        this.dob = dob;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so call it as a separate statement after any chain.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }
}

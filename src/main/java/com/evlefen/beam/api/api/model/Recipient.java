/*
 * One alert recipient: a phone number, plus a validity flag that starts as true until set
 * otherwise.
 */
package com.evlefen.beam.api.api.model;

import com.evlefen.beam.util.Validator;

public class Recipient {

    private String phoneNumber;
    private boolean isRecipientValid = true;

    public String getPhoneNumber() {
        // Returns an empty string whenever Validator.isStringValid rejects the stored value; the
        // stored value itself is left unchanged.
        return Validator.isStringValid(phoneNumber) ? phoneNumber : "";
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isRecipientValid() {
        return isRecipientValid;
    }

    public void setRecipientValid(boolean recipientValid) {
        isRecipientValid = recipientValid;
    }
}

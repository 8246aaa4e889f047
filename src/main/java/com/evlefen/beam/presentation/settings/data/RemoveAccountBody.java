/*
 * Request body carrying the description text sent when removing an account.
 */
package com.evlefen.beam.presentation.settings.data;

public class RemoveAccountBody {

    private String description;

    public void setDescription(String description) {
        this.description = description;
    }
}

/*
 * Holds the request body for saving a user's chosen appeals and interests: two lists of integer
 * IDs and a status string, set and read through plain accessors.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdateAppealsInterestProfile {
    /**
     * Gson writes these two lists under their field names, appealId and interestId, because only
     * status carries an explicit name.
     */
    private List<Integer> appealId;
    private List<Integer> interestId;
    @SerializedName("status")
    private String status;

    public List<Integer> getAppealId() {
        return appealId;
    }

    public void setAppealId(List<Integer> appealId) {
        this.appealId = appealId;
    }

    public List<Integer> getInterestId() {
        return interestId;
    }

    public void setInterestId(List<Integer> interestId) {
        this.interestId = interestId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

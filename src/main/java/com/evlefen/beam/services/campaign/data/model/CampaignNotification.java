package com.evlefen.beam.services.campaign.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status report of a scheduled campaign on one beam device, sent to the campaign log.
 */
public class CampaignNotification {

    @SerializedName("macAddress")
    @Expose
    private String macAddress;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    public CampaignNotification(String macAddress, String status, String errorMessage) {
        this.macAddress = macAddress;
        this.status = status;
        this.errorMessage = errorMessage;
    }
}

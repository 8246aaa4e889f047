/*
 * Matches a response body whose payload sits under a "data" key. Gson uses the field name as the
 * key by default.
 */
package com.evlefen.beam.services.campaign.data.model;

public class CampaignDescriptionResponse {

    private CampaignDescription data;

    public CampaignDescription getData() {
        return data;
    }

    public void setData(CampaignDescription data) {
        this.data = data;
    }
}

/*
 * Asynchronous contract for campaign operations. Each method starts a request and reports its
 * outcome once through a callback instead of returning a value. Load callbacks carry the parsed
 * model, and the notification callback carries the whole server response.
 */
package com.evlefen.beam.services.campaign.data;

import com.evlefen.beam.services.campaign.data.model.CampaignDescription;
import com.evlefen.beam.services.campaign.data.model.CampaignEvent;
import com.evlefen.beam.services.campaign.data.model.CampaignNotification;
import com.evlefen.beam.services.campaign.data.model.CampaignNotificationResponse;

public interface CampaignDataSource {

    /**
     * onFailure has no argument, so a caller cannot tell a network error from an empty or unusable
     * response.
     */
    interface CampaignLoadCallback<T> {

        void onDataLoaded(T data);

        void onFailure();
    }

    interface CampaignNotificationCallback {

        void onNotificationSent(CampaignNotificationResponse response);

        void onFailure();
    }

    void getCampaignByMacAddress(String macAddress, CampaignLoadCallback<CampaignEvent> loadCallback);

    /**
     * The implementation turns the long id into a string path segment.
     */
    void getCampaignDescription(long id, CampaignLoadCallback<CampaignDescription> loadCallback);

    void sendCampaignNotification(long id, CampaignNotification campaignNotification, CampaignNotificationCallback loadCallback);

}

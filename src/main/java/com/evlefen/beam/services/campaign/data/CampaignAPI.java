/*
 * Declares the Retrofit endpoints for campaign data: fetch the latest account event for a device,
 * fetch the content description of a scheduled event, and post a status log for a scheduled event.
 * CampaignDataSourceImpl builds the implementation with Retrofit.create and enqueues each returned
 * Call.
 */
package com.evlefen.beam.services.campaign.data;

import com.evlefen.beam.api.api.model.LastAccountEventResponse;
import com.evlefen.beam.services.campaign.data.model.CampaignDescriptionResponse;
import com.evlefen.beam.services.campaign.data.model.CampaignNotification;
import com.evlefen.beam.services.campaign.data.model.CampaignNotificationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CampaignAPI {

    /**
     * The device address goes in a request header, and the caller formats the timestamp query
     * value.
     */
    @GET("api/v1/account/event/last")
    Call<LastAccountEventResponse> getCampaignEvent(@Header("X-Mac-Address") String macAddress,
                                                            @Query("timestamp") String timestamp);

    @GET("api/v1/account/schedule_event/{campaignId}/content")
    Call<CampaignDescriptionResponse> getCampaignDescription(@Path("campaignId") String campaignId);

    /**
     * In Retrofit, a path that starts with "/" resolves against the host root of the base URL and
     * drops any path the base URL has. The two relative paths above do not.
     */
    @POST("/api/v1/scheduled_event/{campaignId}/log")
    Call<CampaignNotificationResponse> sendCampaignNotification(@Path("campaignId") String campaignId,
                                                                    @Body CampaignNotification campaignNotification);



}

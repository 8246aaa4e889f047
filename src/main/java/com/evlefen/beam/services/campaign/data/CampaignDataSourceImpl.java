/*
 * Implements the campaign data source over Retrofit. The constructor builds the CampaignAPI proxy,
 * and each method enqueues one HTTP call and translates the Retrofit callback into the data-source
 * callback. A missing response, or a response with no body, becomes onFailure, the same as a
 * transport error.
 */
package com.evlefen.beam.services.campaign.data;

import com.evlefen.beam.api.api.model.LastAccountEventData;
import com.evlefen.beam.api.api.model.LastAccountEventResponse;
import com.evlefen.beam.services.campaign.data.model.CampaignDescription;
import com.evlefen.beam.services.campaign.data.model.CampaignDescriptionResponse;
import com.evlefen.beam.services.campaign.data.model.CampaignEvent;
import com.evlefen.beam.services.campaign.data.model.CampaignNotification;
import com.evlefen.beam.services.campaign.data.model.CampaignNotificationResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CampaignDataSourceImpl implements CampaignDataSource {

    /**
     * The quoted T is a literal separator. The pattern has no zone offset or fraction, so the
     * server receives the device's local wall-clock time to the second.
     */
    public static final String TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private CampaignAPI campaignAPI;

    public CampaignDataSourceImpl(Retrofit retrofit) {

        // Endpoint paths from the CampaignAPI annotations resolve against the base URL of the
        // given Retrofit instance.
        this.campaignAPI = retrofit.create(CampaignAPI.class);

    }


    @Override
    public void getCampaignByMacAddress(String macAddress, final CampaignLoadCallback<CampaignEvent> loadCallback) {

        // The formatter is created on every call, so no SimpleDateFormat instance is shared
        // between threads.
        String timeStamp = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(new Date());

        campaignAPI.getCampaignEvent(macAddress, timeStamp).enqueue(new Callback<LastAccountEventResponse>() {
            @Override
            public void onResponse(Call<LastAccountEventResponse> call, Response<LastAccountEventResponse> response) {
                // Retrofit also sends non-2xx HTTP statuses to onResponse, with a null body, so
                // they end up in the failure branch here.
                if (response != null && response.body() != null) {
                    LastAccountEventData data = response.body().getData();
                    // Both the data wrapper and its event must be present, so onDataLoaded is
                    // never called with a null event from this method.
                    if (data != null && data.getCampaignEvent() != null) {
                        CampaignEvent campaignEvent = data.getCampaignEvent();
                        loadCallback.onDataLoaded(campaignEvent);
                    } else {
                        loadCallback.onFailure();
                    }
                } else {
                    loadCallback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<LastAccountEventResponse> call, Throwable t) {
                // Only this method logs the throwable. The other two discard it.
                t.printStackTrace();
                loadCallback.onFailure();
            }
        });
    }

    @Override
    public void getCampaignDescription(long id, final CampaignLoadCallback<CampaignDescription> loadCallback) {
        campaignAPI.getCampaignDescription(String.valueOf(id)).enqueue(new Callback<CampaignDescriptionResponse>() {
            @Override
            public void onResponse(Call<CampaignDescriptionResponse> call, Response<CampaignDescriptionResponse> response) {
                if (response != null && response.body() != null) {
                    // getData() is not checked here, so onDataLoaded receives null when the body
                    // has no data field.
                    CampaignDescription campaignDescription = response.body().getData();
                    loadCallback.onDataLoaded(campaignDescription);
                } else {
                    loadCallback.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CampaignDescriptionResponse> call, Throwable t) {
                // The throwable is dropped, and the caller only learns that the request failed.
                loadCallback.onFailure();
            }
        });
    }

    @Override
    public void sendCampaignNotification(long id, CampaignNotification campaignNotification, final CampaignNotificationCallback loadCallback) {
        campaignAPI.sendCampaignNotification(String.valueOf(id), campaignNotification).enqueue(new Callback<CampaignNotificationResponse>() {
            @Override
            public void onResponse(Call<CampaignNotificationResponse> call, Response<CampaignNotificationResponse> response) {
                if (response != null  && response.body() != null) {
                    // The whole body is passed on, not an unwrapped field.
                    CampaignNotificationResponse campaignNotificationResponse = response.body();
                    loadCallback.onNotificationSent(campaignNotificationResponse);
                } else {
                    loadCallback.onFailure();
                }

            }

            @Override
            public void onFailure(Call<CampaignNotificationResponse> call, Throwable t) {
                loadCallback.onFailure();
            }
        });
}
}

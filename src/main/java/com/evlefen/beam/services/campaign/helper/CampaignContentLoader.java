/*
 * Loads campaign data for a device in two caller-driven steps. getCampaignId asks for the latest
 * campaign event by lower-cased MAC address and, if the event passes the checks, reports its id,
 * content ids and default content id. getCampaignDescription then fetches the description for an
 * id. Both methods write the listener into one shared field, so a later call replaces the listener
 * that any pending request will notify. Every failure path, whether a network error or a rejected
 * event, ends in the listener's onFailure.
 */
package com.evlefen.beam.services.campaign.helper;

import android.content.Context;
import android.util.Log;

import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.services.campaign.data.CampaignDataSource;
import com.evlefen.beam.services.campaign.data.CampaignDataSourceImpl;
import com.evlefen.beam.services.campaign.data.model.CampaignDescription;
import com.evlefen.beam.services.campaign.data.model.CampaignEvent;

import java.util.List;

import retrofit2.Retrofit;

public class CampaignContentLoader {

    public static final String TAG =  CampaignContentLoader.class.getSimpleName();

    private CampaignDataSource campaignDataSource;
    private CampaignContentLoaderListener listener;

    public CampaignContentLoader(Context context) {
        getRepositories(context);
    }

    private void getRepositories(Context context) {
        Log.d(TAG, "getBeamRepository");
        // Builds the data source at construction, so the instance is ready to use as soon as it
        // exists.
        Retrofit retrofit = DataApiClient.getRetrofit(AuthRepositoryImpl.getSingleton(context), context, true);
        campaignDataSource = new CampaignDataSourceImpl(retrofit);
    }

    public interface CampaignContentLoaderListener {

        void onCampaignIdReceived(long campaignId, long[] contentArray, long defaultContentId);

        void onCampaignDescriptionReceived(CampaignDescription campaignDescription);

        void onFailure();
    }

    private void onLoadingFailure() {
        Log.d(TAG, "onLoadingFailure");
        if (listener != null) {
            listener.onFailure();
        }
    }

    /**
     * macAddress must be non-null, because toLowerCase is called on it.
     */
    public void getCampaignId(String macAddress, CampaignContentLoaderListener listener) {
        this.listener = listener;

        // Case is normalised before the header is sent, e.g. "AA:0B" becomes "aa:0b", so the
        // server sees one form whatever the caller passes.
        macAddress = macAddress.toLowerCase();
        Log.d(TAG, "getCampaignId by: " + macAddress);

        campaignDataSource.getCampaignByMacAddress(macAddress, new CampaignDataSource.CampaignLoadCallback<CampaignEvent>() {
            @Override
            public void onDataLoaded(CampaignEvent campaignEvent) {
                onCampaignEventReceived(campaignEvent);
            }

            @Override
            public void onFailure() {
                onLoadingFailure();
            }
        });

    }

    private void onCampaignEventReceived(CampaignEvent event) {
        Log.d(TAG, "onCampaignEventReceived");
        // CampaignDataSourceImpl never delivers a null event, but the check keeps this method safe
        // for any other caller.
        if (event == null) {
            Log.d(TAG, "empty event");
            onLoadingFailure();
            return;
        } else if (event.getIsUploaded()) {
            Log.d(TAG, "campaign already uploaded");
            onLoadingFailure();
            return;
        } else if(event.getDefaultContentId() == null){
            Log.d(TAG, "campaign already uploaded");
            onLoadingFailure();
            return;
        }

        Log.d(TAG, "Campaign event id: " + event.getId() + " updated at: " + event.getUpdatedAt());
        List<Long> contentIds = event.getContentIds();
        // Stays null when contentIds is absent, so the listener gets null, not an empty array.
        long contentArray[] = null;

        if(contentIds != null) {
            contentArray = new long[contentIds.size()];

            for (int i = 0; i < contentArray.length; i++) {
                // Each Long is unboxed, so the list must not contain null entries. For example,
                // [5, 9] becomes {5, 9}.
                contentArray[i] = contentIds.get(i);
            }
        }
        // getId() is unboxed to long here as well, so the event id must be present.
        onDataReceived(event.getId(), contentArray, event.getDefaultContentId());
    }

    private void onDataReceived(long campaignId, long[] contentArray, long defaultContentId) {
        if (listener != null) {
            listener.onCampaignIdReceived(campaignId, contentArray, defaultContentId);
        }
    }

    /**
     * This replaces the listener set by getCampaignId, so failures from a pending id request also
     * reach this listener.
     */
    public void getCampaignDescription(long id, CampaignContentLoaderListener listener) {
        this.listener = listener;

        campaignDataSource.getCampaignDescription(id, new CampaignDataSource.CampaignLoadCallback<CampaignDescription>() {
            @Override
            public void onDataLoaded(CampaignDescription campaignDescription) {
                onCampaignDescription(campaignDescription);
            }

            @Override
            public void onFailure() {
                onLoadingFailure();
            }
        });
    }

    private void onCampaignDescription(CampaignDescription campaignDescription){
        // The description is passed on as received, which can be null.
        if(listener != null){
            listener.onCampaignDescriptionReceived(campaignDescription);
        }
    }
}

/*
 * Reports campaign progress to the server. setData stores the MAC address and campaign id. Each
 * send*Status method builds a CampaignNotification with one of three status strings and an empty
 * error message, then posts it through the data source. Call setData first, or a null address and
 * campaign id 0 are sent. Every send replaces the shared listener, so overlapping sends all notify
 * the listener given most recently.
 */
package com.evlefen.beam.services.campaign.helper;

import android.content.Context;
import android.util.Log;

import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.services.campaign.data.CampaignDataSource;
import com.evlefen.beam.services.campaign.data.CampaignDataSourceImpl;
import com.evlefen.beam.services.campaign.data.model.CampaignNotification;
import com.evlefen.beam.services.campaign.data.model.CampaignNotificationResponse;

import retrofit2.Retrofit;

public class CampaignStatusSender {

    /**
     * Uses CampaignContentLoader's class name, so this class logs under that tag.
     */
    public static final String TAG =  CampaignContentLoader.class.getSimpleName();

    /**
     * These strings go to the server unchanged as the notification status.
     */
    private static final String STATUS_IN_PROGRESS = "in progress";
    private static final String STATUS_SUCCESS = "success";
    private static final String STATUS_FAILED = "failed";
    private static final String EMPTY_ERROR_MESSAGE = "";
    private CampaignStatusSenderListener listener;
    private String macAddress;
    /**
     * Widened to long when passed to the data source, which turns it into the path segment, e.g.
     * 42 becomes "42".
     */
    private int campaignId;

    private CampaignDataSource campaignDataSource;

    public CampaignStatusSender(Context context) {
        getRepositories(context);
    }

    private void getRepositories(Context context) {
        Log.d(TAG, "getBeamRepository");
        Retrofit retrofit = DataApiClient.getRetrofit(AuthRepositoryImpl.getSingleton(context), context, true);
        campaignDataSource = new CampaignDataSourceImpl(retrofit);
    }

    public interface CampaignStatusSenderListener {

        void onStatusSent();

        void onFailure();
    }

    /**
     * With a null listener, the failure is dropped without a trace.
     */
    private void onLoadingFailure() {
        if (listener != null) {
            listener.onFailure();
        }
     }

    /**
     * Neither value is checked, and the values are read only when a send method runs.
     */
    public void setData(String macAddress, int campaignId){
        Log.d(TAG, "setData macAddress: " + macAddress + " campaignId: " + campaignId);
        this.macAddress = macAddress;
        this.campaignId = campaignId;
    }

    public void sendInProgressStatus(CampaignStatusSenderListener listener) {
        Log.d(TAG, "sendInProgressStatus: ");
        this.listener = listener;
        CampaignNotification notification = new CampaignNotification(macAddress, STATUS_IN_PROGRESS, EMPTY_ERROR_MESSAGE);
        sendCampaignNotification(notification);
    }

    public void sendSuccessStatus(CampaignStatusSenderListener listener) {
        Log.d(TAG, "sendSuccessStatus: ");
        this.listener = listener;
        CampaignNotification notification = new CampaignNotification(macAddress, STATUS_SUCCESS, EMPTY_ERROR_MESSAGE);
        sendCampaignNotification(notification);
    }

    public void sendFailedStatus(CampaignStatusSenderListener listener) {
        Log.d(TAG, "sendFailedStatus: ");
        this.listener = listener;
        CampaignNotification notification = new CampaignNotification(macAddress, STATUS_FAILED, EMPTY_ERROR_MESSAGE);
        sendCampaignNotification(notification);
    }

    private void sendCampaignNotification(CampaignNotification notification) {
        Log.d(TAG, "sendCampaignNotification: ");
        // campaignId and macAddress are read at send time, so calling setData afterwards does not
        // change a request that is already in flight.
        campaignDataSource.sendCampaignNotification(campaignId, notification, new CampaignDataSource.CampaignNotificationCallback() {
            @Override
            public void onNotificationSent(CampaignNotificationResponse response) {
                Log.d(TAG, "onNotificationSent: ");
                // The response body is ignored, and only the fact of success is passed on.
                if (listener != null) {
                    listener.onStatusSent();
                }
            }

            @Override
            public void onFailure() {
                Log.d(TAG, "onFailure: ");
                onLoadingFailure();
            }
        });
    }
}

package com.evlefen.beam.services.campaign.data.model;

/**
 * Reply of the campaign log endpoint. Its content is not read, only its presence.
 */
public class CampaignNotificationResponse {
}

/*
 * Mutable holder for the latest account event. It has one slot for each kind of source: post,
 * beam, event, stream or campaign event. Nothing here requires exactly one slot to be filled, so
 * readers must check each for null.
 */
package com.evlefen.beam.api.api.model;

import com.evlefen.beam.services.campaign.data.model.CampaignEvent;

import java.io.Serializable;

public class LastAccountEventData implements Serializable {

    private Post post;
    private Beam beam;
    private Event event;
    private Stream stream;
    private CampaignEvent campaignEvent;

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public Beam getBeam() {
        return beam;
    }

    public void setBeam(Beam beam) {
        this.beam = beam;
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
    }

    public Stream getStream() {
        return stream;
    }

    public void setStream(Stream stream) {
        this.stream = stream;
    }

    public CampaignEvent getCampaignEvent() {
        return campaignEvent;
    }

    /**
     * Unlike the other setters, this one returns this so a call can start a chain, e.g. new
     * LastAccountEventData().setCampaignEvent(e).
     */
    public LastAccountEventData setCampaignEvent(CampaignEvent campaignEvent) {
        this.campaignEvent = campaignEvent;
        return this;
    }
}

package com.evlefen.beam.services.campaign.data.model;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.Post;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of a scheduled campaign: the single beams and the slideshows (posts) to put on the
 * device. Both lists start empty, so a payload without one of them gives an empty list.
 */
public class CampaignDescription {

    @SerializedName("beams")
    @Expose
    private List<Beam> beams = new ArrayList<>(0);

    @SerializedName("posts")
    @Expose
    private List<Post> posts = new ArrayList<>(0);

    public List<Beam> getBeams() {
        return beams;
    }

    public List<Post> getPosts() {
        return posts;
    }
}

package com.evlefen.beam.api.api.model;

import java.io.Serializable;

/**
 * Result of publishing: the published beam or post, and the account event created for it. Any of
 * them may be null.
 */
public class PublishPostData implements Serializable {

    private Event event;
    private Beam beam;
    private Post post;

    public Event getEvent() {
        return event;
    }

    public Beam getBeam() {
        return beam;
    }

    public Post getPost() {
        return post;
    }
}

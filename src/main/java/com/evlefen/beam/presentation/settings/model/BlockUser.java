/*
 * Read-only holder of a blocked user's id, username and asset, Serializable so it can be put in a
 * Bundle or Intent.
 */
package com.evlefen.beam.presentation.settings.model;

import com.evlefen.beam.presentation.profile.model.Asset;

import java.io.Serializable;

/**
 * A user on the account's blacklist.
 */
public class BlockUser implements Serializable {

    private int id;
    private String username;
    private Asset asset;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public Asset getAsset() {
        return asset;
    }

    @Override
    public String toString() {
        // The asset is left out of the text.
        return "BlockUser{" +
                "id=" + id +
                ", username='" + username + '\'' +
                '}';
    }
}

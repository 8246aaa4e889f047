/*
 * Holds a list of blocked users as Gson reads it from JSON, with "count" filling count and "rows"
 * filling blockUsers; the class is Serializable, so it can go through Java serialization as one
 * object.
 */
package com.evlefen.beam.presentation.settings.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BlockUsersResponce implements Serializable {

    @SerializedName("count")
    private int count;

    /**
     * Filled from the JSON "rows" array, and left null when that key is absent.
     */
    @SerializedName("rows")
    private List<BlockUser> blockUsers;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BlockUser> getBlockUsers() {
        return blockUsers;
    }

    public void setBlockUsers(List<BlockUser> blockUsers) {
        this.blockUsers = blockUsers;
    }

    @Override
    public String toString() {
        return "BlockUsersResponce{" +
                "count=" + count +
                ", blockUsers=" + blockUsers +
                '}';
    }
}

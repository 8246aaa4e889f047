/*
 * Removes unusable following entries from a list in place, through its iterator.
 */
package com.evlefen.beam.util;

import com.evlefen.beam.presentation.profile.model.FollowingUser;

import java.util.Iterator;
import java.util.List;

/**
 * removeNullFollowing drops null entries and entries without a followed user profile.
 */
public class ListHelper {

    public static void removeNullFollowing(List<FollowingUser> followingUsers) {
        // A null list is left alone instead of throwing.
        if (followingUsers == null) {
            return;
        }
        Iterator<FollowingUser> iterator = followingUsers.iterator();
        while (iterator.hasNext()) {
            FollowingUser followingUser = iterator.next();
            if (followingUser == null || followingUser.getUser() == null) {
                // Removing through the iterator avoids ConcurrentModificationException, but the
                // list must support removal.
                iterator.remove();
            }
        }
    }
}

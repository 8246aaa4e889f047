package com.evlefen.beam.stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import static com.evlefen.beam.stubs.server.Json.obj;
import static com.evlefen.beam.stubs.server.Json.time;

/**
 * Renders records as the JSON of the app's model classes (User/UserProfileModel, Beam/BeamModel,
 * Post/SlideShow, Comment, Like, NewsFeed, FollowersUser...), as seen by one viewer.
 */
final class Views {

    private final Store s;

    Views(Store s) {
        this.s = s;
    }

    JsonObject asset(String name) {
        if (name == null) {
            return null;
        }
        Store.Blob b = s.blob(name);
        return obj("link", s.assetLink(name), "signature", b == null ? "signature=pending" : b.signature);
    }

    boolean follows(int followerId, int followingId) {
        return s.follow(followerId, followingId) != null;
    }

    /** User and UserProfileModel share these names; the e-mail is only shown to its owner. */
    JsonObject user(Store.User u, int viewer) {
        if (u == null) {
            return null;
        }
        int followers = 0;
        int followings = 0;
        for (Store.Follow f : s.follows) {
            followers += f.followingId == u.id ? 1 : 0;
            followings += f.followerId == u.id ? 1 : 0;
        }
        Integer lastBeamId = null;
        for (Store.Beam b : s.beams.values()) {
            if (b.userId == u.id && (viewer == u.id || !"private".equals(b.type))) {
                lastBeamId = b.id;
            }
        }
        Store.Follow follow = s.follow(viewer, u.id);
        return obj("id", u.id,
                "username", u.username,
                "email", viewer == u.id ? u.email : null,
                "firstName", u.firstName,
                "lastName", u.lastName,
                "fullName", u.fullName(),
                "description", u.description,
                "dob", u.dob,
                "gender", u.gender,
                "status", u.status,
                "isPrivate", u.isPrivate,
                "enableNotification", u.enableNotification,
                "allowSubscribe", u.allowSubscribe,
                "allowBeamStream", u.allowBeamStream,
                "isFollowed", follow != null,
                "isSubscribe", follow != null && follow.subscribe,
                "streamerId", u.streamerId > 0 ? u.streamerId : null, // absent when streaming nobody
                "lastBeamId", lastBeamId,
                "followersCount", followers,
                "followingsCount", followings,
                "interestId", u.interestId,
                "appealId", u.appealId,
                "companyId", u.companyId,
                "companyName", u.companyName,
                "companyLogo", asset(u.companyLogo),
                "pictureName", u.pictureName,
                "asset", asset(u.pictureName),
                "createdAt", time(u.createdAt),
                "updatedAt", time(u.updatedAt));
    }

    JsonObject user(int id, int viewer) {
        return user(s.users.get(id), viewer);
    }

    JsonObject beam(Store.Beam b, int viewer) {
        Set<Integer> beamers = s.beamers("beam", b.id);
        return obj("id", b.id,
                "uuid", b.uuid,
                "userId", b.userId,
                "authorId", b.authorId,
                "originId", b.originId,
                "title", b.title,
                "description", b.description,
                "type", b.type,
                "status", "published",
                "linkUrl", b.linkUrl,
                "imageName", b.imageName,
                "imageFormat", b.imageFormat,
                "asset", asset(b.imageName),
                "hasDonation", b.hasDonation,
                "donationUrl", b.donationUrl,
                "raisedAmount", b.raisedAmount,
                "isDonated", false,
                "isRecommended", b.selected,
                "likesCount", s.marks("like", "beam", b.id).size(),
                "commentsCount", s.marks("comment", "beam", b.id).size(),
                "isLiked", s.mark(viewer, "like", "beam", b.id) != null,
                "isSaved", s.mark(viewer, "save", "beam", b.id) != null,
                "isFollowed", follows(viewer, b.userId),
                "beamedCount", s.eventsFor("beam", b.id).size(),
                "beamersCount", beamers.size(),
                "isBeamed", beamers.contains(viewer),
                "pushedToDevice", s.pushedToDevice(viewer, "beam", b.id),
                "createdAt", time(b.createdAt),
                "updatedAt", time(b.updatedAt));
    }

    List<JsonObject> comments(String type, int id, int viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Mark m : s.marks("comment", type, id)) {
            out.add(comment(m, viewer));
        }
        return out;
    }

    JsonObject comment(Store.Mark m, int viewer) {
        Store.User u = s.users.get(m.userId);
        return obj("id", m.id,
                "text", m.text,
                "userId", m.userId,
                "userName", u == null ? null : u.username,
                "user", user(u, viewer),
                "createdAt", time(m.createdAt),
                "updatedAt", time(m.createdAt));
    }

    JsonObject like(Store.Mark m, int viewer) {
        return obj("id", m.id,
                "beamId", String.valueOf(m.targetId),
                "userId", String.valueOf(m.userId),
                "user", user(m.userId, viewer),
                "createAt", time(m.createdAt),
                "updateAt", time(m.createdAt));
    }

    /** Post and SlideShow: a slideshow, or the post that beaming a single beam made. */
    JsonObject post(Store.Post p, int viewer) {
        List<Store.Beam> beams = s.beamsOf(p);
        List<JsonObject> beamJson = new ArrayList<>();
        List<Long> beamIds = new ArrayList<>();
        boolean donation = false;
        for (Store.Beam b : beams) {
            beamJson.add(beam(b, viewer));
            beamIds.add((long) b.id);
            donation |= b.hasDonation;
        }
        // A single-beam post shows the comments of its beam, as the feed treats it as that beam.
        List<JsonObject> last = beams.size() == 1 && !p.slideshow
                ? comments("beam", beams.get(0).id, viewer) : comments("post", p.id, viewer);
        Collections.reverse(last);
        Set<Integer> beamers = s.beamers("post", p.id);
        return obj("id", p.id,
                "uuid", p.uuid,
                "userId", p.userId,
                "authorId", p.authorId,
                "originId", p.originId,
                "chargingBeamId", beams.isEmpty() ? null : (long) beams.get(0).id,
                "title", p.title,
                "description", p.description,
                "linkUrl", p.linkUrl,
                "status", "published",
                "type", p.type,
                "imageName", beams.isEmpty() ? null : beams.get(0).imageName,
                "properties", p.properties != null ? p.properties : obj("timeInterval", 10).toString(),
                "isLiked", s.mark(viewer, "like", "post", p.id) != null,
                "isSaved", s.mark(viewer, "save", "post", p.id) != null,
                "isFollowed", follows(viewer, p.userId),
                "hasDonation", donation,
                "likesCount", s.marks("like", "post", p.id).size(),
                "commentsCount", s.marks("comment", "post", p.id).size(),
                "beamedCount", s.eventsFor("post", p.id).size(),
                "beamersCount", beamers.size(),
                "pushedToDevice", s.pushedToDevice(viewer, "post", p.id),
                "isDuplicated", false,
                "streamId", 0,
                "lastComments", last.subList(0, Math.min(3, last.size())),
                "beamId", beamIds,
                "beams", beamJson,
                "user", user(p.userId, viewer),
                "createAt", time(p.createdAt),
                "createdAt", time(p.createdAt),
                "updatedAt", time(p.updatedAt));
    }

    /** A NewsFeed row for one beam or post (content search, device content, shared links). */
    JsonObject content(Object item, int viewer) {
        boolean isBeam = item instanceof Store.Beam;
        JsonObject inner = isBeam ? beam((Store.Beam) item, viewer) : post((Store.Post) item, viewer);
        int owner = inner.get("userId").getAsInt();
        JsonObject row = obj("id", inner.get("id"),
                "uuid", inner.get("uuid").getAsString(),
                "type", isBeam ? "beam" : "post",
                "userId", owner,
                "user", user(owner, viewer),
                "isPushedToDevice", inner.get("pushedToDevice"),
                isBeam ? "beam" : "post", inner);
        copy(inner, row, "title", "status", "linkUrl", "imageName", "isLiked", "likesCount", "isFollowed",
                "isSaved", "isDonated", "commentsCount", "beamedCount", "createdAt", "updatedAt");
        return row;
    }

    /** A NewsFeed row for one activity (news feed and notifications). */
    JsonObject activity(Store.Activity a, int viewer) {
        Store.Post p = a.postId == null ? null : s.posts.get(a.postId);
        Store.Beam b = a.beamId == null ? null : s.beams.get(a.beamId);
        Store.Event e = a.eventId == null ? null : s.events.get(a.eventId);
        JsonObject row = obj("id", a.id,
                "type", a.type,
                "userId", a.actorId,
                "user", user(a.actorId, viewer),
                "following", a.targetUserId == null ? null : user(a.targetUserId, viewer),
                "title", title(a, b, p),
                "status", "published",
                "isPushedToDevice", e != null && e.uploaded,
                "beam", b == null ? null : beam(b, viewer),
                "post", p == null ? null : post(p, viewer),
                "createdAt", time(a.createdAt),
                "updatedAt", time(a.createdAt));
        if (p != null) {
            JsonObject inner = row.getAsJsonObject("post");
            row.addProperty("uuid", inner.get("uuid").getAsString());
            copy(inner, row, "linkUrl", "imageName", "isLiked", "likesCount", "isFollowed", "isSaved",
                    "commentsCount", "beamedCount");
        }
        return row;
    }

    private String title(Store.Activity a, Store.Beam b, Store.Post p) {
        switch (a.type) {
            case "user_follow":
                return "started following";
            case "user_beam_stream":
                return "started beam streaming";
            case "beam_like":
                return "liked " + (b == null || b.title == null ? "a beam" : b.title);
            case "beam_comment":
            case "post_comment":
                return "commented on " + (b != null && b.title != null ? b.title : p != null && p.description != null ? p.description : "your content");
            default:
                return p == null ? null : p.title != null ? p.title : p.description;
        }
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
    }

    /** FollowersUser / FollowingUser: the relation plus the user on the other side. */
    JsonObject relation(Store.Follow f, String side, int viewer) {
        return obj("followerId", f.followerId,
                "followingId", f.followingId,
                "status", "active",
                "isPermanent", false,
                "isFollow", true,
                "isSubscribe", f.subscribe,
                "createdAt", time(f.createdAt),
                "updatedAt", time(f.updatedAt),
                side, user("follower".equals(side) ? f.followerId : f.followingId, viewer));
    }
}

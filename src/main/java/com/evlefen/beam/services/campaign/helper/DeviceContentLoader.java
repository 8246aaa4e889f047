/*
 * Fetches content by id and sorts it into single beams and slideshows. getContentByUuids creates
 * fresh result lists and asks the slideshow repository for the ids. validateNewsFeeds then walks
 * the returned feed entries, adding a ContentLeaf for each beam and a ContentNode for each post
 * that has beams, and hands all three lists to the listener. Each request captures its own
 * listener and lists and puts them back into the fields when its callback fires, so results from
 * overlapping requests go to the listener and lists of the request that produced them.
 */
package com.evlefen.beam.services.campaign.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepositoryImpl;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class DeviceContentLoader {

    public static final String TAG =  DeviceContentLoader.class.getSimpleName();

    /**
     * Holds the repository built by the method of the same name.
     */
    private SlideShowRepository getBeamRepository;
    private DeviceContentLoaderListener listener;

    private List<NewsFeed> newsFeeds;
    private List<Beam> beams;
    private List<SlideShow> slideShows;
    private List<ContentLeaf> leafs;

    public DeviceContentLoader(Context context) {
        getBeamRepository = getBeamRepository(context);
    }

    private SlideShowRepository getBeamRepository(Context context) {
        Log.d(TAG, "getBeamRepository");
        DataApiService apiService = DataApiClient.getDataApiClient(AuthRepositoryImpl.getSingleton(context), context);
        return new SlideShowRepositoryImpl(apiService);
    }

    public interface DeviceContentLoaderListener {

        void onContentListReceived(List<Beam> beams, List<SlideShow> slideShows, List<ContentLeaf> leafs);

        void onFailure();
    }

    private void onLoadingFailure() {
        if (listener != null) {
            listener.onFailure();
        }
    }

    public void getContentByUuids(long[] uuids, DeviceContentLoaderListener listener) {
        Log.d(TAG, "getContentByUuids : " + Arrays.toString(uuids));

        this.listener = listener;


        // Each call gets new lists, so lists already handed to an earlier listener are not changed
        // by a later request.
        beams = new LinkedList<>();
        slideShows = new LinkedList<>();
        leafs = new LinkedList<>();

        loadBeamByUuids(uuids);

    }

    private void loadBeamByUuids(long uuids[]) {
        Log.d(TAG, "loadBeamById : " + Arrays.toString(uuids));

        // If another call starts before this request completes, the fields point at the newer
        // request's objects. These finals let the callbacks put this request's objects back first.
        final DeviceContentLoaderListener requestListener = listener;
        final List<Beam> requestBeams = beams;
        final List<SlideShow> requestSlideShows = slideShows;
        final List<ContentLeaf> requestLeafs = leafs;

        // Only page 1 is requested, and the pageNumber that comes back is not used.
        getBeamRepository.getBeamContentByIds(1, uuids, new SlideShowRepository.BeamContentCallback() {
            @Override
            public void onSuccess(int pageNumber, @NonNull List<NewsFeed> newsFeeds) {
                listener = requestListener;
                beams = requestBeams;
                slideShows = requestSlideShows;
                leafs = requestLeafs;
                validateNewsFeeds(newsFeeds);
            }

            @Override
            public void onError(@NonNull String errorMessage) {
                // Only the listener is restored, because the failure path does not touch the
                // lists.
                listener = requestListener;
                onLoadingFailure();
            }
        });
    }

    private void validateNewsFeeds(List<NewsFeed> newsFeedList) {

        newsFeeds = newsFeedList;

        for (NewsFeed feed: newsFeeds
                ) {
            // The type match ignores case, so "Beam" and "BEAM" both match. Entries of any other
            // type are skipped, and getType() must be non-null.
            if (feed.getType().equalsIgnoreCase("beam")) {
                Beam beam = feed.getBeam();
                if (beam != null) {
                    leafs.add(new ContentLeaf(beam));
                    beams.add(beam);
                }
            } else if (feed.getType().equalsIgnoreCase("post") && feed.getPost().getBeams() != null){
                // The post's beams go only into this slideshow and are not added to the beams
                // list.
                SlideShow slideShow = new SlideShow();
                slideShow.setId(feed.getPost().getId());
                slideShow.setUuid(feed.getPost().getUuid());
                slideShow.setBeams(feed.getPost().getBeams());
                // ContentNode must be a ContentLeaf subtype to go into this list. The post's
                // properties and time interval must be non-null, and intValue() converts the
                // interval to an int.
                leafs.add(new ContentNode(slideShow, feed.getPost().getProperties().getTimeInterval().intValue()));

                slideShows.add(slideShow);
            }
        }
        // The lists are delivered even when empty, and the listener receives the same list objects
        // this loader holds.
        if (listener != null) {
            listener.onContentListReceived(beams, slideShows, leafs);
        }
    }
}

/*
 * Decides whether the view may offer "delete from device" for one piece of content.
 * checkIfDeviceIsConnected requires both connection flags in SharedPrefManager. If they are set
 * and the screen is not the My Beam tab, it shows progress and asks the view to read the ids
 * stored on the device. checkIfContentExistOnDevice then looks for the content id among those ids.
 * If the id is found, it fetches the matching feed entries from SlideShowRepository and enables or
 * disables deletion depending on how the content relates to slideshows. The view reference is
 * cleared in onStop, and every callback checks for null first, so late repository results are
 * dropped.
 */
package com.evlefen.beam.presentation.beamDetails.removeContent.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.beamDetails.removeContent.RemoveBeamContract;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import java.util.List;

import javax.inject.Inject;

/**
 * The view is not final because onStop clears it.
 */
public class RemoveBeamPresenter implements RemoveBeamContract.Presenter {


    @Nullable
    private RemoveBeamContract.View view;

    @NonNull
    private final SharedPrefManager sharedPrefManager;

    @NonNull
    private final SlideShowRepository slideShowRepository;

    @Inject
    public RemoveBeamPresenter(@Nullable RemoveBeamContract.View view,
                               @NonNull SlideShowRepository slideShowRepository,
                               @NonNull SharedPrefManager sharedPrefManager) {
        this.view = view;
        this.sharedPrefManager = sharedPrefManager;
        this.slideShowRepository = slideShowRepository;
    }

    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void checkIfContentExistOnDevice(long[] rowUUIDsList, long newsFeedUUID) {
        Log.e(getClass().getSimpleName(), "checkIfContentExistOnDevice: " + newsFeedUUID);
        // Returns without hiding progress if the view is already gone.
        if (view == null) return;

        boolean isContentOnDevice =false;
        // Linear scan. For example, with ids {5, 9} and content id 9, the match is found on the
        // second element and the loop breaks.
        for (long id:rowUUIDsList){
            if (id==newsFeedUUID){
                isContentOnDevice=true;
                break;
            }
        }

        // Content that is not on the device can never be deleted from it, so deletion is disabled
        // and no repository call is made.
        if (!isContentOnDevice){
            view.enableDeleteFromDevice(false);
            view.hideProgress();
            return;
        }
        checkIfContentIncludeInSlideshow(rowUUIDsList, newsFeedUUID);
    }

    private void checkIfContentIncludeInSlideshow(long[] rowUUIDsList, long newsFeedUUID) {
        if (view == null) return;

        // The lookup uses the full id array, not only the content id, so the callback can see
        // every slideshow on the device.
        slideShowRepository.getBeamContentByIds(1, rowUUIDsList, new SlideShowRepository.BeamContentCallback() {
            @Override
            public void onSuccess(int total, @NonNull List<NewsFeed> feedlist) {
                if (view != null) {

                    // Content that is itself a slideshow stays deletable.
                    if (isContentSlideshow(feedlist, newsFeedUUID)) {
                        view.enableDeleteFromDevice(true);
                        view.hideProgress();
                        return;
                    }

                    // If the content is neither a slideshow nor a beam inside one,
                    // enableDeleteFromDevice is not called, so the view keeps whatever switch
                    // state it already had.
                    if (checkIfBeamContainInAnySlideShow(feedlist, newsFeedUUID)){
                        view.enableDeleteFromDevice(false);
                    }
                    view.hideProgress();
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.enableDeleteFromDevice(false);
                    view.hideProgress();
                }
            }
        });
    }

    /**
     * Only entries whose getBeam() is null are treated as slideshows and searched. The search
     * stops at the first slideshow that contains the content id.
     */
    private boolean checkIfBeamContainInAnySlideShow(@NonNull List<NewsFeed> feedlist, long newsFeedUUID) {

        for (int i=0; i<feedlist.size(); i++){
            NewsFeed value = feedlist.get(i);
            boolean isBeam = value != null && value.getBeam() != null;

            if (!isBeam){
                boolean containInSlideshow = checkIfBeamContainInSlideshow(value, newsFeedUUID);
                if (containInSlideshow){
                    return true;
                }
            }
        }

        return false;
    }

    private boolean checkIfBeamContainInSlideshow(@NonNull NewsFeed newsFeed, Long newsFeedUUID){
        // Searches the post's beam list for a beam whose uuid equals the given id.
        for (int i =0; i<newsFeed.getPost().getBeams().size(); i++){
            Beam beam = newsFeed.getPost().getBeams().get(i);
            // newsFeedUUID is a boxed Long, so longValue() turns the comparison into a numeric
            // one.
            if (beam.getUuid()==newsFeedUUID.longValue()){
                return true;
            }
        }

        return false;
    }

    private boolean isContentSlideshow(@NonNull List<NewsFeed> feedlist, long newsFeedUUID) {
        for (int index = 0; index < feedlist.size(); index++) {
            // Feed uuids are strings and are parsed to long for comparison. A non-numeric uuid
            // throws NumberFormatException from inside onSuccess.
            long newsFeedUUIDKey = Long.parseLong(feedlist.get(index).getUuid());
            if (newsFeedUUID == newsFeedUUIDKey) {
                // A matching entry counts as a slideshow only if it has a post and no beam.
                if (feedlist.get(index).getPost() != null && feedlist.get(index).getBeam() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void checkIfDeviceIsConnected(boolean openDetailView) {
        if (view == null) return;

        if (isConnected()){
            // On the My Beam tab, ids are not read and progress is not shown.
            if (!view.isFromMyBeamTab()){
                view.showProgress();
                view.readIdsFromDevice(openDetailView);
            }

            // This check runs on both tabs. It can override the read started above by hiding
            // progress and disabling deletion while a transfer is active.
            if (BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow("RemoveBeamPresenter")){
                view.hideProgress();
                view.enableDeleteFromDevice(false);
            }
        } else {
            view.hideProgress();
            view.enableDeleteFromDevice(false);
        }
    }

    private boolean isConnected(){
        // Both flags must be true. If either one is false, the device counts as disconnected.
        return sharedPrefManager.isDeviceConnected() && sharedPrefManager.isNowConnected();
    }
}

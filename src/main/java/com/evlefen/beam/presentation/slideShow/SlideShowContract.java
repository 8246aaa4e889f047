/*
 * Defines the contract between the slide-show screen and its presenter. The presenter loads beams,
 * donated beams, gifs, slide shows and news-feed content page by page and pushes them to the view
 * through the render methods. View extends Screen, which extends AbsView, so any View
 * implementation must also provide the device and browser calls declared in Screen. Presenter
 * builds on BasePresenter.
 */
package com.evlefen.beam.presentation.slideShow;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;

import java.util.List;

public interface SlideShowContract {

    /**
     * Each list render method carries a hasMore flag with its page, and each list kind has a
     * matching render...Count method for its total.
     */
    interface View extends Screen {

        void populateSlideShow(@NonNull SlideShow slideShow);

        void removeDragedBeam(@NonNull Beam beam);

        void enableButtons(boolean enable);

        void deviceNotConnected();

        void clearSlideShowList();

        void resetIndexes();

        void setClockInterval(int value);

        void renderContent(@NonNull List<NewsFeed> content);

        void renderBeams(@NonNull List<Beam> selectedBeams, boolean hasMore);

        void renderDonatedBeams(@NonNull List<Beam> donatedBeams, boolean hasMore);

        void renderGifs(@NonNull List<Beam> gifs, boolean hasMore);

        void renderSlideShows(@NonNull List<SlideShow> content, boolean hasMore);

        void renderContentCount(int count);

        void renderBeamsCount(int count);

        void renderDonatedBemsCount(int count);

        void renderGifsCount(int count);

        void renderSlideShowsCount(int count);

        void setTimeValue(int value, boolean isSec);

    }

    interface Presenter extends BasePresenter {

        void setSlideShow(SlideShow slideShow);

        void populateSlideShow(@NonNull SlideShow slideShow);

        void needToUpdate();

        void dragStarted(int timelinePosition);

        void dragEnded();

        void nextClick();

        void clearSlideShowClick();

        void intervalClick();

        void nextPageReached();

        void removeDragedBeam(@NonNull Beam removedBeam);

        void resetIndexes();

        void setSlideShowInterval(int interval);

        void getInitialData();

        void getBeamsFromDevice();

        /**
         * The getters for beams, donated beams, gifs and slide shows all take the same page number
         * and clear flag.
         */
        void getBeams(int page, boolean clear);

        void getDonatedBeams(int page, boolean clear);

        void getGifs(int page, boolean clear);

        void getSlideShows(int page, boolean clear);

        /**
         * Two overloads exist: one takes the ids explicitly, the other takes no arguments.
         */
        void getContentByIds(long[] ids);

        void getContentByIds();

        void checkForUpdates();

        /**
         * Screen.getLastWrittenDate returns nothing, so a date can only reach the presenter as
         * this parameter.
         */
        void checkIfIsNewContentOnDevice(int lastWrittenDate);

        void needToUpdateDonate();

        String getAuthToken();

        void openTermsInBrowser(@NonNull String url);
    }

    /**
     * Because View extends Screen, every View implementation also supplies these four calls:
     * reading from the beam device, showNext and opening a URL.
     */
    interface Screen extends AbsView {

        void getIdsFromBeamDevice();

        void getLastWrittenDate();

        void showNext();

        void openBrowser(@NonNull String url);

    }
}

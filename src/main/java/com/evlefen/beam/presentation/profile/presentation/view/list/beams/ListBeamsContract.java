/*
 * Defines the two-way contract between a list screen and its presenter. The presenter chooses what
 * to load from the values passed to setInfo, and it returns results through View callbacks such as
 * addBeams, addSlideshow, renderContentCount and renderContent. For device content, the presenter
 * asks the View with getLastWrittenDate or getIdsFromBeamDevice, and the Presenter provides
 * checkIfIsNewContentOnDevice and getContentByIds to take those answers back.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;

import java.util.List;

public interface ListBeamsContract {

    interface View extends AbsView {
        void addBeams(@NonNull List<Beam> beams, boolean clear);

        void addSlideshow(@NonNull List<SlideShow> slideShow, boolean clear);

        void setProgressVisible(boolean visible);

        void openInBrowser(@NonNull String url);

        void getLastWrittenDate();

        void getIdsFromBeamDevice();

        void getContentBySavedIds(long[] ids);

        void renderContent(@NonNull List<NewsFeed> newsFeed);

        void renderContentCount(int count);

        void deviceNotConnected();
    }

    interface Presenter extends BasePresenter {
        /**
         * clearList asks the View to replace its list instead of appending to it; the presenter
         * forwards it only in profile launch mode.
         */
        void loadBeams(int page, boolean clearList);

        void setInfo(int type, int launchMode, int userId);

        void openUrlInBrowser(@NonNull String url);

        void checkIfIsNewContentOnDevice(int beamLastWriteDate);

        void getContentByIds(long[] ids);

        void getContentByIds();
    }

}

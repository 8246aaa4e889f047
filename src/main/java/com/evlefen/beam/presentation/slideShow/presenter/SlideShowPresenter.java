/*
 * Drives a slide-show screen by forwarding repository results to an optional view and keeping
 * small pieces of screen state. getInitialData starts four asynchronous loads (beams, slide shows,
 * gifs, donated beams), and each callback passes the total count and items to the view only while
 * one is attached; onStop detaches it. The interval picker state lives in clickCounter and
 * expressionInterval, which setSlideShowInterval sets from a number of seconds and intervalClick
 * steps through in a cycle. Flags raised by needToUpdate and needToUpdateDonate are consumed by
 * checkForUpdates, which reloads page 1. Device checks read connection state from
 * SharedPrefManager to choose between asking the view for ids from the device and fetching content
 * by stored ids.
 */
package com.evlefen.beam.presentation.slideShow.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.slideShow.SlideShowContract;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SlideShowPresenter implements SlideShowContract.Presenter {


    /**
     * Used as the log tag and also passed to isSomethingBeamingNow in getBeamsFromDevice.
     */
    private static final String TAG = "SlideShowPresenter";

    /**
     * Null before injection supplies one or after onStop; the guarded methods and repository
     * callbacks skip rendering while it is null.
     */
    @Nullable
    private SlideShowContract.View view;

    @NonNull
    private final SlideShowRepository slideShowRepository;

    @NonNull
    private final SharedPrefManager sharedPrefManager;

    @NonNull
    private final AuthRepository authRepository;

    /**
     * Holds the last slide show handed to setSlideShow.
     */
    @Nullable
    private SlideShow slideShowFromFeeds;

    /**
     * Interval in seconds matching the step in clickCounter; 0 until setSlideShowInterval or
     * intervalClick runs.
     */
    protected int expressionInterval = 0;


    /**
     * Step index 0 to 7 over the intervals 10 s, 20 s, 30 s, 1 min, 5 min, 20 min, 1 h and 2 h.
     */
    protected int clickCounter = 0;

    /**
     * -1 means no drag is in progress; dragStarted stores the dragged position and dragEnded
     * restores -1.
     */
    protected int newContactPosition = -1;


    /**
     * Page used by getInitialData; starts at 1 and only nextPageReached changes it.
     */
    protected int pageNumber = 1;


    /**
     * Set by needToUpdateDonate and needToUpdate, cleared by checkForUpdates when it reloads.
     */
    boolean needToUpdateDonateTab = false;
    boolean needToUpdate = false;

    @Inject
    public SlideShowPresenter(@Nullable SlideShowContract.View view, @NonNull SlideShowRepository slideShowRepository,
                              @NonNull SharedPrefManager sharedPrefManager, @NonNull AuthRepository authRepository) {

        this.view = view;
        this.slideShowRepository = slideShowRepository;
        this.sharedPrefManager = sharedPrefManager;
        this.authRepository = authRepository;
    }

    @Override
    public void onStop() {
        // Results that arrive later are dropped by the null checks in the callbacks.
        view = null;
    }

    @Override
    public void setSlideShow(SlideShow slideShow) {
        this.slideShowFromFeeds = slideShow;
        view.populateSlideShow(this.slideShowFromFeeds);
    }


    @Override
    public void getInitialData() {
        // Every list is requested with clearList true, so the view replaces rather than appends
        // what it shows.
        getBeams(pageNumber, true);
        getSlideShows(pageNumber, true);
        getGifs(pageNumber, true);

        getDonatedBeams(pageNumber, true);
    }

    @SuppressWarnings("all")
    @Override
    public void setSlideShowInterval(int seconds) {

        // Each accepted value sets the step index, the display value with its unit flag (true for
        // seconds, false for minutes) and the interval. For example, 300 gives step 4, display (5,
        // false) and 300 seconds. Any other value, such as 45, falls back to step 0 and 10
        // seconds.
        switch (seconds) {
            case 10:
                clickCounter = 0;
                view.setTimeValue(10, true);
                expressionInterval = 10;
                break;

            case 20:
                clickCounter = 1;
                view.setTimeValue(20, true);
                expressionInterval = 20;
                break;

            case 30:
                clickCounter = 2;
                view.setTimeValue(30, true);
                expressionInterval = 30;
                break;

            case 60:
                clickCounter = 3;
                view.setTimeValue(1, false);
                expressionInterval = 60;
                break;

            case 300:
                clickCounter = 4;
                view.setTimeValue(5, false);
                expressionInterval = 300;
                break;

            case 1200:
                clickCounter = 5;
                view.setTimeValue(20, false);
                expressionInterval = 1200;
                break;

            case 3600:
                clickCounter = 6;
                view.setTimeValue(60, false);
                expressionInterval = 3600;
                break;

            case 7200:
                clickCounter = 7;
                view.setTimeValue(120, false);
                expressionInterval = 7200;
                break;

            default:
                clickCounter = 0;
                view.setTimeValue(10, true);
                expressionInterval = 10;
                break;

        }

        // The clock always receives seconds, whatever unit the display uses.
        view.setClockInterval(expressionInterval);

    }

    @Override
    public void intervalClick() {

        // Advances one step per click; 3600 is shown as (60, false), so the false flag means
        // minutes here as well.
        clickCounter++;
        //case 0 -> default, 1-2 ->seconds , 3-5 ->minutes, 6-7 ->hours

        if (clickCounter == 0) {
            view.setTimeValue(10, true);
            expressionInterval = 10;
        } else if (clickCounter == 1) {
            view.setTimeValue(20, true);
            expressionInterval = 20;
        } else if (clickCounter == 2) {
            expressionInterval = 30;
            view.setTimeValue(30, true);
        } else if (clickCounter == 3) {
            view.setTimeValue(1, false);
            expressionInterval = 60;
        } else if (clickCounter == 4) {
            expressionInterval = 300;
            view.setTimeValue(5, false);
        } else if (clickCounter == 5) {
            expressionInterval = 1200;
            view.setTimeValue(20, false);
        } else if (clickCounter == 6) {
            view.setTimeValue(60, false);
            expressionInterval = 3600;
        } else if (clickCounter == 7) {
            expressionInterval = 7200;
            view.setTimeValue(120, false);
        } else if (clickCounter == 8) {
            // Wraps around: a click at step 7 (7200 s) reaches 8, which resets to step 0 and 10
            // seconds.
            view.setTimeValue(10, true);
            clickCounter = 0;
            expressionInterval = 10;
        } else {
            // Any other counter value only sets 10 seconds; neither the display nor the counter
            // changes.
            expressionInterval = 10;
        }

        view.setClockInterval(expressionInterval);


    }

    @Override
    public void dragStarted(int position) {

        newContactPosition = position;

    }

    @Override
    public void dragEnded() {
        newContactPosition = -1;
    }

    @Override
    public void nextPageReached() {
        // Only advances the page number; no request is sent here.
        pageNumber++;
    }

    @Override
    public void checkForUpdates() {

        // Each flag is cleared before its reload, so one flag setting causes one refresh. Reloads
        // use page 1 and do not reset pageNumber.
        if (needToUpdateDonateTab) {
            needToUpdateDonateTab = false;
            getDonatedBeams(1, true);
        }

        if (needToUpdate) {
            needToUpdate = false;
            getBeams(1, true);
            getSlideShows(1, true);
            getGifs(1, true);
        }

    }

    @Override
    public void needToUpdateDonate() {
        needToUpdateDonateTab = true;
    }

    @Override
    public void needToUpdate() {
        needToUpdate = true;
    }

    @Override
    public void getBeams(int page, boolean clearList) {

        // Errors are ignored; the count is rendered before the items.
        slideShowRepository.getBeams(page, new SlideShowRepository.BeamsCallback() {
            @Override
            public void onSuccess(int countOfTotalItems, @NonNull List<Beam> beams) {

                if (view != null) {
                    view.renderBeamsCount(countOfTotalItems);
                    view.renderBeams(beams, clearList);
                }


            }

            @Override
            public void onError(@NonNull String error) {

            }
        });
    }

    @Override
    public void getSlideShows(int page, boolean clearList) {
        slideShowRepository.getSlideShows(page, new SlideShowRepository.SlideShowCallback() {
            @Override
            public void onSuccess(int countOfTotalItems, List<SlideShow> slideShows) {

                if (view != null) {
                    view.renderSlideShowsCount(countOfTotalItems);
                    view.renderSlideShows(slideShows, clearList);
                }


            }

            @Override
            public void onError(@NonNull String error) {

            }
        });
    }

    @Override
    public void getGifs(int page, boolean clearList) {

        slideShowRepository.getGifs(page, new SlideShowRepository.BeamsCallback() {
            @Override
            public void onSuccess(int countOfTotalItems, List<Beam> beams) {
                if (view != null) {
                    view.renderGifsCount(countOfTotalItems);
                    view.renderGifs(beams, clearList);
                }
            }

            @Override
            public void onError(@NonNull String error) {

            }
        });

    }

    @Override
    public void getDonatedBeams(int page, boolean clearList) {

        slideShowRepository.getDonatedBeams(page, new SlideShowRepository.DonatedBeamsCallback() {
            @Override
            public void onSuccess(int countOfTotalItems, List<Beam> beams) {
                if (view != null) {
                    view.renderDonatedBemsCount(countOfTotalItems);
                    view.renderDonatedBeams(beams, true);
                }
            }

            @Override
            public void onError(@NonNull String error) {

            }
        });
    }

    @Override
    public void clearSlideShowClick() {
        if (view != null)
            view.clearSlideShowList();
    }

    @Override
    public void getBeamsFromDevice() {

        if (view == null)
            return;

        // Counts as connected only when both preference flags are true. While something is
        // beaming, the stored ids are reused instead of asking the view to read them from the
        // device.
        boolean connected = sharedPrefManager.isDeviceConnected() && sharedPrefManager.isNowConnected();
        boolean isBeaming = BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow(TAG);
        if (connected) {
            if (isBeaming) {
                getContent(sharedPrefManager.getDeviceContentIds());
            } else {
                view.getIdsFromBeamDevice();
            }
        } else {
            view.deviceNotConnected();
        }
    }

    @Override
    public void nextClick() {
        if (view != null) {
            view.showNext();
        }
    }

    @Override
    public void openTermsInBrowser(@NonNull String url) {
        if (view != null) {
            view.openBrowser(url);
        }
    }

    @Override
    public void removeDragedBeam(@NonNull Beam beam) {
        if (view != null) {
            view.removeDragedBeam(beam);
        }
    }

    @Override
    public void resetIndexes() {
        if (view != null) {
            view.resetIndexes();
        }
    }

    @Override
    public void getContentByIds(long[] ids) {
        getContent(ids);
    }

    @Override
    public void getContentByIds() {
        getContent(sharedPrefManager.getDeviceContentIds());
    }

    @Override
    public void populateSlideShow(@NonNull SlideShow slideShow) {
        if (view != null) {
            view.populateSlideShow(slideShow);
        }
    }

    @Override
    public void checkIfIsNewContentOnDevice(int lastWrittenDate) {

        if (view == null)
            return;

        boolean connected = sharedPrefManager.isDeviceConnected() && sharedPrefManager.isNowConnected();
        if (connected) {
            // A date of 0, or one different from the stored date, makes the view read fresh ids.
            // For example, 0 always triggers a read, while a date equal to the stored one reuses
            // the stored ids.
            if (lastWrittenDate == 0 || lastWrittenDate != sharedPrefManager.getLastWrittenDate()) {
                view.getIdsFromBeamDevice();
            } else {
                getContentByIds(sharedPrefManager.getDeviceContentIds());
            }
        } else {
            view.deviceNotConnected();
        }

    }

    @Override
    public String getAuthToken() {
        // Returns the token as a "authToken=" key-value string rather than the bare token.
        return "authToken=" + authRepository.getAuthToken();
    }

    private void getContent(long[] ids) {

        Log.d(TAG, "getContent: id: " + Arrays.toString(ids));

        // Content lookups always request page 1 for the given ids.
        slideShowRepository.getBeamContentByIds(1, ids, new SlideShowRepository.BeamContentCallback() {
            @Override
            public void onSuccess(int countOfTotalItems, @NonNull List<NewsFeed> newsFeed) {
                Log.d(TAG, "onSuccess: ");
                // newsFeed is checked as well as the view, so a null list renders nothing.
                if (view != null && newsFeed != null) {
                    view.renderContentCount(countOfTotalItems);
                    view.renderContent(newsFeed);
                }
            }

            @Override
            public void onError(@NonNull String error) {
                Log.d(TAG, "onError: ");
            }
        });

    }
}

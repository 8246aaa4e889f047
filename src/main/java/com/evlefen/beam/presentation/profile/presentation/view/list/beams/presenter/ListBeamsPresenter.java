/*
 * Loads paged content for one list screen and hands it to a View, which it holds until onStop.
 * setInfo should run before loadBeams, because type and launchMode pick both the repository call
 * and whether the own-profile or the per-user variant runs; until then the fields keep their
 * defaults. Each request shows progress only for page 1 and hides it on success or error. Every
 * callback checks the view again, directly or through setProgressDialog, because onStop may have
 * cleared it while the request ran. Device content instead depends on the connection flags in
 * SharedPrefManager and on the saved DeviceContent ids.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.DeviceContent;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.ListBeamsContract;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.view.ListBeamsFragment;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

public class ListBeamsPresenter implements ListBeamsContract.Presenter {

    /**
     * Nullable because onStop clears it; every method that uses it returns early or skips the View
     * call when it is null.
     */
    @Nullable
    private ListBeamsContract.View view;
    @NonNull
    private final SlideShowRepository slideShowRepository;
    @NonNull
    private final SharedPrefManager sharedPrefManager;

    /**
     * Overwritten only by setInfo; userId is read only in the non-profile branches of loadBeams.
     */
    private int type = 0;
    private int launchMode = 1;
    private int userId = -1;

    /**
     * The view is captured only here, so after onStop nothing restores it, and every later call
     * that needs it does nothing.
     */
    @Inject
    ListBeamsPresenter(@NonNull ListBeamsContract.View view,
                       @NonNull SlideShowRepository slideShowRepository,
                       @NonNull SharedPrefManager sharedPrefManager) {
        this.view = view;
        this.slideShowRepository = slideShowRepository;
        this.sharedPrefManager = sharedPrefManager;
    }


    /**
     * Requests already in flight are not cancelled here; their results are dropped because the
     * callbacks find the view null.
     */
    @Override
    public void onStop() {
        this.view = null;
    }

    /**
     * For the four list types, profile launch mode calls the page/clearList overload and any other
     * mode calls the userId overload, which always appends. A type that matches no case does
     * nothing.
     */
    @Override
    public void loadBeams(final int page, final boolean clearList) {
        if (view == null) {
            return;
        }
        switch (type) {
            case ListBeamsFragment.TYPE_BEAM:
                if (launchMode == ListBeamsFragment.LAUNCH_MODE_PROFILE) {
                    getBeams(page, clearList);
                } else {
                    getBeams(userId, page);
                }
                break;
            case ListBeamsFragment.TYPE_SLIDESHOW:
                if (launchMode == ListBeamsFragment.LAUNCH_MODE_PROFILE) {
                    getSlideShows(page, clearList);
                } else {
                    getSlideShows(userId, page);
                }
                break;
            case ListBeamsFragment.TYPE_GIF:

                if (launchMode == ListBeamsFragment.LAUNCH_MODE_PROFILE) {
                    getGifs(page, clearList);
                } else {
                    getGifs(userId, page);
                }
                break;
            case ListBeamsFragment.TYPE_DONATE:

                if (launchMode == ListBeamsFragment.LAUNCH_MODE_PROFILE) {
                    getDonated(page, clearList);
                } else {
                    getDonated(userId, page);

                }
                break;
            // If connected and something is beaming now, the saved ids are loaded directly. If
            // connected and idle, the View is asked for the last written date. Otherwise the View
            // is told the device is not connected.
            case ListBeamsFragment.TYPE_MY_BEAM: {
                if (checkForDeviceConnection()) {
                    if (BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow("ListBeamsPresenter")) {
                        DeviceContent deviceContent = sharedPrefManager.getDeviceContent();
                        // A missing DeviceContent becomes an empty array, which getContentByIds
                        // turns into an empty render with count 0 and no request.
                        long[] ids = deviceContent != null ? deviceContent.getIds() : new long[0];
                        getContentByIds(ids);
                    } else {
                        view.getLastWrittenDate();
                    }
                } else {
                    view.deviceNotConnected();
                }
            }
            break;
        }
    }

    @Override
    public void setInfo(int type, int launchMode, int userId) {
        this.type = type;
        this.launchMode = launchMode;
        this.userId = userId;
    }

    @Override
    public void openUrlInBrowser(@NonNull String url) {
        if (view == null) {
            return;
        }
        view.openInBrowser(url);
    }

    /**
     * Compares the date stored in preferences with the one passed in. A stored 0 or any mismatch
     * sends the View to read ids from the device; equal non-zero dates reuse the saved ids.
     * Example: stored 0 and argument 0 still trigger a device read, while stored 5 and argument 5
     * load the saved ids.
     */
    @Override
    public void checkIfIsNewContentOnDevice(int beamLastWriteDate) {
        if (view == null) {
            return;
        }
        // Same test as checkForDeviceConnection: both preference flags must be true.
        boolean isConnected = sharedPrefManager.isDeviceConnected() && sharedPrefManager.isNowConnected();
        if (isConnected) {
            int lastWriteDate = sharedPrefManager.getLastWrittenDate();
            if (lastWriteDate == 0 || lastWriteDate != beamLastWriteDate) {
                view.getIdsFromBeamDevice();
            } else {
                DeviceContent deviceContent = sharedPrefManager.getDeviceContent();
                long[] ids = deviceContent != null ? deviceContent.getIds() : new long[0];
                getContentByIds(ids);
            }
        } else {
            view.deviceNotConnected();
        }
    }

    /**
     * An empty array skips the repository and renders count 0 with an empty list, so the screen is
     * cleared instead of showing old content.
     */
    @Override
    public void getContentByIds(long[] ids) {
        if (view == null) {
            return;
        }
        if (ids.length == 0) {
            view.renderContentCount(0);
            view.renderContent(new LinkedList<NewsFeed>());
            return;
        }
        // Page 1 is passed both here and to the repository, so progress always shows for a device
        // content request.
        setProgressDialog(1, true);
        slideShowRepository.getBeamContentByIds(1, ids, new SlideShowRepository.BeamContentCallback() {
            @Override
            public void onSuccess(int total, @NonNull List<NewsFeed> deviceBeams) {
                // On success the total from the callback becomes the rendered count, which may
                // differ from the list size; on error only the progress is hidden and the message
                // is dropped.
                setProgressDialog(1, false);
                if (view != null) {
                    view.renderContentCount(total);
                    view.renderContent(deviceBeams);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                setProgressDialog(1, false);
            }
        });
    }

    /**
     * Same as the array overload, but it reads the ids from the saved DeviceContent and treats a
     * missing one as empty.
     */
    @Override
    public void getContentByIds() {
        if (view == null) {
            return;
        }
        DeviceContent deviceContent = sharedPrefManager.getDeviceContent();
        long[] ids = deviceContent != null ? deviceContent.getIds() : new long[0];
        getContentByIds(ids);
    }

    /**
     * Own-profile beams: the View adds the result and replaces its list when clearList is true.
     * The callback total is not used, and errors only hide the progress.
     */
    private void getBeams(final int page, final boolean clearList) {
        if (view == null) {
            return;
        }
        setProgressDialog(page, true);
        slideShowRepository.getBeams(page, new SlideShowRepository.BeamsCallback() {
            @Override
            public void onSuccess(int total, @NonNull List<Beam> beams) {
                setProgressDialog(page, false);
                if (view != null) {
                    view.addBeams(beams, clearList);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                setProgressDialog(page, false);
            }
        });
    }

    /**
     * Own-profile gifs, following the same flow as getBeams; the extra view check in onError
     * changes nothing, because setProgressDialog checks it too.
     */
    private void getGifs(final int page, final boolean clearList) {
        if (view == null) {
            return;
        }
        setProgressDialog(page, true);
        slideShowRepository.getGifs(page, new SlideShowRepository.BeamsCallback() {
            @Override
            public void onSuccess(int total, @NonNull List<Beam> beams) {
                setProgressDialog(page, false);
                if (view != null) {
                    view.addBeams(beams, clearList);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                if (view != null) {
                    setProgressDialog(page, false);
                }
            }
        });
    }

    /**
     * Another user's gifs; results are always added with clear set to false, so the View keeps
     * earlier pages.
     */
    private void getGifs(int userId, final int page) {
        if (view == null) {
            return;
        }
        setProgressDialog(page, true);
        slideShowRepository.getGifs(userId, page, new SlideShowRepository.BeamsCallback() {
            @Override
            public void onSuccess(int total, @NonNull List<Beam> beams) {
                setProgressDialog(page, false);
                if(view != null) {
                    view.addBeams(beams, false);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                setProgressDialog(page, false);
            }
        });
    }

    /**
     * Another user's beams; like the other userId overloads it never asks the View to clear its
     * list.
     */
    private void getBeams(int userId, final int page) {
        if (view == null) {
            return;
        }
        setProgressDialog(page, true);
        slideShowRepository.getBeams(userId, page, new SlideShowRepository.BeamsCallback() {
            @Override
            public void onSuccess(int total, @NonNull List<Beam> beams) {
                setProgressDialog(page, false);
                if (view != null) {
                    view.addBeams(beams, false);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                setProgressDialog(page, false);
            }
        });
    }

    /**
     * Own-profile donated beams through DonatedBeamsCallback, with the same progress and clearList
     * handling as getBeams.
     */
    private void getDonated(final int page, final boolean clearList) {
        if (view == null) {
            return;
        }
        setProgressDialog(page, true);
        slideShowRepository.getDonatedBeams(page, new SlideShowRepository.DonatedBeamsCallback() {
            @Override
            public void onSuccess(int total, List<Beam> beams) {
                setProgressDialog(page, false);
                if (view != null) {
                    view.addBeams(beams, clearList);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                setProgressDialog(page, false);
            }
        });
    }

    /**
     * Another user's donated beams; results are appended, and errors only hide the progress.
     */
    private void getDonated(int userId, final int page) {
        if (view == null) {
            return;
        }

        setProgressDialog(page, true);
        slideShowRepository.getDonatedBeams(userId, page, new SlideShowRepository.DonatedBeamsCallback() {
            @Override
            public void onSuccess(int total, List<Beam> beams) {
                setProgressDialog(page, false);
                if (view != null) {
                    view.addBeams(beams, false);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                setProgressDialog(page, false);
            }
        });
    }

    /**
     * Own-profile slideshows go to addSlideshow instead of addBeams, and clearList is honoured as
     * in getBeams.
     */
    private void getSlideShows(final int page, final boolean clearList) {
        if (view == null) {
            return;
        }
        setProgressDialog(page, true);
        slideShowRepository.getSlideShows(page, new SlideShowRepository.SlideShowCallback() {
            @Override
            public void onSuccess(int total, List<SlideShow> slideShows) {
                setProgressDialog(page, false);
                if (view != null) {
                    view.addSlideshow(slideShows, clearList);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                setProgressDialog(page, false);
            }
        });
    }

    private void getSlideShows(int userId, final int page) {
        if (view == null) {
            return;
        }
        setProgressDialog(page, true);
        slideShowRepository.getSlideShows(userId, page, new SlideShowRepository.SlideShowCallback() {
            @Override
            public void onSuccess(int total, List<SlideShow> slideShows) {
                setProgressDialog(page, false);
                // Unlike the other callbacks, this one also skips a null slideshow list instead of
                // passing it to the View.
                if (view != null && slideShows != null) {
                    view.addSlideshow(slideShows, false);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                setProgressDialog(page, false);
            }
        });
    }

    /**
     * Either flag being false counts as not connected, which in loadBeams leads to
     * deviceNotConnected.
     */
    private boolean checkForDeviceConnection() {
        return sharedPrefManager.isDeviceConnected() && sharedPrefManager.isNowConnected();
    }

    // Progress is shown only while the first page is loading
    private void setProgressDialog(int page, boolean visibility) {
        // The null check covers callbacks that arrive after onStop. Example: page 2 with
        // visibility true leaves the indicator as it is, so loading later pages never shows it or
        // hides it.
        if (view == null) return;
        if (page == 1) {
            view.setProgressVisible(visibility);
        }
    }

}

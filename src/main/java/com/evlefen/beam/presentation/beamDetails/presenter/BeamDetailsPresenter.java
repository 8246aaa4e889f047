/*
 * Acts as the presenter for a beam or slideshow details screen. It takes user actions from the
 * view and hands them to repositories that load comments and likes, save, flag, block, delete,
 * upload, create, update and publish content, then sends the results back to the view. The only
 * screen reference is the view field, which the constructor sets and onStop clears, so callbacks
 * check it before touching the screen. Ownership comes from isMy, which compares against the user
 * id in SharedPrefManager and decides buttons, editable fields and whether saved content is
 * re-synced. New image content goes through getUrlForImage, then uploadImage, then
 * sendBeamToServer, and several paths record the server's event id through setLastEventId.
 */
package com.evlefen.beam.presentation.beamDetails.presenter;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.BaseObject;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.BeamModel;
import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.api.model.CreateBeamBody;
import com.evlefen.beam.api.api.model.CreateSlideShowBody;
import com.evlefen.beam.api.api.model.CreateSlideShowResponse;
import com.evlefen.beam.api.api.model.DeviceContent;
import com.evlefen.beam.api.api.model.Like;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.Post;
import com.evlefen.beam.api.api.model.Properties;
import com.evlefen.beam.api.api.model.PublishPostData;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.allComments.data.GetBeamCommentsRepository;
import com.evlefen.beam.presentation.allLikes.data.LikesRepository;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.UploadImageRepository;
import com.evlefen.beam.presentation.beamDetails.BeamDetailsContract;
import com.evlefen.beam.presentation.beamDetails.data.BeamOptionsRepository;
import com.evlefen.beam.presentation.beamDetails.data.CreateBeamRepository;
import com.evlefen.beam.presentation.beamDetails.data.FacebookPostLoader;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamLinkRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamUrlForUploadingRepository;
import com.evlefen.beam.presentation.beamDetails.data.PublishBeamRepository;
import com.evlefen.beam.presentation.beamDetails.data.UpdateBeamRepository;
import com.evlefen.beam.presentation.beamDetails.model.BeamLink;
import com.evlefen.beam.presentation.beamDetails.model.GetBeamForShareCallback;
import com.evlefen.beam.presentation.beamDetails.model.GetBitmapsCallback;
import com.evlefen.beam.presentation.other.user.profile.data.GetUserByIdRepository;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.util.Validator;
import com.evlefen.beam.util.view.BitmapWorkerTask;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the contract's presenter with one injected repository per server concern; the only
 * fields that change after construction are the view and the private-user flag.
 */
public class BeamDetailsPresenter implements BeamDetailsContract.Presenter {

    @NonNull
    private final GetBeamCommentsRepository getBeamCommentsRepository;

    @NonNull
    private final UploadImageRepository uploadImageRepository;

    @NonNull
    private final GetBeamUrlForUploadingRepository getBeamUrlForUploadingRepository;

    @NonNull
    private final PublishBeamRepository publishBeamRepository;

    @NonNull
    private final UpdateBeamRepository updateBeamRepository;

    @NonNull
    private final BeamOptionsRepository beamOptionsRepository;

    @NonNull
    private final CreateBeamRepository createBeamRepository;

    @NonNull
    private final SharedPrefManager sharedPrefManager;

    @NonNull
    private final AuthRepository authRepository;

    @NonNull
    private GetUserByIdRepository getUserByIdRepository;

    @NonNull
    private final GetBeamLinkRepository getBeamLinkRepository;

    @NonNull
    private final LikesRepository getBeamLikeRepository;

    /**
     * Assigned only by the constructor and by onStop, which nulls it. Once stopped, this presenter
     * stays detached: results meant for the screen are dropped, though calls such as
     * getBeamComments still reach their repository.
     */
    @Nullable
    private BeamDetailsContract.View view;

    private static final String TAG = BeamDetailsPresenter.class.getSimpleName();

    /**
     * Starts false and is set only to true, by checkIfPrivateUser when the loaded profile is
     * private. Nothing resets it, so once true it stays true for this presenter's lifetime.
     */
    private boolean isUserPrivate = false;

    /**
     * Every collaborator arrives through injection; the view is stored here and is the presenter's
     * only link to the screen until onStop.
     */
    @Inject
    public BeamDetailsPresenter(@NonNull BeamDetailsContract.View view,
                              @NonNull GetBeamCommentsRepository getBeamCommentsRepository,
                              @NonNull UploadImageRepository uploadImageRepository,
                              @NonNull GetBeamUrlForUploadingRepository getBeamUrlForUploadingRepository,
                              @NonNull PublishBeamRepository publishBeamRepository,
                              @NonNull UpdateBeamRepository updateBeamRepository,
                              @NonNull BeamOptionsRepository beamOptionsRepository,
                              @NonNull CreateBeamRepository createBeamRepository,
                              @NonNull SharedPrefManager sharedPrefManager,
                              @NonNull AuthRepository authRepository,
                              @NonNull GetUserByIdRepository getUserByIdRepository,
                              @NonNull GetBeamLinkRepository getBeamLinkRepository,
                              @NonNull LikesRepository getBeamLikeRepository) {

        this.view = view;
        this.getBeamCommentsRepository = getBeamCommentsRepository;
        this.uploadImageRepository = uploadImageRepository;
        this.getBeamUrlForUploadingRepository = getBeamUrlForUploadingRepository;
        this.publishBeamRepository = publishBeamRepository;
        this.updateBeamRepository = updateBeamRepository;
        this.beamOptionsRepository = beamOptionsRepository;
        this.createBeamRepository = createBeamRepository;
        this.sharedPrefManager = sharedPrefManager;
        this.authRepository = authRepository;
        this.getUserByIdRepository = getUserByIdRepository;
        this.getBeamLinkRepository = getBeamLinkRepository;
        this.getBeamLikeRepository = getBeamLikeRepository;
    }

    @Override
    public boolean isUserPrivate() {
        return isUserPrivate;
    }

    @Override
    public void onStop() {
        // Clearing the reference is what lets in-flight repository callbacks finish without
        // reaching a stopped screen; each of their view != null checks depends on this.
        view = null;
    }

    @Override
    public void getBeamComments(boolean isBeam, @NonNull String contentId) {
        // On success the list goes straight to renderComments; a failure is only logged and the
        // screen is not told.
        getBeamCommentsRepository.getComments(isBeam, contentId, new GetBeamCommentsRepository.GetCommentsCallback() {
            @Override
            public void onSuccess(List<Comment> comments) {
                if (view != null) {
                    view.renderComments(comments);
                }
            }

            @Override
            public void onError(@NonNull String error) {
                Log.e(TAG, error);
            }
        });
    }

    @Override
    public void getLikeCount(boolean isBeam, int id) {
        // Only the total count from the callback reaches the view through setLikesCount; the
        // returned list of likes is not used, and the error callback does nothing.
        getBeamLikeRepository.getLikes(isBeam, id, 1, new LikesRepository.GetLikesCallback() {
            @Override
            public void onSuccess(int count, List<Like> likes) {
                if (view != null){
                    view.setLikesCount(count);
                }
            }

            @Override
            public void onError(@NonNull String error) {

            }
        });
    }

    @Override
    public void singleBeam(Beam beam) {
        // view.singleBeam is called before the image is rendered. The beam's asset must be
        // non-null because it is dereferenced for both the link and the signature.
        if (view == null) return;
        view.singleBeam();
        // A signed asset gets its signature appended as a query string. For example, link
        // .../a.png with signature s=1 renders .../a.png?s=1, while a null signature renders the
        // bare link.
        if (beam.getAsset().getSignature() == null){
            view.renderBeam(beam.getAsset().getLink());
        }else {
            view.renderBeam(beam.getAsset().getLink() + "?" + beam.getAsset().getSignature());
        }
    }

    @Override
    public void slideShow(List<Beam> beams) {
        if (view != null) {
            view.slideShow(beams);
        }
    }

    @Override
    public void blockBeam(boolean isBeam, String id) {
        // Blocking, flagging and deleting share one pattern: on success a matching render call
        // runs, and on failure the error is logged and also shown as a message.
        beamOptionsRepository.block(isBeam, id, new BeamOptionsRepository.OptionsCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.renderBlocked();
                }
            }

            @Override
            public void onError(@NonNull String error) {
                Log.e(TAG, error);
                if (view != null) {
                    view.showMessage(error);
                }
            }
        });
    }

    @Override
    public void flagBeam(boolean isBeam, String id) {
        // Same flow as blockBeam, but success calls renderOptionFlagged.
        beamOptionsRepository.flag(isBeam, id, new BeamOptionsRepository.OptionsCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.renderOptionFlagged();
                }
            }

            @Override
            public void onError(@NonNull String error) {
                Log.e(TAG, error);
                if (view != null) {
                    view.showMessage(error);
                }
            }
        });
    }

    @Override
    public void saveBeam(final boolean isBeam, String id) {
        if (view != null){
            view.setSavingState();
        }
        // When saving fails, renderSaved(false) undoes the saving state before the error message
        // is shown.
        beamOptionsRepository.save(isBeam, id, new BeamOptionsRepository.SaveCallback() {
            @Override
            public void onSuccess(BaseObject contentInfo) {
                if (view != null) {
                    // Ownership is checked against the user id returned by the server, not a
                    // caller argument. isBeam picks updateBeamById or updatePostById, and both are
                    // called non-silently here, so they may also close the editor and mark the
                    // view saved again.
                    if (contentInfo != null && contentInfo.getId() > 0 && isMy(contentInfo.getUserId())){
                        if (contentInfo.getId() > 0) {
                            if (isBeam) {
                                updateBeamById(contentInfo.getId(), false);
                            } else {
                                updatePostById(contentInfo.getId(), false);
                            }
                        }
                    }
                    // renderSaved and renderOptionSaved run right after the update call is issued,
                    // not inside its callback.
                    view.renderSaved(true);
                    view.renderOptionSaved();

                    Log.e(getClass().getSimpleName(), "send save event");

                }
            }

            @Override
            public void onError(@NonNull String error) {
                Log.e(TAG, error);
                if (view != null) {
                    view.renderSaved(false);
                    view.showMessage(error);
                }
            }
        });
    }

    @Override
    public void saveBeam(final int userId, boolean isDeleted, final boolean isBeam, String contentId) {
        // The update-or-new dialog appears only for the user's own content when it is not
        // deleted and a view exists. With no view, the code falls through and saves directly.
        if (isNeedUpdate(userId, isDeleted) && view != null){
            view.showUpdateOrNewDialog();
        }else {
            // Same success and failure handling as the two-argument saveBeam, reached when no
            // update-or-new dialog is needed.
            beamOptionsRepository.save(isBeam, contentId, new BeamOptionsRepository.SaveCallback() {
                @Override
                public void onSuccess(BaseObject contentInfo) {
                    if (view != null) {
                        if (contentInfo != null && contentInfo.getId() > 0 && isMy(contentInfo.getUserId())){
                            if (contentInfo.getId() > 0) {
                                if (isBeam) {
                                    updateBeamById(contentInfo.getId(), false);
                                } else {
                                    updatePostById(contentInfo.getId(), false);
                                }
                            }
                        }
                        view.renderSaved(true);
                        view.renderOptionSaved();

                        Log.e(getClass().getSimpleName(), "send save event");

                    }
                }

                @Override
                public void onError(@NonNull String error) {
                    Log.e(TAG, error);
                    if (view != null) {
                        view.renderSaved(false);
                        view.showMessage(error);
                    }
                }
            });
        }
    }

    /**
     * Overwrites the stored beam's url, description and type with the values currently in the
     * view. With silent true, the screen is not touched on success or failure; only the
     * setSavingState call before the request shows.
     */
    private void updateBeamById(@NonNull Long lBeamId, final boolean silent){
        if (view == null) return;
        view.setSavingState();

        CreateBeamBody body = new CreateBeamBody();
        body.setLinkUrl(view.getUrl());
        body.setDescription(view.getDescription());
        body.setType(view.getType());

        // The numeric id is sent as its decimal string, for example 42L becomes "42".
        updateBeamRepository.updateBeam(String.valueOf(lBeamId), body, new UpdateBeamRepository.UpdateBeamCallback() {
            @Override
            public void onSuccess(@NonNull BeamModel beam) {
                // A non-silent success closes the editor text and marks the view saved.
                if (!silent && view != null) {
                    view.setCloseTextView();
                    view.renderSaved(true);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (!silent && view != null) {
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * Slideshow counterpart of updateBeamById, sending the view's url, description and type in a
     * CreateSlideShowBody.
     */
    private void updatePostById(@NonNull Long lPostId, final boolean silent){
        if (view == null) return;
        view.setSavingState();

        CreateSlideShowBody fragment = new CreateSlideShowBody();
        if (view != null) {
            fragment.setLinkUrl(view.getUrl());
            fragment.setDescription(view.getDescription());
            fragment.setType(view.getType());
        } else {
            fragment.setType("private");
        }

        updateBeamRepository.updateSlideShow(String.valueOf(lPostId), fragment, new UpdateBeamRepository.UpdateSlideShowCallback() {
            @Override
            public void onSuccess(SlideShow slideShow) {
                // Unlike updateBeamById, success marks the view saved even when silent; only
                // setCloseTextView depends on silent.
                if (view != null) {
                    if (!silent) {
                        view.setCloseTextView();
                    }
                    view.renderSaved(true);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (!silent && view != null) {
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * True only for the user's own content that is not deleted; other users' content never
     * asks.
     */
    private boolean isNeedUpdate(int userId, boolean isDeleted){
        // Because isMy also accepts userId 0, content with owner 0 that is not deleted asks for
        // update-or-new too.
        if (isMy(userId)){
            return !isDeleted;
        }
        return false;
    }

    @Override
    public void delete(boolean isBeam, int userId, String contentId) {
        // Ownership from isMy is passed along with the content id, so one call covers both own and
        // other users' content.
        beamOptionsRepository.delete(isBeam, isMy(userId), contentId, new BeamOptionsRepository.OptionsCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    view.renderOptionDeleted();
                }
            }

            @Override
            public void onError(@NonNull String error) {
                Log.e(TAG, error);
                if (view != null) {
                    view.showMessage(error);
                }
            }
        });
    }

    @Override
    public void editSlideShow(@NonNull List<Beam> beams, int timeInterval) {
        if (view != null) {
            view.editSlideShow(beams, timeInterval);
        }
    }

    @Override
    public void beam(@NonNull Long contentId, @NonNull Bitmap contentImage) {
        if (view != null) {
            view.beaming(contentId, contentImage);
        }
    }

    /**
     * Fills the screen's counters, url, description, donation amount and switches from a news feed
     * item.
     */
    @Override
    public void renderNewFeedData(@NonNull NewsFeed newsFeed) {

        // These guards return before any view call when the view, post or beams list is missing,
        // the list is empty, or the first beam is null, so the get(0) calls below always have an
        // element.
        if (view == null) return;
        if (newsFeed == null || newsFeed.getPost() == null) return;
        if (newsFeed.getPost().getBeams() ==null || newsFeed.getPost().getBeams().size() <= 0) return;
        if (newsFeed.getPost().getBeams().get(0) == null) return;

        // A post with exactly one beam is treated as a single beam and its counts come from that
        // beam. With two or more beams, the post's own counts are used; for example, a three-beam
        // post reads getPost().getCommentsCount().
        int commentsCount = isBeam(newsFeed) ? newsFeed.getPost().getBeams().get(0).getCommentsCount() : newsFeed.getPost().getCommentsCount();
        view.setCommentsCount(commentsCount);

        int likesCount = isBeam(newsFeed) ? newsFeed.getPost().getBeams().get(0).getLikesCount() : newsFeed.getPost().getLikesCount();
        view.setLikesCount(likesCount);

        int beamedCount = isBeam(newsFeed) ? newsFeed.getPost().getBeams().get(0).getBeamersCount() : newsFeed.getPost().getBeamersCount();
        view.setBeamedCount(beamedCount);

        // Ownership follows the same split, using the single beam's userId or else the post's
        // userId. The flag decides whether renderUrl and renderDescription treat the fields as the
        // user's own.
        boolean isItMy = isBeam(newsFeed) ? isMy(newsFeed.getPost().getBeams().get(0).getUserId()) : isMy(newsFeed.getPost().getUserId());

        if (isBeam(newsFeed)) {
            view.renderUrl(newsFeed.getPost().getBeams().get(0).getLinkUrl(), isItMy);
            view.renderDescription(newsFeed.getPost().getBeams().get(0).getDescription(), isItMy);
        } else {
            view.renderUrl(newsFeed.getPost().getLinkUrl(), isItMy);
            view.renderDescription(newsFeed.getPost().getDescription(), isItMy);
        }

        // The raised amount is shown only for a single beam with a donation. Otherwise
        // showRaisedCount(false) runs and setRaisedCount is skipped; the amount is narrowed to int
        // before display.
        view.showRaisedCount(isBeam(newsFeed) && hasDonation(newsFeed));
        if (isBeam(newsFeed) && hasDonation(newsFeed)) {
            int raisedAmount = (int) newsFeed.getPost().getBeams().get(0).getRaisedAmount();
            view.setRaisedCount(raisedAmount);
        }

        // The public and library switches are preset from the content's type string through
        // setSwitchersState.
        setSwitchersState(newsFeed);
    }

    /**
     * Same job as renderNewFeedData for a SlideShow, with the same early returns for a missing
     * view, null or empty beams, or a null first beam.
     */
    @Override
    public void renderSlideshow(@NonNull SlideShow slideShow) {
        if (view == null) return;
        if (slideShow == null || slideShow.getBeams() == null) return;
        if (slideShow.getBeams().size() <=0 || slideShow.getBeams().get(0) == null) return;
        // Exactly one beam means single-beam mode; any larger slideshow is also passed to
        // view.slideShow before the counters are set.
        boolean isBeam = slideShow.getBeams().size() == 1;
        if (!isBeam)
            view.slideShow(slideShow.getBeams());
        int commentsCount = isBeam ? slideShow.getBeams().get(0).getCommentsCount() : slideShow.getCommentsCount();
        view.setCommentsCount(commentsCount);

        int likesCount = isBeam ? slideShow.getBeams().get(0).getLikesCount() : slideShow.getLikesCount();
        view.setLikesCount(likesCount);

        int beamedCount = isBeam ? slideShow.getBeams().get(0).getBeamersCount() : slideShow.getBeamersCount();
        view.setBeamedCount(beamedCount);


        // Unlike the counters, ownership, url and description always come from the slideshow
        // itself, even when it holds only one beam.
        boolean isItMy = isMy(slideShow.getUserId());

        view.renderUrl(slideShow.getLinkUrl(), isItMy);
        view.renderDescription(slideShow.getDescription(), isItMy);

        // A slideshow with several beams never shows a raised amount; with one beam, that beam's
        // donation flag decides.
        boolean hasDonation = isBeam && slideShow.getBeams().get(0).isHasDonation();
        view.showRaisedCount(hasDonation);
        if (hasDonation) {
            int raisedAmount = (int) slideShow.getBeams().get(0).getRaisedAmount();
            view.setRaisedCount(raisedAmount);
        }

        setSwitchersState(slideShow);
    }

    /**
     * The checks run in order and stop at the first match: a url that passes isStringValid but
     * fails isUrlValid shows an error. A private type saves silently and asks about privacy.
     * Otherwise the connection state picks the connected or not-connected view.
     */
    @Override
    public void checkDeviceConnection(int userId, long beamId, boolean isBeam) {
        if (view != null) {
            // An empty url skips the format check, so only a non-empty malformed url is rejected
            // here.
            if (Validator.isStringValid(view.getUrl()) && !Validator.isUrlValid(view.getUrl())) {
                view.showWrongUrl();
            }
            else if (view.getType().equals("private")){
                // beamId is used as a beam id or a slideshow id depending on isBeam. The update is
                // silent and the privacy dialog is shown at once, without waiting for the update
                // result.
                if (isBeam) {
                    updateBeamById(beamId, true);
                }else {
                    updatePostById(beamId, true);
                }
                view.showPrivacyDialogWithOkCallBack();
            }else if (sharedPrefManager.isNowConnected()) {
                view.deviceConnected(isMy(userId));
            } else {
                view.deviceNotConnected(isMy(userId));
            }
        }
    }

    /**
     * Continues after the privacy dialog from checkDeviceConnection, picking the privacy variant
     * of the connected or not-connected view by isNowConnected.
     */
    @Override
    public void okPrivacyClick() {
        if (view != null){
            if (sharedPrefManager.isNowConnected()){
                view.deviceConnectedPrivacy();
            }else {
                view.showNotConnectedPrivacy();
            }
        }
    }

    /**
     * Applies only to content that is not newly created: the beam button is disabled for other
     * users' content of type private or public, while library content stays beamable. type must
     * be non-null.
     */
    @Override
    public void checkClickableBeam(boolean isCreated, int userId, String type) {
        if (!isCreated){
            if (!isMy(userId) && (type.equals("private") || type.equals("public")) && view != null){
                view.disableBeamButton();
            }
        }
    }

    /**
     * Progress is shown while the view builds one share bitmap. onSuccess hides the progress and
     * passes the bitmap to the Instagram share, after rechecking the view because the callback may
     * arrive after onStop.
     */
    @Override
    public void shareToInstagram() {
        if (view != null){
            view.showProgress(true);
            view.getBeamForShare(new GetBeamForShareCallback() {
                @Override
                public void onSuccess(@NonNull Bitmap bitmap) {
                    if (view != null) {
                        view.showProgress(false);
                        view.shareToInstagram(bitmap);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Same flow as shareToInstagram, ending in the Twitter share call.
     */
    @Override
    public void shareToTwitter() {
        if (view != null){
            view.showProgress(true);
            view.getBeamForShare(new GetBeamForShareCallback() {
                @Override
                public void onSuccess(@NonNull Bitmap bitmap) {
                    if (view != null) {
                        view.showProgress(false);
                        view.shareTwitter(bitmap);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Uses getBitmaps, which yields a list, because shareFacebook takes all bitmaps rather than a
     * single image.
     */
    @Override
    public void shareToFacebook() {
        if (view != null){
            view.showProgress(true);
            view.getBitmaps(new GetBitmapsCallback() {
                @Override
                public void onSuccess(@NonNull List<Bitmap> bitmaps) {
                    if (view != null) {
                        view.showProgress(false);
                        view.shareFacebook(bitmaps);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    @Override
    public void beamSlideShow(SlideShow slideShow) {
        if (view != null) {
            view.beamingSlideShow(slideShow);
        }
    }

    /**
     * Builds a slideshow from the given beam ids and interval plus the view's type, url and
     * description, and always creates it with private_mode true. On success with forDevice, the
     * view is marked saved and told of creation; otherwise it shows the content as beamed.
     */
    @Override
    public void sendSlideShowToServer(@NonNull long[] beamIds, int timeInterval, boolean forDevice) {
        if (view != null) {
            view.setSavingState();
        }
        CreateSlideShowBody fragment = new CreateSlideShowBody();
        fragment.setBeamId(beamIds);
        // The interval travels inside Properties rather than as a field of the body itself.
        fragment.setProperties(new Properties().withTimeInterval(timeInterval));

        if (view != null) {
            fragment.setType(view.getType());
            fragment.setLinkUrl(view.getUrl());
            fragment.setDescription(view.getDescription());
        } else {
            fragment.setType("private");
        }

        // This constant is the first argument to createSlideShow, unlike save, which derives it
        // from its flags.
        boolean private_mode = true;

        createBeamRepository.createSlideShow(private_mode, fragment, new CreateBeamRepository.CreateSlideShowCallback() {
            @Override
            public void onSuccess(CreateSlideShowResponse response) {
                // A null response or a missing view stops here, so neither the event id nor the
                // screen is updated.
                if (view == null || response == null) return;
                if (response.getEvent() != null && response.getEvent().getId() != null) {
                    sharedPrefManager.setLastEventId(response.getEvent().getId());
                }
                // forDevice is passed on to renderSlideShowCreated, so the view knows the
                // slideshow was made for the device.
                if (forDevice) {
                    view.renderSaved(true);
                    view.renderSlideShowCreated(response.getData(), forDevice);
                } else {
                    view.renderBeamed();
                }
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (view != null) {
                    view.renderSaved(false);
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * First of three chained steps: fetch an upload url and image name, then uploadImage sends the
     * selected file, then sendBeamToServer creates the beam. The four flags pass through
     * unchanged; only a failure at this first step is reported here.
     */
    @Override
    public void getUrlForImage(final boolean beamOnDevice, final boolean isGif, final boolean fromDirect, final boolean saveClicked) {
        if (view != null){
            view.setSavingState();
        }
        getBeamUrlForUploadingRepository.uploadImage(new GetBeamUrlForUploadingRepository.BeamUrlForUploadingCallback() {
            @Override
            public void onSuccess(@NonNull String url, @NonNull String imageName) {
                // BeamDetailsPresenter.this reaches the presenter's private uploadImage from
                // inside the anonymous callback.
                BeamDetailsPresenter.this.uploadImage(url, imageName, isGif, beamOnDevice, fromDirect, saveClicked);
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (view != null) {
                    view.renderSaved(false);
                    view.showMessage(message);
                }
            }
        });
    }

    @Override
    public void showAllBeamers(boolean isBeams, String id, int authorId) {
        if (view != null) {
            view.showAllBeamers(isBeams, id, authorId);
        }
    }

    @Override
    public void showLikes(boolean isBeam, int id, boolean isLiked) {
        if (view != null) {
            view.showLikes(isBeam, id, isLiked);
        }
    }

    @Override
    public void createdSlideShow(@NonNull SlideShow slideShow) {
        if (view != null) {
            view.itsNewSlideShow();
            view.slideShow(slideShow.getBeams());
            view.hideBottomPart();
        }
    }

    /**
     * Returns at once without a view, because the body reads type, url and description from it.
     * private_mode is true only when both forDevice and forLibrary are false; for example,
     * save(ids, 5, false, true) creates with false.
     */
    @Override
    public void save(@NonNull long[] beamIds, int timeInterval, boolean forDevice, boolean forLibrary) {
        if (view == null) return;

        view.setSavingState();

        CreateSlideShowBody fragment = new CreateSlideShowBody();
        fragment.setBeamId(beamIds);

        fragment.setType(view.getType());
        fragment.setLinkUrl(view.getUrl());
        fragment.setDescription(view.getDescription());
        fragment.setType(view.getType());
        fragment.setProperties(new Properties().withTimeInterval(timeInterval));

        // The same negation produces private_mode for a plain save; any device or library save
        // sends false.
        createBeamRepository.createSlideShow(!forDevice && !forLibrary, fragment, new CreateBeamRepository.CreateSlideShowCallback() {
            @Override
            public void onSuccess(CreateSlideShowResponse response) {
                // The event id is stored before the view check, so it is kept even if onStop ran
                // while the request was in flight.
                if (response != null && response.getEvent() != null && response.getEvent().getId() != null) {
                    sharedPrefManager.setLastEventId(response.getEvent().getId());
                }
                if (view != null && response != null && response.getData() != null) {
                    view.renderSaved(true);
                    view.updateSlideshow(response.getData());
                    // After a device save, sendMessage fetches a post link for the new slideshow
                    // id and hands it to the view.
                    if (forDevice){
                        sendMessage(response.getData().getId(), "post");
                    }
                }
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (view != null) {
                    view.renderSaved(false);
                    view.showMessage(message);
                }
            }
        });

    }

    /**
     * Forwarders like this one, deleteBeam and beamSlideShow only pass the call on while a view is
     * attached.
     */
    @Override
    public void donateBeam() {
        if (view != null) {
            view.donateBeam();
        }
    }

    @Override
    public void deleteBeam() {
        if (view != null) {
            view.deleteBeam();
        }
    }

    /**
     * Decision table that turns on exactly one of the three buttons. Own content gets delete when
     * newly created or deleted, otherwise beam. Other users' content gets delete when newly
     * created, remove when it has no donation, beam when saved, and delete otherwise.
     */
    @Override
    public void showSpecificButton(int userId, boolean isSaved, boolean isDeleted,
                                   boolean isDonation, boolean isCreated) {
        if (view != null) {
            boolean isRemove = false;
            boolean isDelete = false;
            boolean isBeam = false;

            // With userId 0, isMy is true, so such content takes the own-content branch. For
            // example, own content that is neither created nor deleted gets the beam button.
            if (isMy(userId)) {
                if (isCreated || isDeleted) {
                    isDelete = true;
                }else {
                    isBeam = true;
                }
            } else {
                // Example: another user's donation content that is saved and not newly created
                // gets beam, the same content unsaved gets delete, and content without a donation
                // gets remove.
                if (isCreated) {
                    isDelete = true;
                } else {
                    if (!isDonation) {
                        isRemove = true;
                    } else {
                        if (isSaved) {
                            isBeam = true;
                        } else {
                            isDelete = true;
                        }
                    }
                }
            }
            view.showSpecificButton(isRemove, isDelete, isBeam);
        }
    }

    /**
     * True only when both the stored device flag and the live connection flag are set; for
     * example, a stored device that is currently offline gives false.
     */
    @Override
    public boolean isDeviceConnected() {
        return sharedPrefManager.isDeviceConnected() && sharedPrefManager.isNowConnected();
    }


    /**
     * The view is told to remove the content first, then the id is dropped from the locally stored
     * list so both stay in step.
     */
    @Override
    public void removeFromDevice(long id) {
        if (view != null) {
            view.removeContentFromDevice(id);
            removeIdLocally(id);
        }
    }

    /**
     * On success the event id is stored and the user's own beam with a positive id is re-synced
     * silently from the view's fields. Then a non-device publish shows the content as beamed,
     * while a device publish refreshes the beam, if present, and starts beaming.
     */
    @Override
    public void findBeamAndPublish(int beamId, final boolean forDevice) {
        publishBeamRepository.findBeamAndPublish(beamId, new PublishBeamRepository.FindPublishBeamCallback() {
            @Override
            public void onSuccess(PublishPostData publishPostData) {
                // publishPostData must be non-null, since it is dereferenced before any check. The
                // event id is stored even when the view has gone.
                if (publishPostData.getEvent() != null && publishPostData.getEvent().getId() != null) {
                    sharedPrefManager.setLastEventId(publishPostData.getEvent().getId());
                }
                // The silent update runs even if the view is gone, but updateBeamById returns at
                // once in that case.
                if (publishPostData.getBeam() != null && publishPostData.getBeam().getId() > 0 &&
                        isMy(publishPostData.getBeam().getUserId())){
                    updateBeamById((long)publishPostData.getBeam().getId(), true);
                }
                // forDevice decides between the renderBeamed path and the updateBeam-then-beam
                // path.
                if (view != null) {
                    if (!forDevice) {
                        view.renderBeamed();
                    } else {
                        if (publishPostData.getBeam() != null){
                            view.updateBeam(publishPostData.getBeam());
                        }
                        view.beam();
                    }
                }
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (view != null) {
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * Slideshow counterpart of findBeamAndPublish. Its silent re-sync goes through updatePostById,
     * which still marks the view saved on success.
     */
    @Override
    public void findPostAndPublish(int postId, final boolean forDevice) {
        publishBeamRepository.findSlideshowAndPublish(postId, new PublishBeamRepository.FindPublishBeamCallback() {
            @Override
            public void onSuccess(PublishPostData publishPostData) {
                if (publishPostData.getEvent() != null && publishPostData.getEvent().getId() != null) {
                    sharedPrefManager.setLastEventId(publishPostData.getEvent().getId());
                }
                // Only the user's own post with a positive id is re-synced, using the view's
                // current url, description and type.
                if (publishPostData.getPost() != null && publishPostData.getPost().getId() > 0 &&
                                isMy(publishPostData.getPost().getUserId())){
                    updatePostById((long)publishPostData.getPost().getId(), true);
                }
                if (view != null) {
                    if (!forDevice) {
                        view.renderBeamed();
                    } else {
                        if (publishPostData.getPost() != null) {
                            view.updateSlideshow(publishPostData.getPost());
                        }
                        view.beam();
                    }
                }
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (view != null) {
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * newsFeed.getPost() must be non-null; the post's uuid is what beamingPost receives.
     */
    @Override
    public void beamNewsFeed(@NonNull NewsFeed newsFeed) {
        if (view != null) {
            view.beamingPost(newsFeed.getPost().getUuid());
        }
    }

    @Override
    public void onHashTagClicked(String hashtag) {
        if (view != null) {
            view.goAndFindBeamOnSearchTab(hashtag);
        }
    }

    /**
     * Wraps the token as a key=value pair; for example, token abc gives authToken=abc.
     */
    @Override
    public String getAuthToken() {
        return "authToken=" + authRepository.getAuthToken();
    }

    /**
     * Compares the editor's switches, url and description with the stored news feed content and
     * picks buttons. Own content gets delete when anything changed and beam when nothing did.
     * Other users' content gets delete when changed and remove when unchanged.
     */
    @Override
    public void checkIfNeedSave(int userId, boolean isLibrary, boolean isPublic, String description, String url, NewsFeed newsFeed) {
        if (view == null) return;
        // These defaults describe private content with an empty url and description, and they are
        // what the comparison uses when newsFeed or its post is null.
        boolean oldLibrary = false;
        boolean oldPublic = false;
        String oldUrl = "";
        String oldDescription = "";
        if (newsFeed != null && newsFeed.getPost() != null){
            // In this overload, the single beam's type, or the post's type, must be non-null
            // because contentEquals is called on it directly.
            if (isBeam(newsFeed)){
                Beam beam = newsFeed.getPost().getBeams().get(0);
                // library implies public, so both old flags are set; any type other than library
                // or public leaves both false.
                if (beam.getType().contentEquals("library")){
                    oldLibrary = true;
                    oldPublic = true;
                }else if (beam.getType().contentEquals("public")){
                    oldPublic = true;
                }
                oldUrl = beam.getLinkUrl();
                oldDescription = beam.getDescription();
            }else {
                Post post = newsFeed.getPost();
                if (post.getType().contentEquals("library")){
                    oldLibrary = true;
                    oldPublic = true;
                }else if (post.getType().contentEquals("public")){
                    oldPublic = true;
                }
                oldUrl = post.getLinkUrl();
                oldDescription = post.getDescription();
            }
        }
        if (view != null){
            // Nothing to save only when the switches, url and description all match the stored content
            boolean updateOrNew = !(oldLibrary == isLibrary && oldPublic == isPublic
                    && (url != null && !url.isEmpty() || oldUrl == null || oldUrl.isEmpty())
                    && (url == null || url.equals(oldUrl))
                    && (description != null && !description.isEmpty() || oldDescription == null || oldDescription.isEmpty())
                    && (description == null || description.equals(oldDescription)));

            // Example: stored public content with url u and description d, and an editor with
            // public on, library off, url u and description d, gives updateOrNew false. Own
            // content then shows beam and others' shows remove. Clearing the url to an empty
            // string while u is stored counts as a change.
            if (isMy(userId)){
                view.showSpecificButton(false, updateOrNew, !updateOrNew);
            }else {
                view.showSpecificButton(!updateOrNew, updateOrNew, false);
            }
        }
    }

    /**
     * Same comparison and button choice for a SlideShow. A one-beam slideshow is compared with its
     * beam, and a larger one with its own type, url and description.
     */
    @Override
    public void checkIfNeedSave(int userId, boolean isLibrary, boolean isPublic, String description, String url, SlideShow slideShow) {
        if (view == null) return;
        boolean oldLibrary = false;
        boolean oldPublic = false;
        String oldUrl = "";
        String oldDescription = "";
        // A null slideshow or an empty beams list keeps the private, empty defaults for the
        // comparison.
        if (slideShow != null && slideShow.getBeams() != null && !slideShow.getBeams().isEmpty()){
                // Both branches check the type for null first; a null type leaves both old flags
                // false.
                if (slideShow.getBeams().size() == 1){
                    Beam beam = slideShow.getBeams().get(0);
                    if (beam.getType() != null) {
                        if (beam.getType().contentEquals("library")) {
                            oldLibrary = true;
                            oldPublic = true;
                        } else if (beam.getType().contentEquals("public")) {
                            oldPublic = true;
                        }
                    }
                    oldUrl = beam.getLinkUrl();
                    oldDescription = beam.getDescription();
                }else {
                    if (slideShow.getType() != null) {
                        if (slideShow.getType().contentEquals("library")) {
                            oldLibrary = true;
                            oldPublic = true;
                        } else if (slideShow.getType().contentEquals("public")) {
                            oldPublic = true;
                        }
                    }
                    oldUrl = slideShow.getLinkUrl();
                    oldDescription = slideShow.getDescription();
                }
            }
        if (view != null){
            // Nothing to save only when the switches, url and description all match the stored content
            boolean updateOrNew = !(oldLibrary == isLibrary && oldPublic == isPublic
                    && (url != null && !url.isEmpty() || oldUrl == null || oldUrl.isEmpty())
                    && (url == null || url.equals(oldUrl))
                    && (description != null && !description.isEmpty() || oldDescription == null || oldDescription.isEmpty())
                    && (description == null || description.equals(oldDescription)));

            if (isMy(userId)){
                view.showSpecificButton(false, updateOrNew, !updateOrNew);
            }else {
                view.showSpecificButton(!updateOrNew, updateOrNew, false);
            }
        }
    }

    /**
     * The bytes from the repository for gifLink go to the view's gif processing only while a view
     * exists.
     */
    @Override
    public void convertGifToBytes(@NonNull String gifLink) {
        getBeamUrlForUploadingRepository.convertToBytes(gifLink, new GetBeamUrlForUploadingRepository.ConvertGifToBytesCallback() {
            @Override
            public void onSuccess(byte[] gif) {
                if (view != null) {
                    view.startProcessingGif(gif);
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void transferGif(byte type, @NonNull List<Bitmap> bitmaps, long id) {
        if (view != null) {
            view.startTransferGif(type, bitmaps, id);
        }
    }

    /**
     * Blocking the UI is done by showing progress, and passing false hides it again.
     */
    @Override
    public void blockUI(boolean isBlocked) {
        if (view != null) {
            view.showProgress(isBlocked);
        }
    }

    /**
     * Once the view supplies the bitmaps, the share text and url are stored on the application
     * instance. The first bitmap is cached under cache_bmp, a BitmapWorkerTask runs over the list,
     * and the post is sent through sendToFacebook. This callback never touches the view.
     */
    @Override
    public void sendBeamToFacebook(@NonNull final String sharedText, @NonNull final String sharedUrl) {
        if (view != null) {
            view.getBitmaps(new GetBitmapsCallback() {
                @Override
                public void onSuccess(@NonNull List<Bitmap> bitmaps) {
                    // The text and url stay on the application instance until sendToFacebook's
                    // success clears them.
                    BeamApplication.getInstance().setmFbDescription(sharedText);
                    BeamApplication.getInstance().setmFbUrl(sharedUrl);
                    BitmapWorkerTask task = new BitmapWorkerTask(bitmaps);
                    // The bitmap list must be non-empty, because its first element is read.
                    task.addBitmapToCache("cache_bmp", bitmaps.get(0));
                    task.execute();
                    sendToFacebook(bitmaps, sharedText, sharedUrl);
                }

                @Override
                public void onFail() {

                }
            });
        }
    }

    /**
     * Posts the bitmaps with the text and url. Success shows a toast through the application
     * context, so it works even after the view is gone; failure asks the view to offer a Facebook
     * login attempt.
     */
    private void sendToFacebook(@NonNull List<Bitmap> bitmaps, @NonNull String sharedText, @NonNull String sharedUrl){
        new FacebookPostLoader(bitmaps, new FacebookPostLoader.FacebookPostLoaderCallback() {
            @Override
            public void onSuccess() {
                // The toast text is the uploaded_str resource; the stored share text and url are
                // then reset to empty strings.
                Toast.makeText(BeamApplication.getInstance().getBaseContext(), BeamApplication.getInstance().getResources().getString(R.string.uploaded_str), Toast.LENGTH_SHORT).show();
                BeamApplication.getInstance().setmFbDescription("");
                BeamApplication.getInstance().setmFbUrl("");
            }

            @Override
            public void onFail() {
                if (view != null){
                    view.showFacebookLoginAttempt();
                }
            }
        }, sharedText, sharedUrl);
    }

    /**
     * Fetches a shareable link for contentId, with type beam or post as used in this class, and
     * hands it to the view's sendMessage. Link errors are logged and shown as a message.
     */
    @Override
    public void sendMessage(int contentId, String type) {
        if (view != null) {
            getBeamLinkRepository.getLink(type, contentId, new GetBeamLinkRepository.GetBeamLinkCallback() {
                @Override
                public void onSuccess(@NonNull BeamLink link) {
                    if (view != null) {
                        view.sendMessage(link.getLink());
                    }
                }

                @Override
                public void onError(@NonNull String message) {
                    Log.e(TAG, message);
                    if (view != null) {
                        view.showMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Matching non-zero ids mean this content is the one being beamed right now. Otherwise the
     * beam button is blocked while any transfer is running.
     */
    @Override
    public void checkIfIsBeamingNow(Long parseBeamId, long currentBeamId) {
        if (view == null) return;
        // parseBeamId must be non-null because it is unboxed for both comparisons. For example, 7
        // and 7 render beaming now, while 0 and 7 fall through to the transfer check.
        if (parseBeamId != 0 && currentBeamId != 0 && parseBeamId ==currentBeamId){
            view.renderBeamingNow();
        }else {
            // The transfer check is made on the application's shared DataTransferManager, passing
            // this presenter's tag string.
            if (BeamApplication.getInstance().getDataTransferManager().isSomethingBeamingNow("BeamDetailsPresenter")) {
                view.blockBeamButton();
            }
        }
    }

    /**
     * A userId of 0 counts as the current user, so such content gets owner behaviour everywhere:
     * buttons, editable fields, deletion and re-sync.
     */
    @Override
    public boolean isMy(int userId) {
        return sharedPrefManager.getUserId() == userId || userId == 0;
    }

    /**
     * User 0 is skipped before any request. For other ids, the loaded profile's asset goes to the
     * view only when it is present, and failures are ignored.
     */
    @Override
    public void loadUserAva(int userId) {
        if (view == null || userId == 0) return;
        getUserByIdRepository.getUser(userId, new GetUserByIdRepository.GetUserCallback() {
            @Override
            public void onSuccess(@NonNull UserProfileModel userProfileModel) {
                if (userProfileModel.getAsset() != null && view != null) {
                    view.loadUserAva(userProfileModel.getAsset());
                }
            }

            @Override
            public void onError(@NonNull String error) {

            }
        });
    }

    /**
     * Exactly one entry means a single beam, and a size of zero or more than one does not.
     * getBeams() must be non-null whenever a post exists.
     */
    private boolean isBeam(@Nullable NewsFeed newsFeed) {
        return newsFeed != null && newsFeed.getPost() != null && newsFeed.getPost().getBeams().size() == 1;
    }

    /**
     * Reads the first beam's donation flag; callers test isBeam first, so a first beam exists.
     */
    private boolean hasDonation(@Nullable NewsFeed newsFeed) {
        return newsFeed != null && newsFeed.getPost() != null && newsFeed.getPost().getBeams().get(0).isHasDonation();
    }

    /**
     * Maps the type to switch positions: library turns both switches on, public turns on only the
     * public switch, and any other type leaves both off. The result goes to
     * preRenderSwitchersState.
     */
    private void setSwitchersState(@Nullable NewsFeed newsFeed) {
        if (view == null) return;

        boolean isPublic = false;
        boolean isLibrary = false;
        if (isBeam(newsFeed)) {
            Beam beam = newsFeed.getPost().getBeams().get(0);
            if (beam.getType().contentEquals("library")){
                isLibrary = true;
                isPublic = true;
            }else if (beam.getType().contentEquals("public")){
                isPublic = true;
            }
        } else {
            // Reached when the post does not hold exactly one beam; newsFeed and its post must be
            // non-null here, because they are dereferenced directly.
            Post post = newsFeed.getPost();
            if (post.getType().contentEquals("library")){
                isLibrary = true;
                isPublic = true;
            }else if (post.getType().contentEquals("public")){
                isPublic = true;
            }
        }

        view.preRenderSwitchersState(isPublic, isLibrary);
    }

    /**
     * Same mapping for a SlideShow. A null slideshow or null beams leaves both switches off, and
     * the type strings must be non-null.
     */
    private void setSwitchersState(@Nullable SlideShow slideShow) {
        if (view == null) return;
        boolean isPublic = false;
        boolean isLibrary = false;
        if (slideShow != null && slideShow.getBeams() !=null) {
            if (slideShow.getBeams().size() == 1){
                Beam beam = slideShow.getBeams().get(0);
                if (beam.getType().contentEquals("library")){
                    isLibrary = true;
                    isPublic = true;
                }else if (beam.getType().contentEquals("public")){
                    isPublic = true;
                }
            }else {
                if (slideShow.getType().contentEquals("library")) {
                    isLibrary = true;
                    isPublic = true;
                } else if (slideShow.getType().contentEquals("public")){
                    isPublic = true;
                }
            }
        }
        view.preRenderSwitchersState(isPublic, isLibrary);
    }

    /**
     * Loads the current user's own profile. A private profile forces both switches off and records
     * the flag; a public profile or a failed lookup renders the caller's values.
     */
    @Override
    public void checkIfPrivateUser(final boolean isFeedPublic, final boolean isLibrary) {
        getUserByIdRepository.getUser(sharedPrefManager.getUserId(), new GetUserByIdRepository.GetUserCallback() {
            @Override
            public void onSuccess(@NonNull UserProfileModel userProfileModel) {
                if (view != null) {
                    if (userProfileModel.isPrivate()) {
                        // This is the only place isUserPrivate becomes true.
                        isUserPrivate = true;
                        view.renderSwitchersState(false, false);
                    } else {
                        view.renderSwitchersState(isFeedPublic, isLibrary);
                    }
                }
            }

            @Override
            public void onError(@NonNull String message) {
                if (view != null) {
                    view.renderSwitchersState(isFeedPublic, isLibrary);
                }
            }
        });
    }


    /**
     * Uploads the selected image or gif file to the given url and then creates the beam on the server.
     */
    private void uploadImage(String uploadUrl, @NonNull final String imageName, final boolean isGif,
                             final boolean beamOnDevice, final boolean fromDirect, final boolean saveClicked) {
        if (view == null) return;
        // The file is read from the view when the upload url arrives, so the selection must
        // already be made by then.
        File selectedImage = view.getSelectedImageFile();
        UploadImageRepository.UploadImageCallback uploadImageCallback = new UploadImageRepository.UploadImageCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    // The image format is read from the view only after the upload succeeds, and
                    // then the beam is created from the uploaded image name.
                    sendBeamToServer(imageName, view.getSelectedImageFormat(), beamOnDevice, fromDirect, saveClicked);
                    Log.i(getClass().getCanonicalName(), "[SUCCESS] image was uploaded successfully");
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.renderSaved(false);
                    view.showMessage(error);
                }
                Log.e(TAG, "[ERROR] :" + error);
            }
        };

        // isGif picks the gif upload call; both paths share one callback and so lead to the same
        // next step.
        if (isGif) {
            uploadImageRepository.uploadGif(uploadUrl, selectedImage, uploadImageCallback);
        } else {
            uploadImageRepository.uploadImage(uploadUrl, selectedImage, uploadImageCallback);
        }
    }

    /**
     * Creates the beam for the uploaded image; it is also published unless it was saved or sent directly.
     */
    private void sendBeamToServer(@NonNull String imageName, @NonNull String imageFormat, final boolean beamOnDevice, final boolean fromDirect, final boolean saveClicked) {
        if (view == null) {
            return;
        }
        CreateBeamBody createBeamBody = new CreateBeamBody();
        createBeamBody.setLinkUrl(view.getUrl());
        createBeamBody.setDescription(view.getDescription());
        createBeamBody.setType(view.getType());
        createBeamBody.setTitle(view.getTitle() != null ? view.getTitle() : "");
        createBeamBody.setImageName(imageName);
        createBeamBody.setImageFormat(imageFormat);
        // Example: saveClicked true creates the beam without publishing and ignores beamOnDevice.
        // With both flags false, the beam goes through createBeamAndPublish, where beamOnDevice
        // picks renderBeamCreated over renderBeamed.
        if (saveClicked || fromDirect) {
            createBeamRepository.createBeam(createBeamBody, new CreateBeamRepository.CreateBeamCallback() {
                @Override
                public void onSuccess(@NonNull BeamModel beam) {
                    if (view != null) {
                        Log.e(getClass().getCanonicalName(), "beam successfully created on server: " + beam.getId());
                        view.setCloseTextView();
                        // Direct sends fetch a beam link after creation and pass it on to the
                        // view.
                        if (fromDirect) {
                            sendMessage(beam.getId(), "beam");
                        }
                        view.renderOptionSaved();
                        view.renderSaved(true);
                        view.updateBeam(beam);
                    }
                }

                @Override
                public void onError(@NonNull String message) {
                    Log.e(TAG, message);
                    if (view != null) {
                        view.renderSaved(false);
                        view.showMessage(message);
                    }
                }
            });
        } else {
            publishBeamRepository.createBeamAndPublish(createBeamBody, new PublishBeamRepository.CreatePublishBeamCallback() {
                @Override
                public void onSuccess(@NonNull PublishPostData publishPostData) {
                    if (view != null) {
                        Log.e(getClass().getCanonicalName(), "beam successfully created and published on server: " + publishPostData.getBeam().toString());
                        view.setCloseTextView();
                        if (fromDirect) {
                            sendMessage(publishPostData.getBeam().getId(), "beam");
                        }
                        Log.e(getClass().getSimpleName(), "need beam on device: " + beamOnDevice);
                        // In this branch the event id is stored only while a view exists, unlike
                        // findBeamAndPublish, which stores it first.
                        if (publishPostData.getEvent() != null && publishPostData.getEvent().getId() != null) {
                            sharedPrefManager.setLastEventId(publishPostData.getEvent().getId());
                        }
                        // beamOnDevice is passed on to renderBeamCreated so the view can start the
                        // device transfer.
                        if (beamOnDevice) {
                            view.renderBeamCreated(publishPostData.getBeam(), beamOnDevice);
                        } else {
                            view.renderBeamed();
                        }
                    }
                }

                @Override
                public void onError(@NonNull String message) {
                    Log.e(TAG, message);
                    if (view != null) {
                        view.renderSaved(false);
                        view.showMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Overwrites the beam's url, description and type with the view's values. It keeps the beam's
     * own title, image name and format, so no new upload is needed.
     */
    @Override
    public void updateCurrent(@NonNull Beam beam) {
        if (view == null) return;
        view.setSavingState();
        CreateBeamBody createBeamBody = new CreateBeamBody();
        createBeamBody.setLinkUrl(view.getUrl());
        createBeamBody.setDescription(view.getDescription());
        createBeamBody.setType(view.getType());
        // The title comes from the beam here, while sendBeamToServer takes it from the view.
        createBeamBody.setTitle(beam.getTitle());
        createBeamBody.setImageName(beam.getImageName());
        createBeamBody.setImageFormat(beam.getImageFormat());

        updateBeamRepository.updateBeam(String.valueOf(beam.getId()), createBeamBody, new UpdateBeamRepository.UpdateBeamCallback() {
            @Override
            public void onSuccess(@NonNull BeamModel beam) {
                if (view != null) {
                    Log.e(getClass().getCanonicalName(), "beam successfully created on server: " + beam.getId());
                    view.setCloseTextView();
                    view.renderOptionSaved();
                    view.renderSaved(true);
                    view.updateBeam(beam);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (view != null) {
                    view.renderSaved(false);
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * The update body carries only type, url and description, taken from the view, and is keyed by
     * the slideshow's id. A successful response replaces the view's slideshow.
     */
    @Override
    public void updateCurrent(@NonNull SlideShow slideShow) {
        if (view == null) return;
        view.setSavingState();
        CreateSlideShowBody fragment = new CreateSlideShowBody();

        if (view != null) {
            fragment.setType(view.getType());
            fragment.setLinkUrl(view.getUrl());
            fragment.setDescription(view.getDescription());
            fragment.setType(view.getType());
        } else {
            fragment.setType("private");
        }

        updateBeamRepository.updateSlideShow(String.valueOf(slideShow.getId()), fragment, new UpdateBeamRepository.UpdateSlideShowCallback() {
            @Override
            public void onSuccess(SlideShow slideShow) {
                if (view != null) {
                    view.setCloseTextView();
                    view.renderSaved(true);
                    view.updateSlideshow(slideShow);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (view != null) {
                    view.renderSaved(false);
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * Posts are updated through updateSlideShow under the post's id, with the same view fields as
     * the SlideShow overload.
     */
    @Override
    public void updateCurrent(@NonNull Post post) {
        if (view == null) return;
        view.setSavingState();
        CreateSlideShowBody fragment = new CreateSlideShowBody();

        if (view != null) {
            fragment.setLinkUrl(view.getUrl());
            fragment.setDescription(view.getDescription());
            fragment.setType(view.getType());
        } else {
            fragment.setType("private");
        }

        updateBeamRepository.updateSlideShow(String.valueOf(post.getId()), fragment, new UpdateBeamRepository.UpdateSlideShowCallback() {
            @Override
            public void onSuccess(SlideShow slideShow) {
                if (view != null) {
                    view.setCloseTextView();
                    view.renderSaved(true);
                    view.updateSlideshow(slideShow);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (view != null) {
                    view.renderSaved(false);
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * Creates a separate beam from the given image name and format instead of uploading a file,
     * using the view's url, description, type and title, with an empty title when the view's is
     * null.
     */
    @Override
    public void createNewBeamFromExisting(@NonNull String imageName, @NonNull String imageFormat) {
        if (view == null) return;
        CreateBeamBody createBeamBody = new CreateBeamBody();
        createBeamBody.setLinkUrl(view.getUrl());
        createBeamBody.setDescription(view.getDescription());
        createBeamBody.setType(view.getType());
        createBeamBody.setTitle(view.getTitle() != null ? view.getTitle() : "");
        createBeamBody.setImageName(imageName);
        createBeamBody.setImageFormat(imageFormat);
        createBeamRepository.createBeam(createBeamBody, new CreateBeamRepository.CreateBeamCallback() {
            @Override
            public void onSuccess(@NonNull BeamModel beam) {
                if (view != null) {
                    Log.e(getClass().getCanonicalName(), "beam successfully created on server: " + beam.getId());
                    view.setCloseTextView();
                    view.renderOptionSaved();
                    view.renderSaved(true);
                    view.updateBeam(beam);
                }
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (view != null) {
                    view.renderSaved(false);
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * Creates a new slideshow from existing beam ids with private_mode true, as
     * sendSlideShowToServer does. The event id is stored even if the view is gone by the time the
     * response arrives.
     */
    @Override
    public void createNewSlideShowFromExisting(@NonNull long[] beamIds, int timeInterval){
        if (view == null) return;
        CreateSlideShowBody fragment = new CreateSlideShowBody();
        fragment.setBeamId(beamIds);
        fragment.setProperties(new Properties().withTimeInterval(timeInterval));

        if (view != null) {
            fragment.setType(view.getType());
            fragment.setLinkUrl(view.getUrl());
            fragment.setDescription(view.getDescription());
            fragment.setType(view.getType());
        } else {
            fragment.setType("private");
        }

        // The same constant as in sendSlideShowToServer, unlike save, which derives it from its
        // flags.
        boolean private_mode = true;

        createBeamRepository.createSlideShow(private_mode, fragment, new CreateBeamRepository.CreateSlideShowCallback() {
            @Override
            public void onSuccess(CreateSlideShowResponse response) {
                if (response != null && response.getEvent() != null && response.getEvent().getId() != null) {
                    sharedPrefManager.setLastEventId(response.getEvent().getId());
                }
                if (view != null && response != null && response.getData() != null) {
                    view.renderSaved(true);
                    view.updateSlideshow(response.getData());
                }
            }

            @Override
            public void onError(@NonNull String message) {
                Log.e(TAG, message);
                if (view != null) {
                    view.renderSaved(false);
                    view.showMessage(message);
                }
            }
        });
    }


    @Override
    public void removeFromLibrary(@NonNull String type) {
    }

    /**
     * Removes the first occurrence of id from the stored device content ids and saves the result.
     * If id is not stored, the unchanged list is saved again.
     */
    private void removeIdLocally(long id) {
        long[] ids = sharedPrefManager.getDeviceContentIds();
        int index = -1;
        // The scan stops at the first match, so a duplicated id loses only one copy per call.
        for (int i = 0; i < ids.length; i++) {
            if (id == ids[i]) {
                index = i;
                break;
            }
        }
        // Example: removing 7 from [4, 7, 9] finds index 1, copies [4] and then [9] into a
        // two-slot array, giving [4, 9].
        if (index >= 0) {
            long[] remaining = new long[ids.length - 1];
            System.arraycopy(ids, 0, remaining, 0, index);
            // The tail after index moves down one slot, with length ids.length - index - 1; for
            // [4, 7, 9] that is 3 - 1 - 1 = 1 element.
            System.arraycopy(ids, index + 1, remaining, index, ids.length - index - 1);
            ids = remaining;
        }

        // The array is wrapped in DeviceContent because saveDeviceContentIds takes that type.
        DeviceContent deviceContent = new DeviceContent();
        deviceContent.setIds(ids);

        sharedPrefManager.saveDeviceContentIds(deviceContent);

    }

}

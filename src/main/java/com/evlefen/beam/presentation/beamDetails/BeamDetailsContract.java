/*
 * Declares the two halves of the beam details screen: View lists what an implementation must
 * render, read back, share and send to a device, and Presenter lists the actions and data requests
 * handled on the other side. Both are interfaces with no code, so any order of calls is set by
 * their implementations. Most members return void, so results travel through later View calls or
 * through the callback objects taken by getBeamForShare and getBitmaps. Several members appear on
 * both sides with different parameters, which shows where decisions are made.
 */
package com.evlefen.beam.presentation.beamDetails;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.BeamModel;
import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.Post;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.presentation.beamDetails.model.GetBeamForShareCallback;
import com.evlefen.beam.presentation.beamDetails.model.GetBitmapsCallback;
import com.evlefen.beam.presentation.profile.model.Asset;

import java.io.File;
import java.util.List;

public interface BeamDetailsContract {
    interface View extends AbsView {
        /**
         * The url may be null, so implementations must render its absence; isMy is passed
         * alongside it, as in renderDescription and the two device callbacks.
         */
        void renderUrl(@Nullable String url, boolean isMy);

        void renderDescription(@Nullable String description, boolean isMy);

        void renderSaved(boolean isSaved);

        void deviceConnected(boolean isMy);

        void deviceNotConnected(boolean isMy);

        void showNotConnectedPrivacy();

        /**
         * Both creation callbacks carry a publish flag together with the newly created object.
         */
        void renderSlideShowCreated(SlideShow slideShow, boolean publish);

        void renderBeamingNow();

        void renderBeamed();

        void renderBeamCreated(Beam beam, boolean publish);

        void setNeedSave(boolean needSave);

        void setCloseTextView();

        void beam();

        void deviceConnectedPrivacy();

        /**
         * These getters let the other side read the current input values from the view instead of
         * receiving them as arguments.
         */
        String getUrl();

        String getTitle();

        String getDescription();

        String getType();

        /**
         * Facebook sharing takes a list of bitmaps, while the Twitter and Instagram methods each
         * take a single bitmap.
         */
        void shareFacebook(@NonNull List<Bitmap> list);

        void shareTwitter(@NonNull Bitmap toBeam);

        void shareToInstagram(@NonNull Bitmap toBeam);

        void closeView(int navigationFlag);

        /**
         * Its parameters match Presenter.transferGif, so a presenter can forward its arguments
         * unchanged.
         */
        void startTransferGif(byte type, @NonNull List<Bitmap> list, long beamId);

        void startProcessingGif(byte[] bytes);

        void beaming(@NonNull long uuid, @NonNull Bitmap bitmap);

        /**
         * The result comes back through the callback rather than as a return value, so it can be
         * delivered later.
         */
        void getBeamForShare(@NonNull GetBeamForShareCallback callback);

        void beamingPost(long beamId);

        void donateBeam();

        void removeContentFromDevice(Long contentUUID);

        void deleteBeam();

        /**
         * Both updateBeam and updateSlideshow are overloaded, each accepting an API object or its
         * model counterpart; the overload is picked at compile time from the argument's static
         * type.
         */
        void updateBeam(Beam beam);

        void updateBeam(@NonNull BeamModel model);

        void updateSlideshow(Post post);

        void updateSlideshow(@NonNull SlideShow slide);

        void singleBeam();

        void itsNewSlideShow();

        void getBitmaps(@NonNull final GetBitmapsCallback callback);

        void slideShow(List<Beam> beamList);

        void beamingSlideShow(SlideShow slideShow);

        void setCommentsCount(int count);

        void setLikesCount(int count);

        void showAllBeamers(boolean isSingle, String beamId, int authorId);

        void showLikes(boolean isSingle, int id, boolean isLike);

        void disableBeamButton();

        void showPrivacyDialog();

        void showPrivacyDialogWithOkCallBack();

        void hideBottomPart();

        /**
         * Takes the same pair of switch states as renderSwitchersState.
         */
        void preRenderSwitchersState(boolean isPublic, boolean isLibrary);

        void setBeamedCount(int count);

        void setRaisedCount(int raisedDonations);

        void loadUserAva(@NonNull Asset asset);

        void showFacebookLoginAttempt();

        void sendMessage(@NonNull String message);

        void openUrlInBrowser(@NonNull String url);

        void setInputsEnable(boolean isEnable);

        void showWrongUrl();

        void renderBeam(@NonNull String url);

        void renderOptionDeleted();

        void renderOptionFlagged();

        void showMessage(@NonNull String message);

        void showMessage(@StringRes int message);

        void renderOptionSaved();

        void blockBeamButton();

        void showUpdateOrNewDialog();

        void renderComments(@NonNull List<Comment> commentList);

        void showRaisedCount(boolean show);

        void renderBlocked();

        File getSelectedImageFile();

        String getSelectedImageFormat();

        void setSavingState();

        void showProgress(boolean show);

        void goAndFindBeamOnSearchTab(String hashTag);

        void setBeamButtonStyle(boolean enable);

        /**
         * Receives three decisions that have already been made; Presenter.showSpecificButton takes
         * the raw user id and state flags from which such decisions are derived.
         */
        void showSpecificButton(boolean options,  boolean save, boolean remove);

        void renderSwitchersState(boolean isPublic, boolean isLibrary);

        void editSlideShow(@NonNull List<Beam> beams, int interval);

        Asset getAsset();
    }

    /**
     * Most members here are void, so the outcome of each call reaches the screen through View
     * methods.
     */
    interface Presenter extends BasePresenter {
        void renderSlideshow(@NonNull SlideShow slideShow);

        void renderNewFeedData(@NonNull NewsFeed newsFeed);

        void findBeamAndPublish(int beamId, boolean forDevice);

        void transferGif(byte beamType, @NonNull List<Bitmap> frames, long beamId);

        /**
         * Takes a boxed Long id, whereas View.beaming takes a primitive long, so a caller passing
         * a null id would fail when it is unboxed.
         */
        void beam(@NonNull Long beamId, @NonNull Bitmap beamBitmap);

        boolean isUserPrivate();

        void convertGifToBytes(@NonNull String gifPath);

        void sendBeamToFacebook(@NonNull String sharedText, @NonNull String sharedUrl);

        void findPostAndPublish(int postId, boolean forDevice);

        void checkDeviceConnection(int userId, long beamId, boolean isBeam);

        void showSpecificButton(int userId, boolean isSaved, boolean isDeleted, boolean isDonation, boolean isCreated);

        void showLikes(boolean isBeam, int id, boolean isLiked);

        void showAllBeamers(boolean isSingle, String beamId, int authorId);

        /**
         * Ids are passed as an array, so one call can cover any number of beams together with a
         * single time interval.
         */
        void save(@NonNull long[] beamIds, int timeInterval, boolean forDevice, boolean forLibrary);

        void getUrlForImage(boolean beamOnDevice, boolean isGif, boolean fromDirect, boolean saveClicked);

        /**
         * Like saveBeam and flagBeam, it identifies content by a String id together with an isBeam
         * flag, rather than by a model object.
         */
        void blockBeam(boolean isBeam, String id);

        void deleteBeam();

        void slideShow(List<Beam> beamList);

        void editSlideShow(@NonNull List<Beam> beams, int timeInterval);

        void saveBeam(boolean isBeam, String id);

        void beamSlideShow(SlideShow slideShow);

        void flagBeam(boolean isBeam, String id);

        void singleBeam(Beam beam);

        void checkIfPrivateUser(boolean isFeedPublic, boolean isLibrary);

        void getLikeCount(boolean isBeam, int id);

        void loadUserAva(int userId);

        void shareToInstagram();

        void shareToFacebook();

        void shareToTwitter();

        void donateBeam();

        void removeFromLibrary(@NonNull String beamId);

        void checkClickableBeam(boolean isCreated, int userId, String type);

        void getBeamComments(boolean isBeam, @NonNull String contentId);

        void updateCurrent(@NonNull Post post);

        /**
         * One of three updateCurrent overloads taking a post, a slideshow or a beam; the one
         * called is chosen by the argument's static type.
         */
        void updateCurrent(@NonNull SlideShow slideShow);

        void updateCurrent(@NonNull Beam beam);

        void sendMessage(int contentId, String type);

        void checkIfNeedSave(int userId, boolean isLibrary, boolean isPublic, String description, String url, NewsFeed newsFeed);

        /**
         * Overloaded with the NewsFeed version above; the five leading parameters are the same and
         * only the content object differs.
         */
        void checkIfNeedSave(int userId, boolean isLibrary, boolean isPublic, String description, String url, SlideShow slideShow);

        void saveBeam(int userId, boolean isDeleted, boolean isBeam, String contentId);

        void delete(boolean isBeam, int userId, String contentId);

        void okPrivacyClick();

        void beamNewsFeed(@NonNull NewsFeed entity);

        void removeFromDevice(long beamId);

        void blockUI(boolean needBlock);

        boolean isMy(int userId);

        void createdSlideShow(@NonNull SlideShow slideShow);

        /**
         * Shares the ids-plus-interval shape with save and createNewSlideShowFromExisting.
         */
        void sendSlideShowToServer(@NonNull long[] beamIds, int timeInterval, boolean forDevice);

        void createNewBeamFromExisting(@NonNull String imageName, @NonNull String imageFormat);

        void createNewSlideShowFromExisting(@NonNull long[] beamIds, int timeInterval);

        void onHashTagClicked(String text);

        void checkIfIsBeamingNow(Long parseBeamId, long currentBeamId);

        /**
         * Unlike most members, this and the methods after it return a value directly to the
         * caller.
         */
        String getAuthToken();

        boolean isDeviceConnected();

    }
}

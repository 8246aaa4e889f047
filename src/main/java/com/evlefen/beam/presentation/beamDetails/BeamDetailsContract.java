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

/**
 * Groups the screen and presenter interfaces for beam details so both sides are written against
 * one definition.
 */
public interface BeamDetailsContract {
    /**
     * Screen side of the contract; because it extends AbsView, an implementation must also provide
     * AbsView's members.
     */
    interface View extends AbsView {
        void renderUrl(@Nullable String url, boolean isNeedSave);

        void renderDescription(@Nullable String description, boolean isNeedSave);

        void renderSaved(boolean isSaved);

        void deviceConnected(boolean isNeedSave);

        void deviceNotConnected(boolean isNeedSave);

        void showNotConnectedPrivacy();

        void renderSlideShowCreated(SlideShow slideShow, boolean isPublic);

        void renderBeamingNow();

        void renderBeamed();

        void renderBeamCreated(Beam beam, boolean isNeedSave);

        void setNeedSave(boolean needSave);

        void setCloseTextView();

        void beam();

        void deviceConnectedPrivacy();

        String getUrl();

        String getTitle();

        String getDescription();

        String getType();

        void shareFacebook(@NonNull List<Bitmap> list);

        void shareTwitter(@NonNull Bitmap toBeam);

        void shareToInstagram(@NonNull Bitmap toBeam);

        void closeView(int blockStatus);

        /**
         * Takes a byte, so an int constant passed here needs an explicit cast; Java allows no
         * implicit narrowing in method arguments.
         */
        void startTransferGif(byte type, @NonNull List<Bitmap> list, long beamId);

        void startProcessingGif(byte[] bytes);

        void beaming(@NonNull long beamId, @NonNull Bitmap beamAsBytes);

        void getBeamForShare(@NonNull GetBeamForShareCallback callback);

        void beamingPost(long beamId);

        void donateBeam();

        /**
         * Takes a boxed Long, so null is a legal argument here, while Presenter.removeFromDevice
         * takes a primitive long and would throw on unboxing a null Long.
         */
        void removeContentFromDevice(Long beamId);

        void deleteBeam();

        void updateBeam(Beam beam);

        /**
         * Overloaded with updateBeam(Beam); the compile-time type of the argument picks the
         * method, so a bare null argument does not compile.
         */
        void updateBeam(@NonNull BeamModel model);

        void updateSlideshow(Post post);

        /**
         * Same overload rule as updateBeam: a SlideShow and a Post argument reach different
         * methods, and a bare null is ambiguous.
         */
        void updateSlideshow(@NonNull SlideShow slide);

        void singleBeam();

        void itsNewSlideShow();

        void getBitmaps(@NonNull final GetBitmapsCallback callback);

        void slideShow(List<Beam> beamList);

        void beamingSlideShow(SlideShow postModel);

        void setCommentsCount(int count);

        void setLikesCount(int count);

        void showAllBeamers(boolean isMyAsset, String beamId, int likesCount);

        void showLikes(boolean isMyAsset, int count, boolean needSave);

        void disableBeamButton();

        void showPrivacyDialog();

        void showPrivacyDialogWithOkCallBack();

        void hideBottomPart();

        void preRenderSwitchersState(boolean isMyPost, boolean isImageFromUrlOrGif);

        void setBeamedCount(int beamedVideos);

        void setRaisedCount(int raisedDonations);

        void loadUserAva(@NonNull Asset asset);

        void showFacebookLoginAttempt();

        void sendMessage(@NonNull String message);

        void openUrlInBrowser(@NonNull String url);

        void setInputsEnable(boolean isEnable);

        void showWrongUrl();

        void renderBeam(@NonNull String beamId);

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

        void setBeamButtonStyle(boolean needSave);

        void showSpecificButton(boolean isMy,  boolean needSave, boolean isClickable);

        void renderSwitchersState(boolean isMyAsset, boolean isFromDevice);

        void editSlideShow(@NonNull List<Beam> beams, int position);

        Asset getAsset();
    }

    /**
     * Presenter side of the contract; because it extends BasePresenter, an implementation must
     * also provide BasePresenter's members.
     */
    interface Presenter extends BasePresenter {
        void renderSlideshow(@NonNull SlideShow slideShow);

        void renderNewFeedData(@NonNull NewsFeed newsFeed);

        void findBeamAndPublish(int beamNumber, boolean needSave);

        /**
         * Same byte rule as View.startTransferGif: an int constant needs a cast.
         */
        void transferGif(byte beamType, @NonNull List<Bitmap> frames, long beamId);

        void beam(@NonNull Long beamId, @NonNull Bitmap beamBitmap);

        boolean isUserPrivate();

        void convertGifToBytes(@NonNull String gifPath);

        void sendBeamToFacebook(@NonNull String beamId, @NonNull String beamUrl);

        void findPostAndPublish(int typeForDeviceOrder, boolean needSave);

        void checkDeviceConnection(int typeForDeviceOrder, long beamId, boolean sendToDevice);

        void showSpecificButton(int beamState, boolean showPublish, boolean needSave, boolean isBlocked, boolean iAmCreator);

        void showLikes(boolean isMy, int likeQuantity, boolean isFollowing);

        void showAllBeamers(boolean isMy, String beamsWhitBeams, int activeBeamers);

        void save(@NonNull long[] ids, int beamsCount, boolean isSlideShow, boolean sendToServer);

        void getUrlForImage(boolean needSave, boolean isEdited, boolean isImageFromUrlOrGif, boolean sendToServer);

        void blockBeam(boolean needSave, String beamIdForBlock);

        void deleteBeam();

        void slideShow(List<Beam> beamList);

        void editSlideShow(@NonNull List<Beam> beams, int oldId);

        void saveBeam(boolean isSwitchChecked, String beamId);

        void beamSlideShow(SlideShow slideShow);

        void flagBeam(boolean isBeamFlagged, String rFlag);

        void singleBeam(Beam beam);

        void checkIfPrivateUser(boolean isFollowing, boolean needSave);

        void getLikeCount(boolean needSave, int beamedVideos);

        void loadUserAva(int position);

        void shareToInstagram();

        void shareToFacebook();

        void shareToTwitter();

        void donateBeam();

        void removeFromLibrary(@NonNull String beamId);

        void checkClickableBeam(boolean needSave, int likesCount, String autherId);

        void getBeamComments(boolean needSave, @NonNull String beamId);

        /**
         * The three updateCurrent overloads are picked by the argument's compile-time type; an
         * argument typed only as Object matches none of them.
         */
        void updateCurrent(@NonNull Post post);

        void updateCurrent(@NonNull SlideShow slideShow);

        void updateCurrent(@NonNull Beam beam);

        void sendMessage(int beamIdForBlock, String message);

        /**
         * The two checkIfNeedSave overloads differ only in the last parameter, so passing null
         * there needs a cast to NewsFeed or SlideShow to compile.
         */
        void checkIfNeedSave(int beamCount, boolean needSave, boolean sendToServer, String beamId, String wpBeamName, NewsFeed slide);

        void checkIfNeedSave(int beamCount, boolean needSave, boolean sendToServer, String beamId, String wpBeamName, SlideShow slide);

        void saveBeam(int beamCount, boolean needSave, boolean sendToServer, String beamId);

        void delete(boolean needSave, int beamCount, String beamId);

        void okPrivacyClick();

        void beamNewsFeed(@NonNull NewsFeed entity);

        void removeFromDevice(long beamId);

        void blockUI(boolean needBlock);

        boolean isMy(int beamCount);

        void createdSlideShow(@NonNull SlideShow slideShow);

        void sendSlideShowToServer(@NonNull long[] allIdsFromList, int listSize, boolean isCheckedSwitch);

        void createNewBeamFromExisting(@NonNull String url, @NonNull String beamModelId);

        void createNewSlideShowFromExisting(@NonNull long[] allIdsFromList, int listSize);

        void onHashTagClicked(String text);

        void checkIfIsBeamingNow(Long beamId, long startTime);

        String getAuthToken();

        boolean isDeviceConnected();

    }
}

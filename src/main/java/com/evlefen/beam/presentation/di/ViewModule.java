/*
 * Supplies each screen's contract View binding from one stored view, so objects built by the
 * component receive the screen through an interface instead of its concrete class. The module is
 * built around a single AbsView, and every provider casts that same object to a different contract
 * View type. Dagger calls a provider only when something in the requested graph depends on its
 * return type. A wrong pairing therefore fails at injection time, not at build time: if
 * SettingsContract.View is requested while the module holds a view that does not implement it, the
 * cast throws ClassCastException.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.presentation.allBeamers.AllBeamersContract;
import com.evlefen.beam.presentation.allComments.AllCommentsContract;
import com.evlefen.beam.presentation.allLikes.AllLikesContract;
import com.evlefen.beam.presentation.authentication.agreement.AgreementContract;
import com.evlefen.beam.presentation.authentication.presentation.OnboardingContract;
import com.evlefen.beam.presentation.authentication.signIn.SignInContract;
import com.evlefen.beam.presentation.authentication.signUp.SignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.CompleteProfileContract;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.EmailSignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.SelectAppealsContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.AppealContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.SelectInterestsContract;
import com.evlefen.beam.presentation.beam.stream.BeamStreamContract;
import com.evlefen.beam.presentation.beamDetails.BeamDetailsContract;
import com.evlefen.beam.presentation.beamDetails.hash.HashContract;
import com.evlefen.beam.presentation.beamDetails.removeContent.RemoveBeamContract;
import com.evlefen.beam.presentation.block.users.BlockUsersContract;
import com.evlefen.beam.presentation.feed.NewsFeedContract;
import com.evlefen.beam.presentation.gif.GifContract;
import com.evlefen.beam.presentation.image.ImageContract;
import com.evlefen.beam.presentation.main.MainContract;
import com.evlefen.beam.presentation.notifications.NotificationsContract;
import com.evlefen.beam.presentation.other.user.profile.OtherUserProfileContract;
import com.evlefen.beam.presentation.panicButton.PanicButtonContract;
import com.evlefen.beam.presentation.profile.presentation.ProfileContract;
import com.evlefen.beam.presentation.profile.presentation.view.description.UserDescriptionContract;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.ListBeamsContract;
import com.evlefen.beam.presentation.search.SearchContract;
import com.evlefen.beam.presentation.search.view.beamsTab.BeamsTabContract;
import com.evlefen.beam.presentation.search.view.usersTab.UsersTabContract;
import com.evlefen.beam.presentation.settings.SettingsContract;
import com.evlefen.beam.presentation.settings.pairDevice.PairDeviceContract;
import com.evlefen.beam.presentation.slideShow.SlideShowContract;
import com.evlefen.beam.presentation.splash.SplashContract;
import com.evlefen.beam.presentation.tutorials.TutorialsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ViewModule {

    /**
     * The single view that all providers cast from. It is assigned only in the constructor and
     * read by every provider, so a component built with this module can only hand out this one
     * object, under whichever interfaces it implements.
     */
    private AbsView view;

    /**
     * A null view is accepted. Casting null yields null, so the factory's not-null check then
     * throws NullPointerException the first time any contract View is requested.
     */
    public ViewModule(AbsView view) {
        this.view = view;
    }

    /**
     * Returns the stored view typed as NewsFeedContract.View. No wrapper is made, so the consumer
     * gets the very object passed to the constructor.
     */
    @Provides
    NewsFeedContract.View provideNewsFeedView() {
        return (NewsFeedContract.View) view;
    }

    @Provides
    ImageContract.View providesImageActivity() {
        return (ImageContract.View) view;
    }

    @Provides
    GifContract.View providesGifActivity() {
        return (GifContract.View) view;
    }

    @Provides
    MainContract.View providesMainView() {
        return (MainContract.View) view;
    }

    @Provides
    SignInContract.View providesSignInView() {
        return (SignInContract.View) view;
    }

    @Provides
    SplashContract.View providesSplashView() {
        return (SplashContract.View) view;
    }

    @Provides
    SignUpContract.View providesSignUpView() {
        return (SignUpContract.View) view;
    }

    /**
     * This provider and the ones for AppealContract and SelectInterestsContract all cast the same
     * field. A single view that implements several of these contracts therefore satisfies each of
     * them.
     */
    @Provides
    SelectAppealsContract.View providesAppealsView() {
        return (SelectAppealsContract.View) view;
    }

    @Provides
    SettingsContract.View providesSettingsView() {
        return (SettingsContract.View) view;
    }

    @Provides
    PairDeviceContract.View providesPairDeviceView() {
        return (PairDeviceContract.View) view;
    }

    @Provides
    AppealContract.View providesAppealView() {
        return (AppealContract.View) view;
    }

    @Provides
    SelectInterestsContract.View providesCategoriesView() {
        return (SelectInterestsContract.View) view;
    }

    @Provides
    RemoveBeamContract.View providesRemoveBeamView() {
        return (RemoveBeamContract.View) view;
    }

    @Provides
    AgreementContract.View providesAgreementView() {
        return (AgreementContract.View) view;
    }

    @Provides
    CompleteProfileContract.View providesCompleteProfileView() {
        return (CompleteProfileContract.View) view;
    }

    @Provides
    SlideShowContract.View providesSlideShowView() {
        return (SlideShowContract.View) view;
    }

    @Provides
    ProfileContract.View providesProfileView() {
        return (ProfileContract.View) view;
    }

    /**
     * Dagger keys this binding by its return type, BeamDetailsContract.View. The method name only
     * determines the name of the matching factory class.
     */
    @Provides
    BeamDetailsContract.View providesBemDetailsView() {
        return (BeamDetailsContract.View) view;
    }

    @Provides
    AllCommentsContract.View providesAllCommentsView() {
        return (AllCommentsContract.View) view;
    }

    @Provides
    EmailSignUpContract.View providesEmailSignUpView() {
        return (EmailSignUpContract.View) view;
    }

    @Provides
    NotificationsContract.View providesNotificationsView() {
        return (NotificationsContract.View) view;
    }

    @Provides
    SearchContract.View providesSearchView() {
        return (SearchContract.View) view;
    }

    @Provides
    AllBeamersContract.View providesAllBeamersView() {
        return (AllBeamersContract.View) view;
    }

    @Provides
    AllLikesContract.View providesLikesView() {
        return (AllLikesContract.View) view;
    }

    /**
     * Each return type may be bound only once across the component's modules. A second provider
     * for BeamsTabContract.View, here or in PresentationModule, would be rejected as a duplicate
     * binding.
     */
    @Provides
    BeamsTabContract.View providesBeamsTabView() {
        return (BeamsTabContract.View) view;
    }

    @Provides
    UsersTabContract.View providesUsersTabView() {
        return (UsersTabContract.View) view;
    }

    @Provides
    OnboardingContract.View providesOnboardingView() {
        return (OnboardingContract.View) view;
    }

    @Provides
    UserDescriptionContract.View providesUserDescriptionView() {
        return (UserDescriptionContract.View) view;
    }

    @Provides
    ListBeamsContract.View providesListBeamsView() {
        return (ListBeamsContract.View) view;
    }

    @Provides
    BeamStreamContract.View providesBeamStreamView() {
        return (BeamStreamContract.View) view;
    }

    @Provides
    PanicButtonContract.View providesPanicView() {
        return (PanicButtonContract.View) view;
    }

    @Provides
    OtherUserProfileContract.View providesOtherProfileFragment() {
        return (OtherUserProfileContract.View) view;
    }

    @Provides
    TutorialsContract.View providesTutorialsActivity() {
        return (TutorialsContract.View) view;
    }

    @Provides
    BlockUsersContract.View providesBlockUsersActivity() {
        return (BlockUsersContract.View) view;
    }

    @Provides
    HashContract.View providesHashActivity() {
        // Like every provider in this module, this one carries no scope annotation. Each request
        // runs the cast again and returns the same stored object; nothing is cached.
        return (HashContract.View) view;
    }
}

/*
 * Declares the Dagger component that fills the injected members of activities and fragments. Each
 * screen passes itself to one of the inject overloads. ViewModule supplies the screen cast to its
 * contract View type, PresentationModule adds further presentation bindings, and
 * ApplicationComponent supplies application-wide objects through its provision methods. Because
 * ViewModule holds a single view, one built component can satisfy only the contract types that
 * this view implements.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.ApplicationComponent;
import com.evlefen.beam.internal.di.scopes.ActivityScope;
import com.evlefen.beam.presentation.allBeamers.view.AllBeamersFragment;
import com.evlefen.beam.presentation.allComments.view.AllCommentsFragment;
import com.evlefen.beam.presentation.allLikes.view.AllLikesFragment;
import com.evlefen.beam.presentation.authentication.agreement.view.AgreementActivity;
import com.evlefen.beam.presentation.authentication.presentation.view.OnboardingActivity;
import com.evlefen.beam.presentation.authentication.signIn.view.LogInActivity;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.view.CompleteProfileFragment;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.view.SignUpFragment;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.view.AppealsFragment;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.view.InterestsFragment;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.view.SelectAppealsActivity;
import com.evlefen.beam.presentation.authentication.signUp.view.SignUpActivity;
import com.evlefen.beam.presentation.beam.stream.view.BeamStreamFragment;
import com.evlefen.beam.presentation.beamDetails.hash.view.HashActivity;
import com.evlefen.beam.presentation.beamDetails.removeContent.view.RemoveBeamActivity;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsFragment;
import com.evlefen.beam.presentation.block.users.view.BlockUsersActivity;
import com.evlefen.beam.presentation.feed.view.FeedFragment;
import com.evlefen.beam.presentation.gif.GifCropActivity;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.notifications.view.NotificationsFragment;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.panicButton.view.PanicActivity;
import com.evlefen.beam.presentation.profile.presentation.view.ProfileFragment;
import com.evlefen.beam.presentation.profile.presentation.view.description.view.UserDescriptionActivity;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.view.ListBeamsFragment;
import com.evlefen.beam.presentation.search.view.SearchFragment;
import com.evlefen.beam.presentation.search.view.beamsTab.view.BeamsTab;
import com.evlefen.beam.presentation.search.view.usersTab.view.TextSearchTab;
import com.evlefen.beam.presentation.settings.pairDevice.view.PairDeviceActivity;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.presentation.slideShow.view.SlideShowFragment;
import com.evlefen.beam.presentation.splash.view.SplashActivity;
import com.evlefen.beam.presentation.tutorials.view.TutorialsActivity;

import dagger.Component;

/**
 * Any binding annotated with ActivityScope lives as long as one instance of this component: it is
 * created once per built component and created again when a new component is built. From the
 * ApplicationComponent dependency, only objects exposed as its provision methods are reachable
 * here.
 */
@ActivityScope
@Component(dependencies = ApplicationComponent.class, modules = {ViewModule.class, PresentationModule.class})
public interface ViewComponent {

    // Members injection: Dagger sets the fields and methods marked for injection on the instance
    // passed in. The overload is picked by static type, so callers must pass the concrete class
    // listed here. A subclass passed through a supertype reference gets only the supertype's
    // members filled.
    void inject(SplashActivity splashActivity);

    void inject(OnboardingActivity onboardingActivity);

    void inject(AgreementActivity agreementActivity);

    void inject(LogInActivity logInActivity);

    void inject(SignUpFragment signUpFragment);

    void inject(SignUpActivity signUpActivity);

    void inject(ProfileFragment profileFragment);

    void inject(SelectAppealsActivity appealsActivity);

    void inject(AppealsFragment appealsFragment);

    void inject(InterestsFragment interestsFragment);

    void inject(RemoveBeamActivity removeBeamActivity);

    void inject(CompleteProfileFragment completeProfileFragment);

    void inject(SlideShowFragment slideShowFragment);

    void inject(BeamDetailsFragment beamDetailsFragment);

    void inject(FeedFragment feedFragment);

    void inject(AllCommentsFragment allCommentsFragment);

    void inject(NotificationsFragment notificationsFragment);

    // SearchFragment and the two search tabs further down each have their own overload, so each
    // one must be passed in separately to get its own members filled.
    void inject(SearchFragment searchFragment);

    void inject(AllBeamersFragment allBeamersFragment);

    void inject(SettingsActivity settingsActivity);

    void inject(AllLikesFragment allLikesFragment);

    void inject(BeamsTab beamsTab);

    void inject(TextSearchTab textSearchTab);

    void inject(PairDeviceActivity pairDeviceActivity);

    void inject(MainActivity mainActivity);

    void inject(UserDescriptionActivity userDescriptionActivity);

    void inject(ListBeamsFragment listBeamsFragment);

    void inject(BeamStreamFragment beamStreamFragment);

    void inject(PanicActivity panicActivity);

    void inject(OtherProfileActivity otherProfileActivity);

    void inject(ImageActivity imageActivity);

    void inject(GifCropActivity gifCropActivity);

    void inject(TutorialsActivity tutorialsActivity);

    void inject(BlockUsersActivity blockUsersActivity);

    // Adding a screen means adding an overload here. If its dependencies ask for the screen's
    // contract View, it also needs a matching provider in ViewModule.
    void inject(HashActivity hashActivity);
}

/*
 * Tells Dagger which concrete presenter to supply wherever a screen's contract Presenter interface
 * is requested. Each method takes the concrete presenter, which Dagger must be able to build
 * through some other binding. It returns that presenter unchanged as the interface, so the
 * concrete class has to implement that interface for the module to compile. The methods carry no
 * scope, so Dagger calls them on every request, and whether two requests get the same object
 * depends on how the concrete presenter is bound. Dagger reaches each method through a factory
 * class named after the module and the method, whose get() calls it.
 */
package com.evlefen.beam.presentation.di;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.allBeamers.AllBeamersContract;
import com.evlefen.beam.presentation.allBeamers.presenter.AllBeamersPresenter;
import com.evlefen.beam.presentation.allComments.AllCommentsContract;
import com.evlefen.beam.presentation.allComments.presenter.AllCommentsPresenter;
import com.evlefen.beam.presentation.allLikes.AllLikesContract;
import com.evlefen.beam.presentation.allLikes.presenter.AllLikesPresenter;
import com.evlefen.beam.presentation.authentication.agreement.AgreementContract;
import com.evlefen.beam.presentation.authentication.agreement.presenter.AgreementPresenter;
import com.evlefen.beam.presentation.authentication.presentation.OnboardingContract;
import com.evlefen.beam.presentation.authentication.presentation.presenter.OnboardingPresenter;
import com.evlefen.beam.presentation.authentication.signIn.SignInContract;
import com.evlefen.beam.presentation.authentication.signIn.presenter.SignInPresenter;
import com.evlefen.beam.presentation.authentication.signUp.SignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.CompleteProfileContract;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.presenter.CompleteProfilePresenter;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.EmailSignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.presenter.EmailSignUpPresenter;
import com.evlefen.beam.presentation.authentication.signUp.presenter.SignUpPresenter;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.SelectAppealsContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.AppealContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.presenter.AppealsPresenter;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.SelectInterestsContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.presenter.InterestsPresenter;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.presenter.SelectAppealsPresenter;
import com.evlefen.beam.presentation.beam.stream.BeamStreamContract;
import com.evlefen.beam.presentation.beam.stream.presenter.BeamStreamPresenter;
import com.evlefen.beam.presentation.beamDetails.BeamDetailsContract;
import com.evlefen.beam.presentation.beamDetails.hash.HashContract;
import com.evlefen.beam.presentation.beamDetails.hash.presenter.HashPresenter;
import com.evlefen.beam.presentation.beamDetails.presenter.BeamDetailsPresenter;
import com.evlefen.beam.presentation.beamDetails.removeContent.RemoveBeamContract;
import com.evlefen.beam.presentation.beamDetails.removeContent.presenter.RemoveBeamPresenter;
import com.evlefen.beam.presentation.block.users.BlockUsersContract;
import com.evlefen.beam.presentation.block.users.presenter.BlockUsersPresenter;
import com.evlefen.beam.presentation.feed.NewsFeedContract;
import com.evlefen.beam.presentation.feed.presenter.NewsFeedPresenter;
import com.evlefen.beam.presentation.gif.GifContract;
import com.evlefen.beam.presentation.gif.GifPresenter;
import com.evlefen.beam.presentation.image.ImageContract;
import com.evlefen.beam.presentation.image.presenter.ImagePresenter;
import com.evlefen.beam.presentation.main.MainContract;
import com.evlefen.beam.presentation.main.presenter.MainPresenter;
import com.evlefen.beam.presentation.notifications.NotificationsContract;
import com.evlefen.beam.presentation.notifications.presenter.NotificationPresenter;
import com.evlefen.beam.presentation.other.user.profile.OtherUserProfileContract;
import com.evlefen.beam.presentation.other.user.profile.presenter.OtherProfilePresenter;
import com.evlefen.beam.presentation.panicButton.PanicButtonContract;
import com.evlefen.beam.presentation.panicButton.presenter.PanicPresenter;
import com.evlefen.beam.presentation.profile.presentation.ProfileContract;
import com.evlefen.beam.presentation.profile.presentation.presenter.ProfilePresenter;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.ListBeamsContract;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.presenter.ListBeamsPresenter;
import com.evlefen.beam.presentation.search.SearchContract;
import com.evlefen.beam.presentation.search.presenter.SearchPresenter;
import com.evlefen.beam.presentation.search.view.beamsTab.BeamsTabContract;
import com.evlefen.beam.presentation.search.view.beamsTab.presenter.BeamsTabPresenter;
import com.evlefen.beam.presentation.search.view.usersTab.UsersTabContract;
import com.evlefen.beam.presentation.search.view.usersTab.presenter.UsersTabPresenter;
import com.evlefen.beam.presentation.settings.SettingsContract;
import com.evlefen.beam.presentation.settings.pairDevice.PairDeviceContract;
import com.evlefen.beam.presentation.settings.pairDevice.presenter.PairDevicePresenter;
import com.evlefen.beam.presentation.settings.presenter.SettingsPresenter;
import com.evlefen.beam.presentation.slideShow.SlideShowContract;
import com.evlefen.beam.presentation.slideShow.presenter.SlideShowPresenter;
import com.evlefen.beam.presentation.splash.SplashContract;
import com.evlefen.beam.presentation.splash.presenter.SplashPresenter;
import com.evlefen.beam.presentation.tutorials.TutorialsContract;
import com.evlefen.beam.presentation.tutorials.presenter.TutorialsPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class PresentationModule {

  @Provides
  SplashContract.Presenter providesSplashPresenter(@NonNull SplashPresenter presenter) {
    // The result is the same instance Dagger passed in; nothing is wrapped or copied.
    return presenter;
  }

  @Provides
  TutorialsContract.Presenter providesTutorialsPresenter(@NonNull TutorialsPresenter presenter) {
    return presenter;
  }

  /**
   * The factory class name is built from this method name as it stands, so renaming the method
   * renames that class too.
   */
  @Provides
  OnboardingContract.Presenter providesOnboardongPresenter(@NonNull OnboardingPresenter presenter) {
    return presenter;
  }

  @Provides
  SignInContract.Presenter providesSignInPresenter(@NonNull SignInPresenter presenter) {
    return presenter;
  }

  /**
   * Dagger keys bindings on the return type, so each contract Presenter may be bound only once; a
   * second method returning SignUpContract.Presenter would be a duplicate-binding error.
   */
  @Provides
  SignUpContract.Presenter providesSignUpPresenter(@NonNull SignUpPresenter presenter) {
    return presenter;
  }

  @Provides
  EmailSignUpContract.Presenter providesEmailSignUpPresenter(@NonNull EmailSignUpPresenter presenter) {
    return presenter;
  }

  @Provides
  AgreementContract.Presenter providesAgreementPresenter(@NonNull AgreementPresenter presenter) {
    return presenter;
  }

  @Provides
  CompleteProfileContract.Presenter providesCompleteProfilePresenter(@NonNull CompleteProfilePresenter presenter) {
    return presenter;
  }

  @Provides
  SelectAppealsContract.Presenter providesSelectAppealsPresenter(@NonNull SelectAppealsPresenter presenter) {
    return presenter;
  }

  /**
   * Contract and presenter names need not match: AppealContract is served by AppealsPresenter
   * because the declared types alone link them.
   */
  @Provides
  AppealContract.Presenter providesAppealPresenter(@NonNull AppealsPresenter presenter) {
    return presenter;
  }

  /**
   * In the same way, SelectInterestsContract maps to InterestsPresenter from the interests
   * package.
   */
  @Provides
  SelectInterestsContract.Presenter providesInterestsPresenter(@NonNull InterestsPresenter presenter) {
    return presenter;
  }

  @Provides
  MainContract.Presenter providesMainPresenter(@NonNull MainPresenter presenter) {
    return presenter;
  }

  /**
   * This method is named provide rather than provides, and
   * PresentationModule_ProvideNewsFeedPresenterFactory calls it by exactly that name, so the two
   * must change together.
   */
  @Provides
  NewsFeedContract.Presenter provideNewsFeedPresenter(@NonNull NewsFeedPresenter presenter) {
    return presenter;
  }

  /**
   * RemoveBeamPresenter sits under beamDetails.removeContent next to the BeamDetails and Hash
   * presenters, yet each has its own binding and nothing here ties them together.
   */
  @Provides
  RemoveBeamContract.Presenter providesRemoveBeamPresenter(@NonNull RemoveBeamPresenter presenter) {
    return presenter;
  }



  @Provides
  SlideShowContract.Presenter providesSlideShowPresenter(@NonNull SlideShowPresenter presenter) {
    return presenter;
  }

  @Provides
  ProfileContract.Presenter providesProfilePresenter(@NonNull ProfilePresenter presenter) {
    return presenter;
  }

  /**
   * ListBeamsContract.Presenter and ProfileContract.Presenter are separate keys, so each request
   * for them goes through its own method even within one screen.
   */
  @Provides
  ListBeamsContract.Presenter providesListBeamsPresenter(@NonNull ListBeamsPresenter presenter) {
    return presenter;
  }

  @Provides
  PairDeviceContract.Presenter providesPairDevicePresenter(@NonNull PairDevicePresenter presenter) {
    return presenter;
  }

  /**
   * OtherUserProfileContract is served by OtherProfilePresenter; code that injects
   * OtherProfilePresenter directly skips this method and gets the concrete type.
   */
  @Provides
  OtherUserProfileContract.Presenter providesOtherProfile(@NonNull OtherProfilePresenter presenter) {
    return presenter;
  }

  @Provides
  SearchContract.Presenter providesSearchPresenter(@NonNull SearchPresenter presenter) {
    return presenter;
  }

  @Provides
  BeamsTabContract.Presenter providesBeamsTabPresenter(@NonNull BeamsTabPresenter presenter) {
    return presenter;
  }

  @Provides
  UsersTabContract.Presenter providesUsersTabPresenter(@NonNull UsersTabPresenter presenter) {
    return presenter;
  }

  /**
   * The long method name only shapes its factory class name; injection sites ask for the return
   * type, not the method.
   */
  @Provides
  NotificationsContract.Presenter providesNotificationsContractPresenter(@NonNull NotificationPresenter presenter) {
    return presenter;
  }

  @Provides
  HashContract.Presenter providesHashPresenter(@NonNull HashPresenter presenter) {
    return presenter;
  }

  @Provides
  BlockUsersContract.Presenter providesBlockUsersPresenter(@NonNull BlockUsersPresenter presenter) {
    return presenter;
  }
  
  /**
   * PanicButtonContract is served by PanicPresenter; only the return type decides which requests
   * this method answers.
   */
  @Provides
  PanicButtonContract.Presenter providesPanicButtonPresenter(@NonNull PanicPresenter presenter) {
    return presenter;
  }
  
  @Provides
  BeamStreamContract.Presenter providesBeamStreamPresenter(@NonNull BeamStreamPresenter presenter) {
    return presenter;
  }
  
  @Provides
  BeamDetailsContract.Presenter providesBeamDetailsPresenter(@NonNull BeamDetailsPresenter presenter) {
    return presenter;
  }


  /**
   * GifPresenter sits directly in the gif package, not in a presenter subpackage; the binding
   * depends only on the imported type, so moving the class only changes the import.
   */
  @Provides
  GifContract.Presenter providesGifPresenter(@NonNull GifPresenter presenter) {
    return presenter;
  }
  
  @Provides
  ImageContract.Presenter providesImagePresenter(@NonNull ImagePresenter presenter) {
    return presenter;
  }
  
  @Provides
  SettingsContract.Presenter providesSettingsPresenter(@NonNull SettingsPresenter presenter) {
  return presenter;
  }
  
  @Provides
  AllCommentsContract.Presenter providesAllCommentsPresenter(@NonNull AllCommentsPresenter presenter) {
    return presenter;
  }
  
  /**
   * AllLikes, AllComments and AllBeamers each have their own binding, and their factories take a
   * fresh concrete presenter from a Provider on every get().
   */
  @Provides
  AllLikesContract.Presenter providesLikePresenter(@NonNull AllLikesPresenter presenter) {
    return presenter;
  }

  /**
   * A new screen needs a method like this one for its contract; without it, injecting the
   * interface fails at compile time with a missing binding.
   */
  @Provides
  AllBeamersContract.Presenter providesAllBeamersPresenter(@NonNull AllBeamersPresenter presenter) {
    return presenter;
  }

}

/*
 * Builds and holds the object graph that gives presenters to the app's activities, fragments and
 * search tabs. A Builder collects a ViewModule, an ApplicationComponent and an optional
 * PresentationModule. The constructor then runs initialize and initialize2, which store one
 * provider per dependency in fields. Repository providers forward to getters on the
 * ApplicationComponent, view providers come from ViewModule factories, and presenter factories
 * combine the two. PresentationModule factories expose each concrete presenter as its contract's
 * Presenter type. Every inject method passes a screen to the MembersInjector built for it, so all
 * fields are set once the constructor returns.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.ApplicationComponent;
import com.evlefen.beam.api.data.source.DataRepository;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.allBeamers.AllBeamersContract;
import com.evlefen.beam.presentation.allBeamers.data.GetAllBeamersRepository;
import com.evlefen.beam.presentation.allBeamers.presenter.AllBeamersPresenter;
import com.evlefen.beam.presentation.allBeamers.presenter.AllBeamersPresenter_Factory;
import com.evlefen.beam.presentation.allBeamers.view.AllBeamersFragment;
import com.evlefen.beam.presentation.allBeamers.view.AllBeamersFragment_MembersInjector;
import com.evlefen.beam.presentation.allComments.AllCommentsContract;
import com.evlefen.beam.presentation.allComments.data.AddCommentRepository;
import com.evlefen.beam.presentation.allComments.data.GetBeamCommentsRepository;
import com.evlefen.beam.presentation.allComments.presenter.AllCommentsPresenter;
import com.evlefen.beam.presentation.allComments.presenter.AllCommentsPresenter_Factory;
import com.evlefen.beam.presentation.allComments.view.AllCommentsFragment;
import com.evlefen.beam.presentation.allComments.view.AllCommentsFragment_MembersInjector;
import com.evlefen.beam.presentation.allLikes.AllLikesContract;
import com.evlefen.beam.presentation.allLikes.data.LikesRepository;
import com.evlefen.beam.presentation.allLikes.presenter.AllLikesPresenter;
import com.evlefen.beam.presentation.allLikes.presenter.AllLikesPresenter_Factory;
import com.evlefen.beam.presentation.allLikes.view.AllLikesFragment;
import com.evlefen.beam.presentation.allLikes.view.AllLikesFragment_MembersInjector;
import com.evlefen.beam.presentation.authentication.agreement.AgreementContract;
import com.evlefen.beam.presentation.authentication.agreement.presenter.AgreementPresenter;
import com.evlefen.beam.presentation.authentication.agreement.presenter.AgreementPresenter_Factory;
import com.evlefen.beam.presentation.authentication.agreement.view.AgreementActivity;
import com.evlefen.beam.presentation.authentication.agreement.view.AgreementActivity_MembersInjector;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.presentation.OnboardingContract;
import com.evlefen.beam.presentation.authentication.presentation.presenter.OnboardingPresenter;
import com.evlefen.beam.presentation.authentication.presentation.presenter.OnboardingPresenter_Factory;
import com.evlefen.beam.presentation.authentication.presentation.view.OnboardingActivity;
import com.evlefen.beam.presentation.authentication.presentation.view.OnboardingActivity_MembersInjector;
import com.evlefen.beam.presentation.authentication.signIn.SignInContract;
import com.evlefen.beam.presentation.authentication.signIn.data.FacebookSignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.SignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.TwitterSignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.presenter.SignInPresenter;
import com.evlefen.beam.presentation.authentication.signIn.presenter.SignInPresenter_Factory;
import com.evlefen.beam.presentation.authentication.signIn.view.LogInActivity;
import com.evlefen.beam.presentation.authentication.signIn.view.LogInActivity_MembersInjector;
import com.evlefen.beam.presentation.authentication.signUp.SignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.CompleteProfileContract;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.GetUrlForUploadingRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.UploadImageRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.presenter.CompleteProfilePresenter;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.presenter.CompleteProfilePresenter_Factory;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.view.CompleteProfileFragment;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.view.CompleteProfileFragment_MembersInjector;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.EmailSignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.data.EmailSignUpRepository;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.presenter.EmailSignUpPresenter;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.presenter.EmailSignUpPresenter_Factory;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.view.SignUpFragment;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.view.SignUpFragment_MembersInjector;
import com.evlefen.beam.presentation.authentication.signUp.presenter.SignUpPresenter;
import com.evlefen.beam.presentation.authentication.signUp.presenter.SignUpPresenter_Factory;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.SelectAppealsContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.AppealContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.data.AppealsPairRepository;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.presenter.AppealsPresenter;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.presenter.AppealsPresenter_Factory;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.view.AppealsFragment;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.view.AppealsFragment_MembersInjector;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.SelectInterestsContract;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.data.GetInterestsRepository;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.presenter.InterestsPresenter;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.presenter.InterestsPresenter_Factory;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.view.InterestsFragment;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.view.InterestsFragment_MembersInjector;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.presenter.SelectAppealsPresenter;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.presenter.SelectAppealsPresenter_Factory;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.view.SelectAppealsActivity;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.view.SelectAppealsActivity_MembersInjector;
import com.evlefen.beam.presentation.authentication.signUp.view.SignUpActivity;
import com.evlefen.beam.presentation.authentication.signUp.view.SignUpActivity_MembersInjector;
import com.evlefen.beam.presentation.beam.stream.BeamStreamContract;
import com.evlefen.beam.presentation.beam.stream.data.UpdateStreamRepository;
import com.evlefen.beam.presentation.beam.stream.presenter.BeamStreamPresenter;
import com.evlefen.beam.presentation.beam.stream.presenter.BeamStreamPresenter_Factory;
import com.evlefen.beam.presentation.beam.stream.view.BeamStreamFragment;
import com.evlefen.beam.presentation.beam.stream.view.BeamStreamFragment_MembersInjector;
import com.evlefen.beam.presentation.beamDetails.BeamDetailsContract;
import com.evlefen.beam.presentation.beamDetails.data.BeamOptionsRepository;
import com.evlefen.beam.presentation.beamDetails.data.CreateBeamRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamFromHashRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamLinkRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamUrlForUploadingRepository;
import com.evlefen.beam.presentation.beamDetails.data.PublishBeamRepository;
import com.evlefen.beam.presentation.beamDetails.data.UpdateBeamRepository;
import com.evlefen.beam.presentation.beamDetails.hash.HashContract;
import com.evlefen.beam.presentation.beamDetails.hash.presenter.HashPresenter;
import com.evlefen.beam.presentation.beamDetails.hash.presenter.HashPresenter_Factory;
import com.evlefen.beam.presentation.beamDetails.hash.view.HashActivity;
import com.evlefen.beam.presentation.beamDetails.hash.view.HashActivity_MembersInjector;
import com.evlefen.beam.presentation.beamDetails.presenter.BeamDetailsPresenter;
import com.evlefen.beam.presentation.beamDetails.presenter.BeamDetailsPresenter_Factory;
import com.evlefen.beam.presentation.beamDetails.removeContent.RemoveBeamContract;
import com.evlefen.beam.presentation.beamDetails.removeContent.presenter.RemoveBeamPresenter;
import com.evlefen.beam.presentation.beamDetails.removeContent.presenter.RemoveBeamPresenter_Factory;
import com.evlefen.beam.presentation.beamDetails.removeContent.view.RemoveBeamActivity;
import com.evlefen.beam.presentation.beamDetails.removeContent.view.RemoveBeamActivity_MembersInjector;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsFragment;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsFragment_MembersInjector;
import com.evlefen.beam.presentation.block.users.BlockUsersContract;
import com.evlefen.beam.presentation.block.users.data.UnBlockUserRepository;
import com.evlefen.beam.presentation.block.users.presenter.BlockUsersPresenter;
import com.evlefen.beam.presentation.block.users.presenter.BlockUsersPresenter_Factory;
import com.evlefen.beam.presentation.block.users.view.BlockUsersActivity;
import com.evlefen.beam.presentation.block.users.view.BlockUsersActivity_MembersInjector;
import com.evlefen.beam.presentation.feed.NewsFeedContract;
import com.evlefen.beam.presentation.feed.data.NewsFeedRepository;
import com.evlefen.beam.presentation.feed.presenter.NewsFeedPresenter;
import com.evlefen.beam.presentation.feed.presenter.NewsFeedPresenter_Factory;
import com.evlefen.beam.presentation.feed.view.FeedFragment;
import com.evlefen.beam.presentation.feed.view.FeedFragment_MembersInjector;
import com.evlefen.beam.presentation.gif.GifContract;
import com.evlefen.beam.presentation.gif.GifCropActivity;
import com.evlefen.beam.presentation.gif.GifCropActivity_MembersInjector;
import com.evlefen.beam.presentation.gif.GifPresenter;
import com.evlefen.beam.presentation.gif.GifPresenter_Factory;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.image.ImageActivity_MembersInjector;
import com.evlefen.beam.presentation.image.ImageContract;
import com.evlefen.beam.presentation.image.presenter.ImagePresenter;
import com.evlefen.beam.presentation.image.presenter.ImagePresenter_Factory;
import com.evlefen.beam.presentation.main.MainContract;
import com.evlefen.beam.presentation.main.data.SetInfoMobileDeviceRepository;
import com.evlefen.beam.presentation.main.installations.GetInstallationsRepository;
import com.evlefen.beam.presentation.main.presenter.MainPresenter;
import com.evlefen.beam.presentation.main.presenter.MainPresenter_Factory;
import com.evlefen.beam.presentation.main.setting.GetSettingRepository;
import com.evlefen.beam.presentation.main.view.MainActivity;
import com.evlefen.beam.presentation.main.view.MainActivity_MembersInjector;
import com.evlefen.beam.presentation.notifications.NotificationsContract;
import com.evlefen.beam.presentation.notifications.data.DismissNotificationRepository;
import com.evlefen.beam.presentation.notifications.data.GetAdminNotificationsRepository;
import com.evlefen.beam.presentation.notifications.data.GetNotificationsRepository;
import com.evlefen.beam.presentation.notifications.presenter.NotificationPresenter;
import com.evlefen.beam.presentation.notifications.presenter.NotificationPresenter_Factory;
import com.evlefen.beam.presentation.notifications.view.NotificationsFragment;
import com.evlefen.beam.presentation.notifications.view.NotificationsFragment_MembersInjector;
import com.evlefen.beam.presentation.other.user.profile.OtherUserProfileContract;
import com.evlefen.beam.presentation.other.user.profile.data.BlockUserRepository;
import com.evlefen.beam.presentation.other.user.profile.data.FollowUserRepository;
import com.evlefen.beam.presentation.other.user.profile.data.GetUserByIdRepository;
import com.evlefen.beam.presentation.other.user.profile.presenter.OtherProfilePresenter;
import com.evlefen.beam.presentation.other.user.profile.presenter.OtherProfilePresenter_Factory;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity;
import com.evlefen.beam.presentation.other.user.profile.view.OtherProfileActivity_MembersInjector;
import com.evlefen.beam.presentation.panicButton.PanicButtonContract;
import com.evlefen.beam.presentation.panicButton.data.PanicButtonRepository;
import com.evlefen.beam.presentation.panicButton.presenter.PanicPresenter;
import com.evlefen.beam.presentation.panicButton.presenter.PanicPresenter_Factory;
import com.evlefen.beam.presentation.panicButton.view.PanicActivity;
import com.evlefen.beam.presentation.panicButton.view.PanicActivity_MembersInjector;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowersRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowingRepository;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;
import com.evlefen.beam.presentation.profile.presentation.ProfileContract;
import com.evlefen.beam.presentation.profile.presentation.presenter.ProfilePresenter;
import com.evlefen.beam.presentation.profile.presentation.presenter.ProfilePresenter_Factory;
import com.evlefen.beam.presentation.profile.presentation.view.ProfileFragment;
import com.evlefen.beam.presentation.profile.presentation.view.ProfileFragment_MembersInjector;
import com.evlefen.beam.presentation.profile.presentation.view.description.view.UserDescriptionActivity;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.ListBeamsContract;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.presenter.ListBeamsPresenter;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.presenter.ListBeamsPresenter_Factory;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.view.ListBeamsFragment;
import com.evlefen.beam.presentation.profile.presentation.view.list.beams.view.ListBeamsFragment_MembersInjector;
import com.evlefen.beam.presentation.search.SearchContract;
import com.evlefen.beam.presentation.search.presenter.SearchPresenter;
import com.evlefen.beam.presentation.search.presenter.SearchPresenter_Factory;
import com.evlefen.beam.presentation.search.view.SearchFragment;
import com.evlefen.beam.presentation.search.view.SearchFragment_MembersInjector;
import com.evlefen.beam.presentation.search.view.beamsTab.BeamsTabContract;
import com.evlefen.beam.presentation.search.view.beamsTab.presenter.BeamsTabPresenter;
import com.evlefen.beam.presentation.search.view.beamsTab.presenter.BeamsTabPresenter_Factory;
import com.evlefen.beam.presentation.search.view.beamsTab.view.BeamsTab;
import com.evlefen.beam.presentation.search.view.beamsTab.view.BeamsTab_MembersInjector;
import com.evlefen.beam.presentation.search.view.usersTab.UsersTabContract;
import com.evlefen.beam.presentation.search.view.usersTab.data.GetUsersRepository;
import com.evlefen.beam.presentation.search.view.usersTab.presenter.UsersTabPresenter;
import com.evlefen.beam.presentation.search.view.usersTab.presenter.UsersTabPresenter_Factory;
import com.evlefen.beam.presentation.search.view.usersTab.view.TextSearchTab;
import com.evlefen.beam.presentation.search.view.usersTab.view.TextSearchTab_MembersInjector;
import com.evlefen.beam.presentation.settings.SettingsContract;
import com.evlefen.beam.presentation.settings.data.GetAccountRepository;
import com.evlefen.beam.presentation.settings.data.GetBlockUsersRepository;
import com.evlefen.beam.presentation.settings.data.RemoveAccountRepository;
import com.evlefen.beam.presentation.settings.pairDevice.PairDeviceContract;
import com.evlefen.beam.presentation.settings.pairDevice.data.CreateBeamDeviceRepository;
import com.evlefen.beam.presentation.settings.pairDevice.presenter.PairDevicePresenter;
import com.evlefen.beam.presentation.settings.pairDevice.presenter.PairDevicePresenter_Factory;
import com.evlefen.beam.presentation.settings.pairDevice.view.PairDeviceActivity;
import com.evlefen.beam.presentation.settings.pairDevice.view.PairDeviceActivity_MembersInjector;
import com.evlefen.beam.presentation.settings.presenter.SettingsPresenter;
import com.evlefen.beam.presentation.settings.presenter.SettingsPresenter_Factory;
import com.evlefen.beam.presentation.settings.view.SettingsActivity;
import com.evlefen.beam.presentation.settings.view.SettingsActivity_MembersInjector;
import com.evlefen.beam.presentation.slideShow.SlideShowContract;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;
import com.evlefen.beam.presentation.slideShow.presenter.SlideShowPresenter;
import com.evlefen.beam.presentation.slideShow.presenter.SlideShowPresenter_Factory;
import com.evlefen.beam.presentation.slideShow.view.SlideShowFragment;
import com.evlefen.beam.presentation.slideShow.view.SlideShowFragment_MembersInjector;
import com.evlefen.beam.presentation.splash.SplashContract;
import com.evlefen.beam.presentation.splash.presenter.SplashPresenter;
import com.evlefen.beam.presentation.splash.presenter.SplashPresenter_Factory;
import com.evlefen.beam.presentation.splash.view.SplashActivity;
import com.evlefen.beam.presentation.splash.view.SplashActivity_MembersInjector;
import com.evlefen.beam.presentation.tutorials.TutorialsContract;
import com.evlefen.beam.presentation.tutorials.data.GetTutorialsRepository;
import com.evlefen.beam.presentation.tutorials.presenter.TutorialsPresenter;
import com.evlefen.beam.presentation.tutorials.presenter.TutorialsPresenter_Factory;
import com.evlefen.beam.presentation.tutorials.view.TutorialsActivity;
import com.evlefen.beam.presentation.tutorials.view.TutorialsActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ViewComponent by keeping, for each screen, a chain of fields: a view provider, the
 * repository providers that screen needs, a concrete presenter provider, a contract presenter
 * provider, and finally a MembersInjector. Many repository providers are built once and passed
 * into several chains, so changing one affects every presenter listed where it is created. The
 * fields are not final because they are assigned inside initialize and initialize2, which the
 * constructor calls before it returns.
 */
public final class DaggerViewComponent implements ViewComponent {
  /**
   * Supplies the AuthRepository through RepositoryProvider. It is passed to nine presenter
   * factories (Main, NewsFeed, SignUp, EmailSignUp, SlideShow, Profile, Splash, BeamDetails,
   * SignIn). The MainActivity injector also takes it directly, so it must be assigned before any
   * of those chains are built.
   */
  private Provider<AuthRepository> getRepositoryProvider;

  /**
   * View provider for the main screen, taken from the ViewModule given to the Builder. It is the
   * first argument to MainPresenter_Factory.
   */
  private Provider<MainContract.View> providesMainViewProvider;

  /**
   * Supplies the PanicButtonRepository and is shared by two presenters: MainPresenter, built in
   * initialize, and PanicPresenter, built in initialize2.
   */
  private Provider<PanicButtonRepository> getPanicButtonRepositoryProvider;

  private Provider<SetInfoMobileDeviceRepository> getInfoMobileDeviceRepositoryProvider;

  /**
   * Supplies the SharedPrefManager and is the most widely shared provider here. Fourteen presenter
   * factories receive it: Main, SignUp, SelectAppeals, Settings, RemoveBeam, PairDevice,
   * AllComments, SlideShow, ListBeams, Appeals, CompleteProfile, Panic, BeamDetails and SignIn.
   */
  private Provider<SharedPrefManager> getSharedPrefManagerProvider;

  /**
   * Supplies the CreateBeamDeviceRepository to three presenters: MainPresenter, SettingsPresenter
   * and PairDevicePresenter.
   */
  private Provider<CreateBeamDeviceRepository> getCreateBeamDeviceRepositoryProvider;

  private Provider<GetSettingRepository> getSettingRepositoryProvider;

  private Provider<GetInstallationsRepository> getInstallationsRepositoryProvider;

  /**
   * Builds the concrete MainPresenter from eight providers. Screens never see this field directly;
   * it only feeds providesMainPresenterProvider.
   */
  private Provider<MainPresenter> mainPresenterProvider;

  /**
   * Contract-typed view of mainPresenterProvider, obtained through the PresentationModule. This is
   * the provider the MainActivity injector actually reads, so the activity depends on
   * MainContract.Presenter rather than on MainPresenter.
   */
  private Provider<MainContract.Presenter> providesMainPresenterProvider;

  /**
   * Unlike every other injector in this class, it takes two providers: the AuthRepository provider
   * and the main presenter. MainActivity therefore gets a repository injected alongside its
   * presenter.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private Provider<NewsFeedContract.View> provideNewsFeedViewProvider;

  private Provider<NewsFeedRepository> getNewsFeedRepositoryProvider;

  /**
   * Supplies the LikesRepository to three presenters: NewsFeedPresenter and AllLikesPresenter in
   * initialize, and BeamDetailsPresenter in initialize2.
   */
  private Provider<LikesRepository> getLikesRepositoryProvider;

  /**
   * Supplies the GetAdminNotificationsRepository to NewsFeedPresenter and, later in initialize2,
   * to NotificationPresenter.
   */
  private Provider<GetAdminNotificationsRepository> getAdminNotificationsRepositoryProvider;

  /**
   * Supplies the GetAccountRepository. It is shared by NewsFeedPresenter and SettingsPresenter.
   */
  private Provider<GetAccountRepository> getAccountRepositoryProvider;

  private Provider<NewsFeedPresenter> newsFeedPresenterProvider;

  private Provider<NewsFeedContract.Presenter> provideNewsFeedPresenterProvider;

  private MembersInjector<FeedFragment> feedFragmentMembersInjector;

  private Provider<SignUpContract.View> providesSignUpViewProvider;

  /**
   * Twitter and Facebook sign-in repositories are created once for the sign-up chain and reused
   * unchanged by the sign-in chain in initialize2.
   */
  private Provider<TwitterSignInRepository> getTwitterSignInRepositoryProvider;

  private Provider<FacebookSignInRepository> getFacebookSignInRepositoryProvider;

  private Provider<SignUpPresenter> signUpPresenterProvider;

  private Provider<SignUpContract.Presenter> providesSignUpPresenterProvider;

  private MembersInjector<SignUpActivity> signUpActivityMembersInjector;

  private Provider<AgreementContract.View> providesAgreementViewProvider;

  private Provider<AgreementPresenter> agreementPresenterProvider;

  private Provider<AgreementContract.Presenter> providesAgreementPresenterProvider;

  private MembersInjector<AgreementActivity> agreementActivityMembersInjector;

  private Provider<SelectAppealsContract.View> providesAppealsViewProvider;

  /**
   * Supplies the UpdateProfileRepository to five presenters: SelectAppeals, Settings,
   * CompleteProfile, Image and Gif.
   */
  private Provider<UpdateProfileRepository> getUpdateProfileRepositoryProvider;

  private Provider<SelectAppealsPresenter> selectAppealsPresenterProvider;

  private Provider<SelectAppealsContract.Presenter> providesSelectAppealsPresenterProvider;

  private MembersInjector<SelectAppealsActivity> selectAppealsActivityMembersInjector;

  private Provider<SettingsContract.View> providesSettingsViewProvider;

  /**
   * Fed by RemoveAccountRepositoryProvider and read only by SettingsPresenter. The field name
   * follows the ApplicationComponent getter it forwards to.
   */
  private Provider<RemoveAccountRepository> getRemoveAccountRepositpryProvider;

  /**
   * Supplies the GetBeamRepository to three presenters: SettingsPresenter, ProfilePresenter and
   * OtherProfilePresenter.
   */
  private Provider<GetBeamRepository> getBeamRepositoryProvider;

  /**
   * Supplies the SignInRepository to SettingsPresenter and SignInPresenter.
   */
  private Provider<SignInRepository> getSignInRepositoryProvider;

  /**
   * Supplies the GetBlockUsersRepository to SettingsPresenter and BlockUsersPresenter.
   */
  private Provider<GetBlockUsersRepository> getBlockUsersRepositoryProvider;

  private Provider<SettingsPresenter> settingsPresenterProvider;

  private Provider<SettingsContract.Presenter> providesSettingsPresenterProvider;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private Provider<RemoveBeamContract.View> providesRemoveBeamViewProvider;

  /**
   * Supplies the SlideShowRepository to seven presenters: RemoveBeam, SlideShow, ListBeams,
   * UsersTab, BeamsTab, Profile and OtherProfile.
   */
  private Provider<SlideShowRepository> getSlideShowRepositoryProvider;

  private Provider<RemoveBeamPresenter> removeBeamPresenterProvider;

  private Provider<RemoveBeamContract.Presenter> providesRemoveBeamPresenterProvider;

  private MembersInjector<RemoveBeamActivity> removeBeamActivityMembersInjector;

  private Provider<PairDeviceContract.View> providesPairDeviceViewProvider;

  private Provider<PairDevicePresenter> pairDevicePresenterProvider;

  private Provider<PairDeviceContract.Presenter> providesPairDevicePresenterProvider;

  private MembersInjector<PairDeviceActivity> pairDeviceActivityMembersInjector;

  private Provider<AllCommentsContract.View> providesAllCommentsViewProvider;

  /**
   * Supplies the GetBeamCommentsRepository to AllCommentsPresenter and BeamDetailsPresenter.
   */
  private Provider<GetBeamCommentsRepository> getBeamCommentsRepositoryProvider;

  private Provider<AddCommentRepository> getAddCommentRepositoryProvider;

  private Provider<AllCommentsPresenter> allCommentsPresenterProvider;

  private Provider<AllCommentsContract.Presenter> providesAllCommentsPresenterProvider;

  private MembersInjector<AllCommentsFragment> allCommentsFragmentMembersInjector;

  private Provider<EmailSignUpContract.View> providesEmailSignUpViewProvider;

  private Provider<EmailSignUpRepository> getEmailSignUpRepositoryProvider;

  private Provider<EmailSignUpPresenter> emailSignUpPresenterProvider;

  private Provider<EmailSignUpContract.Presenter> providesEmailSignUpPresenterProvider;

  private MembersInjector<SignUpFragment> signUpFragmentMembersInjector;

  private Provider<SlideShowContract.View> providesSlideShowViewProvider;

  private Provider<SlideShowPresenter> slideShowPresenterProvider;

  private Provider<SlideShowContract.Presenter> providesSlideShowPresenterProvider;

  private MembersInjector<SlideShowFragment> slideShowFragmentMembersInjector;

  private Provider<ListBeamsContract.View> providesListBeamsViewProvider;

  private Provider<ListBeamsPresenter> listBeamsPresenterProvider;

  private Provider<ListBeamsContract.Presenter> providesListBeamsPresenterProvider;

  private MembersInjector<ListBeamsFragment> listBeamsFragmentMembersInjector;

  private Provider<AppealContract.View> providesAppealViewProvider;

  private Provider<AppealsPairRepository> getAppealsRepositoryProvider;

  private Provider<AppealsPresenter> appealsPresenterProvider;

  private Provider<AppealContract.Presenter> providesAppealPresenterProvider;

  private MembersInjector<AppealsFragment> appealsFragmentMembersInjector;

  /**
   * The users-tab chain ends in an injector for TextSearchTab, so the view that receives a
   * UsersTabContract.Presenter is the TextSearchTab class.
   */
  private Provider<UsersTabContract.View> providesUsersTabViewProvider;

  private Provider<GetUsersRepository> getUsersRepositoryProvider;

  private Provider<UsersTabPresenter> usersTabPresenterProvider;

  private Provider<UsersTabContract.Presenter> providesUsersTabPresenterProvider;

  private MembersInjector<TextSearchTab> textSearchTabMembersInjector;

  private Provider<BeamsTabContract.View> providesBeamsTabViewProvider;

  private Provider<BeamsTabPresenter> beamsTabPresenterProvider;

  private Provider<BeamsTabContract.Presenter> providesBeamsTabPresenterProvider;

  private MembersInjector<BeamsTab> beamsTabMembersInjector;

  private Provider<SearchContract.View> providesSearchViewProvider;

  private Provider<SearchPresenter> searchPresenterProvider;

  private Provider<SearchContract.Presenter> providesSearchPresenterProvider;

  private MembersInjector<SearchFragment> searchFragmentMembersInjector;

  /**
   * Although named for categories, this provider is typed as SelectInterestsContract.View and
   * feeds InterestsPresenter.
   */
  private Provider<SelectInterestsContract.View> providesCategoriesViewProvider;

  /**
   * Breaks the get-prefix naming used by the other repository fields. It is filled by
   * GetInterestsRepositoryProvider, which calls providesGetInterestsRepository on the
   * ApplicationComponent.
   */
  private Provider<GetInterestsRepository> providesGetInterestsRepositoryProvider;

  private Provider<InterestsPresenter> interestsPresenterProvider;

  private Provider<SelectInterestsContract.Presenter> providesInterestsPresenterProvider;

  private MembersInjector<InterestsFragment> interestsFragmentMembersInjector;

  private Provider<AllLikesContract.View> providesLikesViewProvider;

  private Provider<AllLikesPresenter> allLikesPresenterProvider;

  private Provider<AllLikesContract.Presenter> providesLikePresenterProvider;

  private MembersInjector<AllLikesFragment> allLikesFragmentMembersInjector;

  private Provider<NotificationsContract.View> providesNotificationsViewProvider;

  private Provider<GetNotificationsRepository> getNotificationsRepositoryProvider;

  private Provider<DismissNotificationRepository> getDismissNotificationRepositoryProvider;

  private Provider<NotificationPresenter> notificationPresenterProvider;

  private Provider<NotificationsContract.Presenter> providesNotificationsContractPresenterProvider;

  private MembersInjector<NotificationsFragment> notificationsFragmentMembersInjector;

  private Provider<CompleteProfileContract.View> providesCompleteProfileViewProvider;

  private Provider<CompleteProfilePresenter> completeProfilePresenterProvider;

  private Provider<CompleteProfileContract.Presenter> providesCompleteProfilePresenterProvider;

  private MembersInjector<CompleteProfileFragment> completeProfileFragmentMembersInjector;

  private Provider<BeamStreamContract.View> providesBeamStreamViewProvider;

  /**
   * Supplies the GetFollowingRepository to BeamStreamPresenter and ProfilePresenter.
   */
  private Provider<GetFollowingRepository> getFollowingRepositoryProvider;

  /**
   * Supplies the UpdateStreamRepository to BeamStreamPresenter and OtherProfilePresenter.
   */
  private Provider<UpdateStreamRepository> getUpdateStreamRepositoryProvider;

  private Provider<BeamStreamPresenter> beamStreamPresenterProvider;

  private Provider<BeamStreamContract.Presenter> providesBeamStreamPresenterProvider;

  private MembersInjector<BeamStreamFragment> beamStreamFragmentMembersInjector;

  private Provider<ProfileContract.View> providesProfileViewProvider;

  /**
   * Supplies the DataRepository, whose type lives in the api data package rather than a screen
   * package. Only ProfilePresenter receives it.
   */
  private Provider<DataRepository> getDataRepositoryProvider;

  private Provider<GetFollowersRepository> getFollowersRepositoryProvider;

  private Provider<ProfilePresenter> profilePresenterProvider;

  private Provider<ProfileContract.Presenter> providesProfilePresenterProvider;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private Provider<SplashContract.View> providesSplashViewProvider;

  private Provider<SplashPresenter> splashPresenterProvider;

  private Provider<SplashContract.Presenter> providesSplashPresenterProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private Provider<PanicButtonContract.View> providesPanicViewProvider;

  private Provider<PanicPresenter> panicPresenterProvider;

  private Provider<PanicButtonContract.Presenter> providesPanicButtonPresenterProvider;

  private MembersInjector<PanicActivity> panicActivityMembersInjector;

  /**
   * Declared and assigned before its view provider because AllBeamersPresenter_Factory takes the
   * repository first and the view second, the reverse of every other presenter factory here.
   */
  private Provider<GetAllBeamersRepository> getAllBeamersRepositoryProvider;

  private Provider<AllBeamersContract.View> providesAllBeamersViewProvider;

  private Provider<AllBeamersPresenter> allBeamersPresenterProvider;

  private Provider<AllBeamersContract.Presenter> providesAllBeamersPresenterProvider;

  private MembersInjector<AllBeamersFragment> allBeamersFragmentMembersInjector;

  private Provider<BeamDetailsContract.View> providesBemDetailsViewProvider;

  /**
   * Supplies the UploadImageRepository to BeamDetailsPresenter, ImagePresenter and GifPresenter.
   */
  private Provider<UploadImageRepository> getUploadImageRepositoryProvider;

  private Provider<GetBeamUrlForUploadingRepository> getBeamUrlForUploadingRepositoryProvider;

  private Provider<PublishBeamRepository> getPublishBeamRepositoryProvider;

  private Provider<UpdateBeamRepository> getUpdateBeamRepositoryProvider;

  private Provider<BeamOptionsRepository> getBeamOptionsRepositoryProvider;

  private Provider<CreateBeamRepository> getCreateBeamRepositoryProvider;

  /**
   * Supplies the GetUserByIdRepository to BeamDetailsPresenter and OtherProfilePresenter.
   */
  private Provider<GetUserByIdRepository> getUserByIdrepositoryProvider;

  private Provider<GetBeamLinkRepository> getBeamLinkRepositoryProvider;

  /**
   * Has the largest dependency list in this class, thirteen providers. Its argument order in
   * initialize2 must follow BeamDetailsPresenter_Factory exactly.
   */
  private Provider<BeamDetailsPresenter> beamDetailsPresenterProvider;

  private Provider<BeamDetailsContract.Presenter> providesBeamDetailsPresenterProvider;

  private MembersInjector<BeamDetailsFragment> beamDetailsFragmentMembersInjector;

  private Provider<OnboardingContract.View> providesOnboardingViewProvider;

  private Provider<OnboardingPresenter> onboardingPresenterProvider;

  private Provider<OnboardingContract.Presenter> providesOnboardongPresenterProvider;

  private MembersInjector<OnboardingActivity> onboardingActivityMembersInjector;

  private Provider<SignInContract.View> providesSignInViewProvider;

  private Provider<SignInPresenter> signInPresenterProvider;

  private Provider<SignInContract.Presenter> providesSignInPresenterProvider;

  private MembersInjector<LogInActivity> logInActivityMembersInjector;

  /**
   * Despite the Fragment in its name, this view provider feeds the presenter that ends up injected
   * into OtherProfileActivity.
   */
  private Provider<OtherUserProfileContract.View> providesOtherProfileFragmentProvider;

  private Provider<FollowUserRepository> getFollowUserRepositoryProvider;

  private Provider<BlockUserRepository> getBlockUserRepositoryProvider;

  private Provider<OtherProfilePresenter> otherProfilePresenterProvider;

  private Provider<OtherUserProfileContract.Presenter> providesOtherProfileProvider;

  private MembersInjector<OtherProfileActivity> otherProfileActivityMembersInjector;

  private Provider<ImageContract.View> providesImageActivityProvider;

  /**
   * Supplies the GetUrlForUploadingRepository to ImagePresenter and GifPresenter only.
   */
  private Provider<GetUrlForUploadingRepository> getUrlForUploadingRepositoryProvider;

  private Provider<ImagePresenter> imagePresenterProvider;

  private Provider<ImageContract.Presenter> providesImagePresenterProvider;

  private MembersInjector<ImageActivity> imageActivityMembersInjector;

  private Provider<GifContract.View> providesGifActivityProvider;

  private Provider<GifPresenter> gifPresenterProvider;

  private Provider<GifContract.Presenter> providesGifPresenterProvider;

  private MembersInjector<GifCropActivity> gifCropActivityMembersInjector;

  private Provider<TutorialsContract.View> providesTutorialsActivityProvider;

  private Provider<GetTutorialsRepository> getTutorialsRepositoryProvider;

  private Provider<TutorialsPresenter> tutorialsPresenterProvider;

  private Provider<TutorialsContract.Presenter> providesTutorialsPresenterProvider;

  private MembersInjector<TutorialsActivity> tutorialsActivityMembersInjector;

  private Provider<BlockUsersContract.View> providesBlockUsersActivityProvider;

  private Provider<UnBlockUserRepository> getUnBlockUserRepositoryProvider;

  private Provider<BlockUsersPresenter> blockUsersPresenterProvider;

  private Provider<BlockUsersContract.Presenter> providesBlockUsersPresenterProvider;

  private MembersInjector<BlockUsersActivity> blockUsersActivityMembersInjector;

  private Provider<HashContract.View> providesHashActivityProvider;

  private Provider<GetBeamFromHashRepository> getBeamFromHashRepositoryProvider;

  private Provider<HashPresenter> hashPresenterProvider;

  private Provider<HashContract.Presenter> providesHashPresenterProvider;

  private MembersInjector<HashActivity> hashActivityMembersInjector;

  /**
   * The two initialize calls must run in this order. initialize2 reads fields that only initialize
   * assigns, such as providesNotificationsViewProvider, getRepositoryProvider and
   * getSharedPrefManagerProvider. Swapping them would hand null providers to factories like
   * NotificationPresenter_Factory, and the failure would surface later, at injection time.
   */
  private DaggerViewComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * The constructor is private, so this is the only entry point. A component comes from builder(),
   * the viewModule and applicationComponent setters, and then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds chains in a fixed order: each field is assigned before any later line passes it on.
   * Each create call receives the field's value at that moment, which is null if the field is not
   * yet set. For example, mainPresenterProvider needs all eight fields assigned above it. Moving a
   * chain above a repository provider it uses breaks that chain.
   */
  private void initialize(final Builder builder) {

    // Assigned first because MainPresenter, the MainActivity injector and eight other presenter
    // chains read it.
    this.getRepositoryProvider = new RepositoryProvider(builder.applicationComponent);

    // Reads builder.viewModule, which build guarantees is non-null before the constructor runs.
    this.providesMainViewProvider =
        ViewModule_ProvidesMainViewFactory.create(builder.viewModule);

    this.getPanicButtonRepositoryProvider =
        new PanicButtonRepositoryProvider(builder.applicationComponent);

    this.getInfoMobileDeviceRepositoryProvider =
        new InfoMobileDeviceRepositoryProvider(builder.applicationComponent);

    this.getSharedPrefManagerProvider =
        new SharedPrefManagerProvider(builder.applicationComponent);

    this.getCreateBeamDeviceRepositoryProvider =
        new CreateBeamDeviceRepositoryProvider(builder.applicationComponent);

    this.getSettingRepositoryProvider =
        new SettingRepositoryProvider(builder.applicationComponent);

    this.getInstallationsRepositoryProvider =
        new InstallationsRepositoryProvider(builder.applicationComponent);

    // The providers go in the order MainPresenter_Factory declares its parameters. Reordering two
    // arguments of different types fails to compile. Two arguments of the same type could be
    // silently swapped.
    this.mainPresenterProvider =
        MainPresenter_Factory.create(
            providesMainViewProvider,
            getRepositoryProvider,
            getPanicButtonRepositoryProvider,
            getInfoMobileDeviceRepositoryProvider,
            getSharedPrefManagerProvider,
            getCreateBeamDeviceRepositoryProvider,
            getSettingRepositoryProvider,
            getInstallationsRepositoryProvider);

    // Passes builder.presentationModule, which is either the module given to the Builder or the
    // default one build created. The result is typed as MainContract.Presenter.
    this.providesMainPresenterProvider =
        PresentationModule_ProvidesMainPresenterFactory.create(
            builder.presentationModule, mainPresenterProvider);

    // Receives the AuthRepository provider directly as well as the contract presenter.
    // MainActivity is the only screen here injected with a repository alongside its presenter.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(getRepositoryProvider, providesMainPresenterProvider);

    this.provideNewsFeedViewProvider =
        ViewModule_ProvideNewsFeedViewFactory.create(builder.viewModule);

    // NewsFeed's own repository. The likes, admin-notifications and account providers created
    // right after it are reused by later chains.
    this.getNewsFeedRepositoryProvider =
        new NewsFeedRepositoryProvider(builder.applicationComponent);

    this.getLikesRepositoryProvider =
        new LikesRepositoryProvider(builder.applicationComponent);

    this.getAdminNotificationsRepositoryProvider =
        new AdminNotificationsRepositoryProvider(builder.applicationComponent);

    this.getAccountRepositoryProvider =
        new AccountRepositoryProvider(builder.applicationComponent);

    // Combines the view with five repositories. Four are created just above, and
    // getRepositoryProvider comes from the start of this method.
    this.newsFeedPresenterProvider =
        NewsFeedPresenter_Factory.create(
            provideNewsFeedViewProvider,
            getNewsFeedRepositoryProvider,
            getLikesRepositoryProvider,
            getRepositoryProvider,
            getAdminNotificationsRepositoryProvider,
            getAccountRepositoryProvider);

    this.provideNewsFeedPresenterProvider =
        PresentationModule_ProvideNewsFeedPresenterFactory.create(
            builder.presentationModule, newsFeedPresenterProvider);

    // FeedFragment's injector reads only the contract presenter provider, so the fragment never
    // touches the repositories directly.
    this.feedFragmentMembersInjector =
        FeedFragment_MembersInjector.create(provideNewsFeedPresenterProvider);

    this.providesSignUpViewProvider =
        ViewModule_ProvidesSignUpViewFactory.create(builder.viewModule);

    this.getTwitterSignInRepositoryProvider =
        new TwitterSignInRepositoryProvider(builder.applicationComponent);

    this.getFacebookSignInRepositoryProvider =
        new FacebookSignInRepositoryProvider(builder.applicationComponent);

    // Twitter is passed before Facebook here. SignInPresenter_Factory in initialize2 takes them in
    // the opposite order, so each call follows its own factory's parameter list rather than a
    // shared pattern.
    this.signUpPresenterProvider =
        SignUpPresenter_Factory.create(
            providesSignUpViewProvider,
            getTwitterSignInRepositoryProvider,
            getFacebookSignInRepositoryProvider,
            getRepositoryProvider,
            getSharedPrefManagerProvider);

    this.providesSignUpPresenterProvider =
        PresentationModule_ProvidesSignUpPresenterFactory.create(
            builder.presentationModule, signUpPresenterProvider);

    this.signUpActivityMembersInjector =
        SignUpActivity_MembersInjector.create(providesSignUpPresenterProvider);

    this.providesAgreementViewProvider =
        ViewModule_ProvidesAgreementViewFactory.create(builder.viewModule);

    // AgreementPresenter depends on nothing but its view, so this chain uses no
    // ApplicationComponent getter.
    this.agreementPresenterProvider =
        AgreementPresenter_Factory.create(providesAgreementViewProvider);

    this.providesAgreementPresenterProvider =
        PresentationModule_ProvidesAgreementPresenterFactory.create(
            builder.presentationModule, agreementPresenterProvider);

    this.agreementActivityMembersInjector =
        AgreementActivity_MembersInjector.create(providesAgreementPresenterProvider);

    // Typed as SelectAppealsContract.View. It is a different provider from
    // providesAppealViewProvider, which serves AppealsPresenter further down.
    this.providesAppealsViewProvider =
        ViewModule_ProvidesAppealsViewFactory.create(builder.viewModule);

    // First use of the UpdateProfileRepository provider. CompleteProfile, Image and Gif chains in
    // initialize2 depend on it being set here.
    this.getUpdateProfileRepositoryProvider =
        new UpdateProfileRepositoryProvider(builder.applicationComponent);

    // Builds the select-appeals presenter from its view, the profile update repository and the
    // shared preferences manager.
    this.selectAppealsPresenterProvider =
        SelectAppealsPresenter_Factory.create(
            providesAppealsViewProvider,
            getUpdateProfileRepositoryProvider,
            getSharedPrefManagerProvider);

    this.providesSelectAppealsPresenterProvider =
        PresentationModule_ProvidesSelectAppealsPresenterFactory.create(
            builder.presentationModule, selectAppealsPresenterProvider);

    this.selectAppealsActivityMembersInjector =
        SelectAppealsActivity_MembersInjector.create(providesSelectAppealsPresenterProvider);

    this.providesSettingsViewProvider =
        ViewModule_ProvidesSettingsViewFactory.create(builder.viewModule);

    // RemoveAccountRepositoryProvider forwards to getRemoveAccountRepositpry on the
    // ApplicationComponent. The spelling has to match that interface method for this to compile.
    this.getRemoveAccountRepositpryProvider =
        new RemoveAccountRepositoryProvider(builder.applicationComponent);

    this.getBeamRepositoryProvider =
        new BeamRepositoryProvider(builder.applicationComponent);

    this.getSignInRepositoryProvider =
        new SignInRepositoryProvider(builder.applicationComponent);

    this.getBlockUsersRepositoryProvider =
        new BlockUsersRepositoryProvider(builder.applicationComponent);

    // Takes nine providers. Four are created in the lines just above (remove account, beam,
    // sign-in, block users), and five come from earlier chains (shared preferences, update
    // profile, account, create beam device, plus the view).
    this.settingsPresenterProvider =
        SettingsPresenter_Factory.create(
            providesSettingsViewProvider,
            getSharedPrefManagerProvider,
            getRemoveAccountRepositpryProvider,
            getUpdateProfileRepositoryProvider,
            getAccountRepositoryProvider,
            getBeamRepositoryProvider,
            getSignInRepositoryProvider,
            getBlockUsersRepositoryProvider,
            getCreateBeamDeviceRepositoryProvider);

    this.providesSettingsPresenterProvider =
        PresentationModule_ProvidesSettingsPresenterFactory.create(
            builder.presentationModule, settingsPresenterProvider);

    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(providesSettingsPresenterProvider);

    this.providesRemoveBeamViewProvider =
        ViewModule_ProvidesRemoveBeamViewFactory.create(builder.viewModule);

    // The SlideShowRepository provider is created here, in the remove-beam chain. Six more chains
    // use it later in this and the next method, so it must stay ahead of all of them.
    this.getSlideShowRepositoryProvider =
        new SlideShowRepositoryProvider(builder.applicationComponent);

    // RemoveBeamPresenter works with the slide-show repository and shared preferences rather than
    // a repository of its own.
    this.removeBeamPresenterProvider =
        RemoveBeamPresenter_Factory.create(
            providesRemoveBeamViewProvider,
            getSlideShowRepositoryProvider,
            getSharedPrefManagerProvider);

    this.providesRemoveBeamPresenterProvider =
        PresentationModule_ProvidesRemoveBeamPresenterFactory.create(
            builder.presentationModule, removeBeamPresenterProvider);

    this.removeBeamActivityMembersInjector =
        RemoveBeamActivity_MembersInjector.create(providesRemoveBeamPresenterProvider);

    this.providesPairDeviceViewProvider =
        ViewModule_ProvidesPairDeviceViewFactory.create(builder.viewModule);

    // Reuses the CreateBeamDeviceRepository provider set near the top for MainPresenter, so both
    // presenters draw from the same provider object.
    this.pairDevicePresenterProvider =
        PairDevicePresenter_Factory.create(
            providesPairDeviceViewProvider,
            getSharedPrefManagerProvider,
            getCreateBeamDeviceRepositoryProvider);

    this.providesPairDevicePresenterProvider =
        PresentationModule_ProvidesPairDevicePresenterFactory.create(
            builder.presentationModule, pairDevicePresenterProvider);

    this.pairDeviceActivityMembersInjector =
        PairDeviceActivity_MembersInjector.create(providesPairDevicePresenterProvider);

    this.providesAllCommentsViewProvider =
        ViewModule_ProvidesAllCommentsViewFactory.create(builder.viewModule);

    // Created here for AllComments and read again by BeamDetailsPresenter in initialize2.
    this.getBeamCommentsRepositoryProvider =
        new BeamCommentsRepositoryProvider(builder.applicationComponent);

    this.getAddCommentRepositoryProvider =
        new AddCommentRepositoryProvider(builder.applicationComponent);

    // Combines reading comments (getBeamCommentsRepositoryProvider) and adding them
    // (getAddCommentRepositoryProvider) with the shared preferences manager.
    this.allCommentsPresenterProvider =
        AllCommentsPresenter_Factory.create(
            providesAllCommentsViewProvider,
            getBeamCommentsRepositoryProvider,
            getAddCommentRepositoryProvider,
            getSharedPrefManagerProvider);

    this.providesAllCommentsPresenterProvider =
        PresentationModule_ProvidesAllCommentsPresenterFactory.create(
            builder.presentationModule, allCommentsPresenterProvider);

    this.allCommentsFragmentMembersInjector =
        AllCommentsFragment_MembersInjector.create(providesAllCommentsPresenterProvider);

    this.providesEmailSignUpViewProvider =
        ViewModule_ProvidesEmailSignUpViewFactory.create(builder.viewModule);

    this.getEmailSignUpRepositoryProvider =
        new EmailSignUpRepositoryProvider(builder.applicationComponent);

    // The email sign-up presenter also takes the AuthRepository provider in addition to its own
    // repository.
    this.emailSignUpPresenterProvider =
        EmailSignUpPresenter_Factory.create(
            providesEmailSignUpViewProvider,
            getEmailSignUpRepositoryProvider,
            getRepositoryProvider);

    this.providesEmailSignUpPresenterProvider =
        PresentationModule_ProvidesEmailSignUpPresenterFactory.create(
            builder.presentationModule, emailSignUpPresenterProvider);

    // The email sign-up chain ends at SignUpFragment, not SignUpActivity. SignUpActivity gets the
    // separate SignUpPresenter chain built above.
    this.signUpFragmentMembersInjector =
        SignUpFragment_MembersInjector.create(providesEmailSignUpPresenterProvider);

    this.providesSlideShowViewProvider =
        ViewModule_ProvidesSlideShowViewFactory.create(builder.viewModule);

    // SlideShowPresenter uses the slide-show repository, shared preferences and the
    // AuthRepository.
    this.slideShowPresenterProvider =
        SlideShowPresenter_Factory.create(
            providesSlideShowViewProvider,
            getSlideShowRepositoryProvider,
            getSharedPrefManagerProvider,
            getRepositoryProvider);

    this.providesSlideShowPresenterProvider =
        PresentationModule_ProvidesSlideShowPresenterFactory.create(
            builder.presentationModule, slideShowPresenterProvider);

    this.slideShowFragmentMembersInjector =
        SlideShowFragment_MembersInjector.create(providesSlideShowPresenterProvider);

    this.providesListBeamsViewProvider =
        ViewModule_ProvidesListBeamsViewFactory.create(builder.viewModule);

    // ListBeamsPresenter takes the same repository pair as RemoveBeamPresenter: slide-show
    // repository and shared preferences.
    this.listBeamsPresenterProvider =
        ListBeamsPresenter_Factory.create(
            providesListBeamsViewProvider,
            getSlideShowRepositoryProvider,
            getSharedPrefManagerProvider);

    this.providesListBeamsPresenterProvider =
        PresentationModule_ProvidesListBeamsPresenterFactory.create(
            builder.presentationModule, listBeamsPresenterProvider);

    this.listBeamsFragmentMembersInjector =
        ListBeamsFragment_MembersInjector.create(providesListBeamsPresenterProvider);

    this.providesAppealViewProvider =
        ViewModule_ProvidesAppealViewFactory.create(builder.viewModule);

    this.getAppealsRepositoryProvider =
        new AppealsRepositoryProvider(builder.applicationComponent);

    // AppealsPresenter gets AppealsPairRepository via getAppealsRepositoryProvider, whose field
    // name does not include Pair.
    this.appealsPresenterProvider =
        AppealsPresenter_Factory.create(
            providesAppealViewProvider,
            getAppealsRepositoryProvider,
            getSharedPrefManagerProvider);

    this.providesAppealPresenterProvider =
        PresentationModule_ProvidesAppealPresenterFactory.create(
            builder.presentationModule, appealsPresenterProvider);

    this.appealsFragmentMembersInjector =
        AppealsFragment_MembersInjector.create(providesAppealPresenterProvider);

    this.providesUsersTabViewProvider =
        ViewModule_ProvidesUsersTabViewFactory.create(builder.viewModule);

    this.getUsersRepositoryProvider =
        new UsersRepositoryProvider(builder.applicationComponent);

    // The users tab reads both a users repository and the shared slide-show repository.
    this.usersTabPresenterProvider =
        UsersTabPresenter_Factory.create(
            providesUsersTabViewProvider,
            getUsersRepositoryProvider,
            getSlideShowRepositoryProvider);

    this.providesUsersTabPresenterProvider =
        PresentationModule_ProvidesUsersTabPresenterFactory.create(
            builder.presentationModule, usersTabPresenterProvider);

    this.textSearchTabMembersInjector =
        TextSearchTab_MembersInjector.create(providesUsersTabPresenterProvider);

    this.providesBeamsTabViewProvider =
        ViewModule_ProvidesBeamsTabViewFactory.create(builder.viewModule);

    // The beams tab needs only its view and the slide-show repository.
    this.beamsTabPresenterProvider =
        BeamsTabPresenter_Factory.create(
            providesBeamsTabViewProvider,
            getSlideShowRepositoryProvider);

    this.providesBeamsTabPresenterProvider =
        PresentationModule_ProvidesBeamsTabPresenterFactory.create(
            builder.presentationModule, beamsTabPresenterProvider);

    this.beamsTabMembersInjector =
        BeamsTab_MembersInjector.create(providesBeamsTabPresenterProvider);

    this.providesSearchViewProvider =
        ViewModule_ProvidesSearchViewFactory.create(builder.viewModule);

    // SearchPresenter takes only its view. Its tabs get their own presenters through the UsersTab
    // and BeamsTab chains.
    this.searchPresenterProvider =
        SearchPresenter_Factory.create(providesSearchViewProvider);

    this.providesSearchPresenterProvider =
        PresentationModule_ProvidesSearchPresenterFactory.create(
            builder.presentationModule, searchPresenterProvider);

    this.searchFragmentMembersInjector =
        SearchFragment_MembersInjector.create(providesSearchPresenterProvider);

    this.providesCategoriesViewProvider =
        ViewModule_ProvidesCategoriesViewFactory.create(builder.viewModule);

    this.providesGetInterestsRepositoryProvider =
        new GetInterestsRepositoryProvider(builder.applicationComponent);

    // Pairs the interests view (providesCategoriesViewProvider) with the interests repository
    // provider built from providesGetInterestsRepository.
    this.interestsPresenterProvider =
        InterestsPresenter_Factory.create(
            providesCategoriesViewProvider,
            providesGetInterestsRepositoryProvider);

    this.providesInterestsPresenterProvider =
        PresentationModule_ProvidesInterestsPresenterFactory.create(
            builder.presentationModule, interestsPresenterProvider);

    this.interestsFragmentMembersInjector =
        InterestsFragment_MembersInjector.create(providesInterestsPresenterProvider);

    this.providesLikesViewProvider =
        ViewModule_ProvidesLikesViewFactory.create(builder.viewModule);

    // Reuses the likes repository provider created for NewsFeed.
    this.allLikesPresenterProvider =
        AllLikesPresenter_Factory.create(
            providesLikesViewProvider,
            getLikesRepositoryProvider);

    this.providesLikePresenterProvider =
        PresentationModule_ProvidesLikePresenterFactory.create(
            builder.presentationModule, allLikesPresenterProvider);

    this.allLikesFragmentMembersInjector =
        AllLikesFragment_MembersInjector.create(providesLikePresenterProvider);

    // The notifications chain is split across both methods: the view and two repository providers
    // are set here, while the presenter, its contract wrapper and the injector are built at the
    // start of initialize2.
    this.providesNotificationsViewProvider =
        ViewModule_ProvidesNotificationsViewFactory.create(builder.viewModule);

    this.getNotificationsRepositoryProvider =
        new NotificationsRepositoryProvider(builder.applicationComponent);

    this.getDismissNotificationRepositoryProvider =
        new DismissNotificationRepositoryProvider(builder.applicationComponent);

  }

  /**
   * Continues the same wiring as initialize and relies on every field that method set. The
   * constructor always runs initialize first.
   */
  private void initialize2(final Builder builder) {

    // Reads four providers that all come from initialize: the view and dismiss/notifications
    // repositories set at its end, and the admin notifications provider set in the NewsFeed chain.
    this.notificationPresenterProvider =
        NotificationPresenter_Factory.create(
            providesNotificationsViewProvider,
            getNotificationsRepositoryProvider,
            getAdminNotificationsRepositoryProvider,
            getDismissNotificationRepositoryProvider);

    this.providesNotificationsContractPresenterProvider =
        PresentationModule_ProvidesNotificationsContractPresenterFactory.create(
            builder.presentationModule, notificationPresenterProvider);

    this.notificationsFragmentMembersInjector =
        NotificationsFragment_MembersInjector.create(providesNotificationsContractPresenterProvider);

    this.providesCompleteProfileViewProvider =
        ViewModule_ProvidesCompleteProfileViewFactory.create(builder.viewModule);

    // Same dependency shape as SelectAppealsPresenter: its own view, the update profile repository
    // and shared preferences.
    this.completeProfilePresenterProvider =
        CompleteProfilePresenter_Factory.create(
            providesCompleteProfileViewProvider,
            getUpdateProfileRepositoryProvider,
            getSharedPrefManagerProvider);

    this.providesCompleteProfilePresenterProvider =
        PresentationModule_ProvidesCompleteProfilePresenterFactory.create(
            builder.presentationModule, completeProfilePresenterProvider);

    this.completeProfileFragmentMembersInjector =
        CompleteProfileFragment_MembersInjector.create(providesCompleteProfilePresenterProvider);

    this.providesBeamStreamViewProvider =
        ViewModule_ProvidesBeamStreamViewFactory.create(builder.viewModule);

    // First creation of the following repository provider. ProfilePresenter further down reuses
    // it.
    this.getFollowingRepositoryProvider =
        new FollowingRepositoryProvider(builder.applicationComponent);

    this.getUpdateStreamRepositoryProvider =
        new UpdateStreamRepositoryProvider(builder.applicationComponent);

    // BeamStreamPresenter reads followings and stream updates. The stream update provider is
    // reused by OtherProfilePresenter later in this method.
    this.beamStreamPresenterProvider =
        BeamStreamPresenter_Factory.create(
            providesBeamStreamViewProvider,
            getFollowingRepositoryProvider,
            getUpdateStreamRepositoryProvider);

    this.providesBeamStreamPresenterProvider =
        PresentationModule_ProvidesBeamStreamPresenterFactory.create(
            builder.presentationModule, beamStreamPresenterProvider);

    this.beamStreamFragmentMembersInjector =
        BeamStreamFragment_MembersInjector.create(providesBeamStreamPresenterProvider);

    this.providesProfileViewProvider =
        ViewModule_ProvidesProfileViewFactory.create(builder.viewModule);

    this.getDataRepositoryProvider =
        new DataRepositoryProvider(builder.applicationComponent);

    this.getFollowersRepositoryProvider =
        new FollowersRepositoryProvider(builder.applicationComponent);

    // Takes seven providers. Only the view and the data and followers providers are created just
    // above; AuthRepository, beam, following and slide-show providers come from earlier chains.
    this.profilePresenterProvider =
        ProfilePresenter_Factory.create(
            providesProfileViewProvider,
            getRepositoryProvider,
            getDataRepositoryProvider,
            getBeamRepositoryProvider,
            getFollowersRepositoryProvider,
            getFollowingRepositoryProvider,
            getSlideShowRepositoryProvider);

    this.providesProfilePresenterProvider =
        PresentationModule_ProvidesProfilePresenterFactory.create(
            builder.presentationModule, profilePresenterProvider);

    this.profileFragmentMembersInjector =
        ProfileFragment_MembersInjector.create(providesProfilePresenterProvider);

    this.providesSplashViewProvider =
        ViewModule_ProvidesSplashViewFactory.create(builder.viewModule);

    // SplashPresenter needs only its view and the AuthRepository provider.
    this.splashPresenterProvider =
        SplashPresenter_Factory.create(providesSplashViewProvider, getRepositoryProvider);

    this.providesSplashPresenterProvider =
        PresentationModule_ProvidesSplashPresenterFactory.create(
            builder.presentationModule, splashPresenterProvider);

    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(providesSplashPresenterProvider);

    this.providesPanicViewProvider =
        ViewModule_ProvidesPanicViewFactory.create(builder.viewModule);

    // Reuses the panic button repository provider that MainPresenter also received at the top of
    // initialize.
    this.panicPresenterProvider =
        PanicPresenter_Factory.create(
            providesPanicViewProvider,
            getPanicButtonRepositoryProvider,
            getSharedPrefManagerProvider);

    this.providesPanicButtonPresenterProvider =
        PresentationModule_ProvidesPanicButtonPresenterFactory.create(
            builder.presentationModule, panicPresenterProvider);

    this.panicActivityMembersInjector =
        PanicActivity_MembersInjector.create(providesPanicButtonPresenterProvider);

    this.getAllBeamersRepositoryProvider =
        new AllBeamersRepositoryProvider(builder.applicationComponent);

    this.providesAllBeamersViewProvider =
        ViewModule_ProvidesAllBeamersViewFactory.create(builder.viewModule);

    // Repository first, then view, matching AllBeamersPresenter_Factory's parameter order.
    this.allBeamersPresenterProvider =
        AllBeamersPresenter_Factory.create(
            getAllBeamersRepositoryProvider,
            providesAllBeamersViewProvider);

    this.providesAllBeamersPresenterProvider =
        PresentationModule_ProvidesAllBeamersPresenterFactory.create(
            builder.presentationModule, allBeamersPresenterProvider);

    this.allBeamersFragmentMembersInjector =
        AllBeamersFragment_MembersInjector.create(providesAllBeamersPresenterProvider);

    // Provides the BeamDetailsContract.View for the beam details presenter; the field name is used
    // as it stands.
    this.providesBemDetailsViewProvider =
        ViewModule_ProvidesBemDetailsViewFactory.create(builder.viewModule);

    this.getUploadImageRepositoryProvider =
        new UploadImageRepositoryProvider(builder.applicationComponent);

    this.getBeamUrlForUploadingRepositoryProvider =
        new BeamUrlForUploadingRepositoryProvider(builder.applicationComponent);

    this.getPublishBeamRepositoryProvider =
        new PublishBeamRepositoryProvider(builder.applicationComponent);

    this.getUpdateBeamRepositoryProvider =
        new UpdateBeamRepositoryProvider(builder.applicationComponent);

    this.getBeamOptionsRepositoryProvider =
        new BeamOptionsRepositoryProvider(builder.applicationComponent);

    this.getCreateBeamRepositoryProvider =
        new CreateBeamRepositoryProvider(builder.applicationComponent);

    this.getUserByIdrepositoryProvider =
        new UserByIdRepositoryProvider(builder.applicationComponent);

    this.getBeamLinkRepositoryProvider =
        new BeamLinkRepositoryProvider(builder.applicationComponent);

    // Thirteen providers. Nine are set in the lines just above (view plus eight repositories), and
    // four come from earlier chains: comments, shared preferences, AuthRepository and likes. Any
    // new dependency of BeamDetailsPresenter must be assigned before this line.
    this.beamDetailsPresenterProvider =
        BeamDetailsPresenter_Factory.create(
            providesBemDetailsViewProvider,
            getBeamCommentsRepositoryProvider,
            getUploadImageRepositoryProvider,
            getBeamUrlForUploadingRepositoryProvider,
            getPublishBeamRepositoryProvider,
            getUpdateBeamRepositoryProvider,
            getBeamOptionsRepositoryProvider,
            getCreateBeamRepositoryProvider,
            getSharedPrefManagerProvider,
            getRepositoryProvider,
            getUserByIdrepositoryProvider,
            getBeamLinkRepositoryProvider,
            getLikesRepositoryProvider);

    this.providesBeamDetailsPresenterProvider =
        PresentationModule_ProvidesBeamDetailsPresenterFactory.create(
            builder.presentationModule, beamDetailsPresenterProvider);

    this.beamDetailsFragmentMembersInjector =
        BeamDetailsFragment_MembersInjector.create(providesBeamDetailsPresenterProvider);

    this.providesOnboardingViewProvider =
        ViewModule_ProvidesOnboardingViewFactory.create(builder.viewModule);

    // OnboardingPresenter depends only on its view. Its contract wrapper is stored in
    // providesOnboardongPresenterProvider, and the injector below reads that field.
    this.onboardingPresenterProvider =
        OnboardingPresenter_Factory.create(providesOnboardingViewProvider);

    this.providesOnboardongPresenterProvider =
        PresentationModule_ProvidesOnboardongPresenterFactory.create(
            builder.presentationModule, onboardingPresenterProvider);

    this.onboardingActivityMembersInjector =
        OnboardingActivity_MembersInjector.create(providesOnboardongPresenterProvider);

    this.providesSignInViewProvider =
        ViewModule_ProvidesSignInViewFactory.create(builder.viewModule);

    // Facebook comes before Twitter here, the reverse of SignUpPresenter_Factory's order, and each
    // call follows its own factory.
    this.signInPresenterProvider =
        SignInPresenter_Factory.create(
            providesSignInViewProvider,
            getSignInRepositoryProvider,
            getRepositoryProvider,
            getFacebookSignInRepositoryProvider,
            getTwitterSignInRepositoryProvider,
            getSharedPrefManagerProvider);

    this.providesSignInPresenterProvider =
        PresentationModule_ProvidesSignInPresenterFactory.create(
            builder.presentationModule, signInPresenterProvider);

    this.logInActivityMembersInjector =
        LogInActivity_MembersInjector.create(providesSignInPresenterProvider);

    this.providesOtherProfileFragmentProvider =
        ViewModule_ProvidesOtherProfileFragmentFactory.create(builder.viewModule);

    this.getFollowUserRepositoryProvider =
        new FollowUserRepositoryProvider(builder.applicationComponent);

    this.getBlockUserRepositoryProvider =
        new BlockUserRepositoryProvider(builder.applicationComponent);

    // Seven providers: the view plus user-by-id, beam, follow-user, stream update, block-user and
    // slide-show repositories. Only follow-user and block-user are created in this chain.
    this.otherProfilePresenterProvider =
        OtherProfilePresenter_Factory.create(
            providesOtherProfileFragmentProvider,
            getUserByIdrepositoryProvider,
            getBeamRepositoryProvider,
            getFollowUserRepositoryProvider,
            getUpdateStreamRepositoryProvider,
            getBlockUserRepositoryProvider,
            getSlideShowRepositoryProvider);

    this.providesOtherProfileProvider =
        PresentationModule_ProvidesOtherProfileFactory.create(
            builder.presentationModule, otherProfilePresenterProvider);

    this.otherProfileActivityMembersInjector =
        OtherProfileActivity_MembersInjector.create(providesOtherProfileProvider);

    this.providesImageActivityProvider =
        ViewModule_ProvidesImageActivityFactory.create(builder.viewModule);

    this.getUrlForUploadingRepositoryProvider =
        new UrlForUploadingRepositoryProvider(builder.applicationComponent);

    // ImagePresenter and GifPresenter below take the same three repositories in the same order:
    // URL for uploading, upload image and update profile.
    this.imagePresenterProvider =
        ImagePresenter_Factory.create(
            providesImageActivityProvider,
            getUrlForUploadingRepositoryProvider,
            getUploadImageRepositoryProvider,
            getUpdateProfileRepositoryProvider);

    this.providesImagePresenterProvider =
        PresentationModule_ProvidesImagePresenterFactory.create(
            builder.presentationModule, imagePresenterProvider);

    this.imageActivityMembersInjector =
        ImageActivity_MembersInjector.create(providesImagePresenterProvider);

    this.providesGifActivityProvider =
        ViewModule_ProvidesGifActivityFactory.create(builder.viewModule);

    // Shares all three repository providers with ImagePresenter but gets its own view provider,
    // typed GifContract.View.
    this.gifPresenterProvider =
        GifPresenter_Factory.create(
            providesGifActivityProvider,
            getUrlForUploadingRepositoryProvider,
            getUploadImageRepositoryProvider,
            getUpdateProfileRepositoryProvider);

    this.providesGifPresenterProvider =
        PresentationModule_ProvidesGifPresenterFactory.create(
            builder.presentationModule, gifPresenterProvider);

    this.gifCropActivityMembersInjector =
        GifCropActivity_MembersInjector.create(providesGifPresenterProvider);

    this.providesTutorialsActivityProvider =
        ViewModule_ProvidesTutorialsActivityFactory.create(builder.viewModule);

    this.getTutorialsRepositoryProvider =
        new TutorialsRepositoryProvider(builder.applicationComponent);

    // TutorialsPresenter combines its view with the tutorials repository created just above.
    this.tutorialsPresenterProvider =
        TutorialsPresenter_Factory.create(
            providesTutorialsActivityProvider,
            getTutorialsRepositoryProvider);

    this.providesTutorialsPresenterProvider =
        PresentationModule_ProvidesTutorialsPresenterFactory.create(
            builder.presentationModule, tutorialsPresenterProvider);

    this.tutorialsActivityMembersInjector =
        TutorialsActivity_MembersInjector.create(providesTutorialsPresenterProvider);

    this.providesBlockUsersActivityProvider =
        ViewModule_ProvidesBlockUsersActivityFactory.create(builder.viewModule);

    this.getUnBlockUserRepositoryProvider =
        new UnBlockUserRepositoryProvider(builder.applicationComponent);

    // Reads blocked users through the provider first created for SettingsPresenter and adds the
    // unblock repository.
    this.blockUsersPresenterProvider =
        BlockUsersPresenter_Factory.create(
            providesBlockUsersActivityProvider,
            getBlockUsersRepositoryProvider,
            getUnBlockUserRepositoryProvider);

    this.providesBlockUsersPresenterProvider =
        PresentationModule_ProvidesBlockUsersPresenterFactory.create(
            builder.presentationModule, blockUsersPresenterProvider);

    this.blockUsersActivityMembersInjector =
        BlockUsersActivity_MembersInjector.create(providesBlockUsersPresenterProvider);

    this.providesHashActivityProvider =
        ViewModule_ProvidesHashActivityFactory.create(builder.viewModule);

    this.getBeamFromHashRepositoryProvider =
        new BeamFromHashRepositoryProvider(builder.applicationComponent);

    // Last chain of the graph: the hash view and the repository that looks a beam up from a hash.
    // Nothing reads these fields after this point except the HashActivity injector.
    this.hashPresenterProvider =
        HashPresenter_Factory.create(
            providesHashActivityProvider,
            getBeamFromHashRepositoryProvider);

    this.providesHashPresenterProvider =
        PresentationModule_ProvidesHashPresenterFactory.create(
            builder.presentationModule, hashPresenterProvider);

    this.hashActivityMembersInjector =
        HashActivity_MembersInjector.create(providesHashPresenterProvider);
  }

  /**
   * Each inject method forwards to the injector built for that screen type. The injector pulls
   * presenters, and for MainActivity also the AuthRepository, from the providers stored in the
   * constructor.
   */
  @Override
  public void inject(MainActivity mainActivity) {
    // Fills both injected members of MainActivity: the AuthRepository and the
    // MainContract.Presenter.
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(FeedFragment feedFragment) {
    // FeedFragment receives the NewsFeedContract.Presenter produced by
    // provideNewsFeedPresenterProvider.
    feedFragmentMembersInjector.injectMembers(feedFragment);
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {
    signUpActivityMembersInjector.injectMembers(signUpActivity);
  }

  @Override
  public void inject(AgreementActivity agreementActivity) {
    agreementActivityMembersInjector.injectMembers(agreementActivity);
  }

  @Override
  public void inject(SelectAppealsActivity selectAppealsActivity) {
    selectAppealsActivityMembersInjector.injectMembers(selectAppealsActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    settingsActivityMembersInjector.injectMembers(settingsActivity);
  }

  @Override
  public void inject(RemoveBeamActivity removeBeamActivity) {
    removeBeamActivityMembersInjector.injectMembers(removeBeamActivity);
  }

  @Override
  public void inject(PairDeviceActivity pairDeviceActivity) {
    pairDeviceActivityMembersInjector.injectMembers(pairDeviceActivity);
  }

  @Override
  public void inject(AllCommentsFragment allCommentsFragment) {
    allCommentsFragmentMembersInjector.injectMembers(allCommentsFragment);
  }

  @Override
  public void inject(SignUpFragment signUpFragment) {
    // SignUpFragment is served by the email sign-up chain, so it receives an
    // EmailSignUpContract.Presenter.
    signUpFragmentMembersInjector.injectMembers(signUpFragment);
  }

  @Override
  public void inject(SlideShowFragment slideShowFragment) {
    slideShowFragmentMembersInjector.injectMembers(slideShowFragment);
  }

  @Override
  public void inject(ListBeamsFragment listBeamsFragment) {
    listBeamsFragmentMembersInjector.injectMembers(listBeamsFragment);
  }

  @Override
  public void inject(AppealsFragment appealsFragment) {
    appealsFragmentMembersInjector.injectMembers(appealsFragment);
  }

  @Override
  public void inject(TextSearchTab textSearchTab) {
    // TextSearchTab is injected through the users-tab chain and receives a
    // UsersTabContract.Presenter.
    textSearchTabMembersInjector.injectMembers(textSearchTab);
  }

  @Override
  public void inject(BeamsTab beamsTab) {
    beamsTabMembersInjector.injectMembers(beamsTab);
  }

  @Override
  public void inject(SearchFragment searchFragment) {
    searchFragmentMembersInjector.injectMembers(searchFragment);
  }

  @Override
  public void inject(InterestsFragment interestsFragment) {
    interestsFragmentMembersInjector.injectMembers(interestsFragment);
  }

  @Override
  public void inject(AllLikesFragment allLikesFragment) {
    allLikesFragmentMembersInjector.injectMembers(allLikesFragment);
  }

  @Override
  public void inject(NotificationsFragment notificationsFragment) {
    // Uses the only contract presenter whose chain spans both initialize methods.
    notificationsFragmentMembersInjector.injectMembers(notificationsFragment);
  }

  @Override
  public void inject(CompleteProfileFragment completeProfileFragment) {
    completeProfileFragmentMembersInjector.injectMembers(completeProfileFragment);
  }

  @Override
  public void inject(BeamStreamFragment beamStreamFragment) {
    beamStreamFragmentMembersInjector.injectMembers(beamStreamFragment);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    profileFragmentMembersInjector.injectMembers(profileFragment);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(PanicActivity panicActivity) {
    panicActivityMembersInjector.injectMembers(panicActivity);
  }

  @Override
  public void inject(AllBeamersFragment allBeamersFragment) {
    allBeamersFragmentMembersInjector.injectMembers(allBeamersFragment);
  }

  @Override
  public void inject(BeamDetailsFragment beamDetailsFragment) {
    // Injects the presenter with the thirteen-provider dependency list, so every repository
    // provider in that chain is reached from here.
    beamDetailsFragmentMembersInjector.injectMembers(beamDetailsFragment);
  }

  @Override
  public void inject(OnboardingActivity onboardingActivity) {
    onboardingActivityMembersInjector.injectMembers(onboardingActivity);
  }

  @Override
  public void inject(LogInActivity logInActivity) {
    logInActivityMembersInjector.injectMembers(logInActivity);
  }

  /**
   * UserDescriptionActivity has no chain in this class; its inject method uses an injector that
   * does nothing.
   */
  @Override
  public void inject(UserDescriptionActivity userDescriptionActivity) {
    // MembersInjectors.noOp leaves every field of the activity untouched. Adding injected members
    // to UserDescriptionActivity would need a real injector wired here.
    MembersInjectors.<UserDescriptionActivity>noOp().injectMembers(userDescriptionActivity);
  }

  @Override
  public void inject(OtherProfileActivity otherProfileActivity) {
    // OtherProfileActivity receives the presenter built from providesOtherProfileFragmentProvider
    // and six repository providers.
    otherProfileActivityMembersInjector.injectMembers(otherProfileActivity);
  }

  @Override
  public void inject(ImageActivity imageActivity) {
    imageActivityMembersInjector.injectMembers(imageActivity);
  }

  @Override
  public void inject(GifCropActivity gifCropActivity) {
    gifCropActivityMembersInjector.injectMembers(gifCropActivity);
  }

  @Override
  public void inject(TutorialsActivity tutorialsActivity) {
    tutorialsActivityMembersInjector.injectMembers(tutorialsActivity);
  }

  @Override
  public void inject(BlockUsersActivity blockUsersActivity) {
    blockUsersActivityMembersInjector.injectMembers(blockUsersActivity);
  }

  @Override
  public void inject(HashActivity hashActivity) {
    // Last screen in the interface; HashActivity receives the HashContract.Presenter.
    hashActivityMembersInjector.injectMembers(hashActivity);
  }

  /**
   * Collects the three inputs the component needs. Each field starts null and is set through the
   * setter of the same name.
   */
  public static final class Builder {
    private PresentationModule presentationModule;

    private ApplicationComponent applicationComponent;

    private ViewModule viewModule;

    private Builder() {
    }

    /**
     * Checks inputs in a fixed order. If neither required input is set, the exception names
     * ViewModule, because that check runs first. A null presentationModule is replaced with a new
     * PresentationModule and stored on the Builder. A second build on the same Builder therefore
     * reuses that same module object, while each build still creates a new component.
     */
    public ViewComponent build() {
      if (viewModule == null) {
        // The message is the canonical class name followed by " must be set".
        throw new IllegalStateException(ViewModule.class.getCanonicalName() + " must be set");
      }
      if (presentationModule == null) {
        // PresentationModule is the only optional input; it is created here with its no-argument
        // constructor when absent.
        this.presentationModule = new PresentationModule();
      }
      if (applicationComponent == null) {
        // Without an ApplicationComponent none of the repository providers could be created, so
        // build fails before constructing anything.
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // Passes the Builder itself; the constructor's initialize methods read its three fields
      // directly.
      return new DaggerViewComponent(this);
    }

    /**
     * Required before build. A null argument makes Preconditions.checkNotNull throw a
     * NullPointerException at once rather than at build time. Calling this again replaces the
     * earlier module.
     */
    public Builder viewModule(ViewModule viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    /**
     * Optional. Setting it overrides the default that build would create, and it is rejected if
     * null, like the other setters.
     */
    public Builder presentationModule(PresentationModule presentationModule) {
      this.presentationModule = Preconditions.checkNotNull(presentationModule);
      return this;
    }

    /**
     * Required before build. Every repository provider in the component reads from this one
     * object.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each repository provider below has the same shape: a static nested class holding only the
   * ApplicationComponent, with get() calling one getter on it. Because these classes are static,
   * they keep no reference to the DaggerViewComponent that created them.
   */
  private static class RepositoryProvider implements Provider<AuthRepository> {
    private final ApplicationComponent applicationComponent;

    RepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AuthRepository get() {
      // Calls getRepository anew on every get. Whether the same object comes back each time
      // depends on the ApplicationComponent. A null result makes Preconditions.checkNotNull throw
      // a NullPointerException carrying the message shown, so consumers never receive null.
      return Preconditions.checkNotNull(applicationComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs getPanicButtonRepositoryProvider and so serves both MainPresenter and PanicPresenter.
   */
  private static class PanicButtonRepositoryProvider implements Provider<PanicButtonRepository> {
    private final ApplicationComponent applicationComponent;

    PanicButtonRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PanicButtonRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getPanicButtonRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The class name drops the Set prefix of SetInfoMobileDeviceRepository; it forwards to
   * getInfoMobileDeviceRepository and serves MainPresenter only.
   */
  private static class InfoMobileDeviceRepositoryProvider implements Provider<SetInfoMobileDeviceRepository> {
    private final ApplicationComponent applicationComponent;

    InfoMobileDeviceRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SetInfoMobileDeviceRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getInfoMobileDeviceRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * One instance of this provider backs getSharedPrefManagerProvider. All fourteen presenters that
   * take shared preferences read through it.
   */
  private static class SharedPrefManagerProvider implements Provider<SharedPrefManager> {
    private final ApplicationComponent applicationComponent;

    SharedPrefManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SharedPrefManager get() {
      return Preconditions.checkNotNull(applicationComponent.getSharedPrefManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to getCreateBeamDeviceRepository for the Main, Settings and PairDevice presenters.
   */
  private static class CreateBeamDeviceRepositoryProvider implements Provider<CreateBeamDeviceRepository> {
    private final ApplicationComponent applicationComponent;

    CreateBeamDeviceRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CreateBeamDeviceRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getCreateBeamDeviceRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves MainPresenter only, through getSettingRepositoryProvider.
   */
  private static class SettingRepositoryProvider implements Provider<GetSettingRepository> {
    private final ApplicationComponent applicationComponent;

    SettingRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetSettingRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getSettingRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves MainPresenter only, through getInstallationsRepositoryProvider.
   */
  private static class InstallationsRepositoryProvider implements Provider<GetInstallationsRepository> {
    private final ApplicationComponent applicationComponent;

    InstallationsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetInstallationsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getInstallationsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves NewsFeedPresenter only.
   */
  private static class NewsFeedRepositoryProvider implements Provider<NewsFeedRepository> {
    private final ApplicationComponent applicationComponent;

    NewsFeedRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NewsFeedRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getNewsFeedRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * One instance is shared by the NewsFeed, AllLikes and BeamDetails chains.
   */
  private static class LikesRepositoryProvider implements Provider<LikesRepository> {
    private final ApplicationComponent applicationComponent;

    LikesRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public LikesRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getLikesRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by NewsFeedPresenter and NotificationPresenter.
   */
  private static class AdminNotificationsRepositoryProvider implements Provider<GetAdminNotificationsRepository> {
    private final ApplicationComponent applicationComponent;

    AdminNotificationsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetAdminNotificationsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getAdminNotificationsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by NewsFeedPresenter and SettingsPresenter.
   */
  private static class AccountRepositoryProvider implements Provider<GetAccountRepository> {
    private final ApplicationComponent applicationComponent;

    AccountRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetAccountRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getAccountRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the sign-up and sign-in presenters, which receive it at different argument
   * positions.
   */
  private static class TwitterSignInRepositoryProvider implements Provider<TwitterSignInRepository> {
    private final ApplicationComponent applicationComponent;

    TwitterSignInRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public TwitterSignInRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getTwitterSignInRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the sign-up and sign-in presenters, like the Twitter provider above.
   */
  private static class FacebookSignInRepositoryProvider implements Provider<FacebookSignInRepository> {
    private final ApplicationComponent applicationComponent;

    FacebookSignInRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FacebookSignInRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getFacebookSignInRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs the update profile field used by five presenters, including the Image and Gif ones.
   */
  private static class UpdateProfileRepositoryProvider implements Provider<UpdateProfileRepository> {
    private final ApplicationComponent applicationComponent;

    UpdateProfileRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UpdateProfileRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUpdateProfileRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RemoveAccountRepositoryProvider implements Provider<RemoveAccountRepository> {
    private final ApplicationComponent applicationComponent;

    RemoveAccountRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RemoveAccountRepository get() {
      // Calls getRemoveAccountRepositpry, the exact name declared on the ApplicationComponent this
      // code compiles against.
      return Preconditions.checkNotNull(applicationComponent.getRemoveAccountRepositpry(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by the Settings, Profile and OtherProfile presenters.
   */
  private static class BeamRepositoryProvider implements Provider<GetBeamRepository> {
    private final ApplicationComponent applicationComponent;

    BeamRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetBeamRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getBeamRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by SettingsPresenter and SignInPresenter.
   */
  private static class SignInRepositoryProvider implements Provider<SignInRepository> {
    private final ApplicationComponent applicationComponent;

    SignInRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SignInRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getSignInRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by SettingsPresenter and BlockUsersPresenter.
   */
  private static class BlockUsersRepositoryProvider implements Provider<GetBlockUsersRepository> {
    private final ApplicationComponent applicationComponent;

    BlockUsersRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetBlockUsersRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getBlockUsersRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Backs the slide-show field used by seven presenters. A getSlideShowRepository that returns
   * null would therefore fail in any of those chains.
   */
  private static class SlideShowRepositoryProvider implements Provider<SlideShowRepository> {
    private final ApplicationComponent applicationComponent;

    SlideShowRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public SlideShowRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getSlideShowRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by AllCommentsPresenter and BeamDetailsPresenter.
   */
  private static class BeamCommentsRepositoryProvider implements Provider<GetBeamCommentsRepository> {
    private final ApplicationComponent applicationComponent;

    BeamCommentsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetBeamCommentsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getBeamCommentsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves AllCommentsPresenter only.
   */
  private static class AddCommentRepositoryProvider implements Provider<AddCommentRepository> {
    private final ApplicationComponent applicationComponent;

    AddCommentRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AddCommentRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getAddCommentRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves EmailSignUpPresenter only.
   */
  private static class EmailSignUpRepositoryProvider implements Provider<EmailSignUpRepository> {
    private final ApplicationComponent applicationComponent;

    EmailSignUpRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public EmailSignUpRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getEmailSignUpRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Forwards to getAppealsRepository and returns an AppealsPairRepository for AppealsPresenter.
   */
  private static class AppealsRepositoryProvider implements Provider<AppealsPairRepository> {
    private final ApplicationComponent applicationComponent;

    AppealsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AppealsPairRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getAppealsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves UsersTabPresenter, whose screen is TextSearchTab.
   */
  private static class UsersRepositoryProvider implements Provider<GetUsersRepository> {
    private final ApplicationComponent applicationComponent;

    UsersRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetUsersRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUsersRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The only provider here that forwards to a provides-prefixed getter instead of a get-prefixed
   * one.
   */
  private static class GetInterestsRepositoryProvider implements Provider<GetInterestsRepository> {
    private final ApplicationComponent applicationComponent;

    GetInterestsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetInterestsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.providesGetInterestsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves NotificationPresenter, together with the dismiss and admin notification providers.
   */
  private static class NotificationsRepositoryProvider implements Provider<GetNotificationsRepository> {
    private final ApplicationComponent applicationComponent;

    NotificationsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetNotificationsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getNotificationsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves NotificationPresenter only.
   */
  private static class DismissNotificationRepositoryProvider implements Provider<DismissNotificationRepository> {
    private final ApplicationComponent applicationComponent;

    DismissNotificationRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DismissNotificationRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getDismissNotificationRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by BeamStreamPresenter and ProfilePresenter.
   */
  private static class FollowingRepositoryProvider implements Provider<GetFollowingRepository> {
    private final ApplicationComponent applicationComponent;

    FollowingRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetFollowingRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getFollowingRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by BeamStreamPresenter and OtherProfilePresenter.
   */
  private static class UpdateStreamRepositoryProvider implements Provider<UpdateStreamRepository> {
    private final ApplicationComponent applicationComponent;

    UpdateStreamRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UpdateStreamRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUpdateStreamRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves ProfilePresenter only.
   */
  private static class DataRepositoryProvider implements Provider<DataRepository> {
    private final ApplicationComponent applicationComponent;

    DataRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DataRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getDataRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves ProfilePresenter only.
   */
  private static class FollowersRepositoryProvider implements Provider<GetFollowersRepository> {
    private final ApplicationComponent applicationComponent;

    FollowersRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetFollowersRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getFollowersRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves AllBeamersPresenter, which takes it as its first argument.
   */
  private static class AllBeamersRepositoryProvider implements Provider<GetAllBeamersRepository> {
    private final ApplicationComponent applicationComponent;

    AllBeamersRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetAllBeamersRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getAllBeamersRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by BeamDetails, Image and Gif presenters.
   */
  private static class UploadImageRepositoryProvider implements Provider<UploadImageRepository> {
    private final ApplicationComponent applicationComponent;

    UploadImageRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UploadImageRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUploadImageRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves BeamDetailsPresenter only. It is a different type from GetUrlForUploadingRepository,
   * which Image and Gif use.
   */
  private static class BeamUrlForUploadingRepositoryProvider implements Provider<GetBeamUrlForUploadingRepository> {
    private final ApplicationComponent applicationComponent;

    BeamUrlForUploadingRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetBeamUrlForUploadingRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getBeamUrlForUploadingRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves BeamDetailsPresenter only.
   */
  private static class PublishBeamRepositoryProvider implements Provider<PublishBeamRepository> {
    private final ApplicationComponent applicationComponent;

    PublishBeamRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PublishBeamRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getPublishBeamRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves BeamDetailsPresenter only.
   */
  private static class UpdateBeamRepositoryProvider implements Provider<UpdateBeamRepository> {
    private final ApplicationComponent applicationComponent;

    UpdateBeamRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UpdateBeamRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUpdateBeamRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves BeamDetailsPresenter only.
   */
  private static class BeamOptionsRepositoryProvider implements Provider<BeamOptionsRepository> {
    private final ApplicationComponent applicationComponent;

    BeamOptionsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BeamOptionsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getBeamOptionsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves BeamDetailsPresenter only.
   */
  private static class CreateBeamRepositoryProvider implements Provider<CreateBeamRepository> {
    private final ApplicationComponent applicationComponent;

    CreateBeamRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public CreateBeamRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getCreateBeamRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserByIdRepositoryProvider implements Provider<GetUserByIdRepository> {
    private final ApplicationComponent applicationComponent;

    UserByIdRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetUserByIdRepository get() {
      // Forwards to getUserByIdrepository, with a lowercase r, as declared on the
      // ApplicationComponent.
      return Preconditions.checkNotNull(applicationComponent.getUserByIdrepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves BeamDetailsPresenter only.
   */
  private static class BeamLinkRepositoryProvider implements Provider<GetBeamLinkRepository> {
    private final ApplicationComponent applicationComponent;

    BeamLinkRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetBeamLinkRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getBeamLinkRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves OtherProfilePresenter only.
   */
  private static class FollowUserRepositoryProvider implements Provider<FollowUserRepository> {
    private final ApplicationComponent applicationComponent;

    FollowUserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FollowUserRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getFollowUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves OtherProfilePresenter only; BlockUsersPresenter uses the separate unblock provider.
   */
  private static class BlockUserRepositoryProvider implements Provider<BlockUserRepository> {
    private final ApplicationComponent applicationComponent;

    BlockUserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BlockUserRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getBlockUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared by ImagePresenter and GifPresenter.
   */
  private static class UrlForUploadingRepositoryProvider implements Provider<GetUrlForUploadingRepository> {
    private final ApplicationComponent applicationComponent;

    UrlForUploadingRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetUrlForUploadingRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUrlForUploadingRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves TutorialsPresenter only.
   */
  private static class TutorialsRepositoryProvider implements Provider<GetTutorialsRepository> {
    private final ApplicationComponent applicationComponent;

    TutorialsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetTutorialsRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getTutorialsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Serves BlockUsersPresenter only.
   */
  private static class UnBlockUserRepositoryProvider implements Provider<UnBlockUserRepository> {
    private final ApplicationComponent applicationComponent;

    UnBlockUserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UnBlockUserRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getUnBlockUserRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Last provider class: it serves HashPresenter only, and like the others it throws a
   * NullPointerException if its getter returns null.
   */
  private static class BeamFromHashRepositoryProvider implements Provider<GetBeamFromHashRepository> {
    private final ApplicationComponent applicationComponent;

    BeamFromHashRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public GetBeamFromHashRepository get() {
      return Preconditions.checkNotNull(applicationComponent.getBeamFromHashRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}

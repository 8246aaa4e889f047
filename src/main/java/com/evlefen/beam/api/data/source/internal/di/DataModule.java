/*
 * Wires the app's data layer for Dagger. The Context bound under @ApplicationContext feeds a
 * SharedPrefManager, which backs the AuthRepository, and that repository is handed with the
 * Context to the DataApiService client. Most feature repositories then wrap that one
 * DataApiService. The sign-in, email sign-up and image upload repositories wrap AuthApiService
 * instead, the Facebook and Twitter sign-in ones also take the SharedPrefManager, and one beam
 * repository adds HttpApiService. Every binding is @Singleton, so within a component of that scope
 * all consumers share one instance of each, and Dagger, not declaration order, decides when each
 * method runs.
 */
package com.evlefen.beam.api.data.source.internal.di;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.DataRepository;
import com.evlefen.beam.api.data.source.DataRepositoryImpl;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.api.data.source.remote.HttpApiClient;
import com.evlefen.beam.api.data.source.remote.HttpApiService;
import com.evlefen.beam.presentation.allBeamers.data.GetAllBeamersRepository;
import com.evlefen.beam.presentation.allBeamers.data.GetAllBeamersRepositpryImpl;
import com.evlefen.beam.presentation.allComments.data.AddCommentRepository;
import com.evlefen.beam.presentation.allComments.data.AddCommentRepositoryImpl;
import com.evlefen.beam.presentation.allComments.data.GetBeamCommentsRepository;
import com.evlefen.beam.presentation.allComments.data.GetBeamCommentsRepositoryImpl;
import com.evlefen.beam.presentation.allLikes.data.LikesRepository;
import com.evlefen.beam.presentation.allLikes.data.LikesRepositoryImpl;
import com.evlefen.beam.presentation.authentication.api.AuthApiClient;
import com.evlefen.beam.presentation.authentication.api.AuthApiService;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.presentation.authentication.signIn.data.FacebookSignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.FacebookSignInRepositoryImpl;
import com.evlefen.beam.presentation.authentication.signIn.data.SignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.SignInRepositoryImpl;
import com.evlefen.beam.presentation.authentication.signIn.data.TwitterSignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.TwitterSignInRepositoryImpl;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.GetUrlForUploadingRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.GetUrlForUploadingRepositoryImpl;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.UploadImageRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.UploadImageRepositoryImpl;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.data.EmailSignUpImpl;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.data.EmailSignUpRepository;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.data.AppealsPairRepository;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.data.AppealsPairRepositoryImpl;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.data.GetInterestsRepository;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.data.GetInterestsRepositoryImpl;
import com.evlefen.beam.presentation.beam.stream.data.UpdateStreamRepository;
import com.evlefen.beam.presentation.beam.stream.data.UpdateStreamRepositoryImpl;
import com.evlefen.beam.presentation.beamDetails.data.BeamOptionsRepository;
import com.evlefen.beam.presentation.beamDetails.data.BeamOptionsRepositoryImpl;
import com.evlefen.beam.presentation.beamDetails.data.CreateBeamRepository;
import com.evlefen.beam.presentation.beamDetails.data.CreateBeamRepositoryImpl;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamFromHashRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamFromHashRepositoryImpl;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamLinkRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamLinkRepositoryImpl;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamUrlForUploadingRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamUrlForUploadingRepositoryImpl;
import com.evlefen.beam.presentation.beamDetails.data.PublishBeamRepository;
import com.evlefen.beam.presentation.beamDetails.data.PublishBeamRepositoryImpl;
import com.evlefen.beam.presentation.beamDetails.data.UpdateBeamRepository;
import com.evlefen.beam.presentation.beamDetails.data.UpdateBeamRepositoryImpl;
import com.evlefen.beam.presentation.block.users.data.UnBlockUserRepository;
import com.evlefen.beam.presentation.block.users.data.UnBlockUserRepositoryImpl;
import com.evlefen.beam.presentation.feed.data.NewsFeedRepository;
import com.evlefen.beam.presentation.feed.data.NewsFeedRepositoryImpl;
import com.evlefen.beam.presentation.main.data.SetInfoMobileDeviceRepository;
import com.evlefen.beam.presentation.main.data.SetInfoMobileDeviceRepositoryImpl;
import com.evlefen.beam.presentation.main.installations.GetInstallationsRepository;
import com.evlefen.beam.presentation.main.installations.GetInstallationsRepositoryImpl;
import com.evlefen.beam.presentation.main.setting.GetSettingRepository;
import com.evlefen.beam.presentation.main.setting.GetSettingRepositoryImpl;
import com.evlefen.beam.presentation.notifications.data.DismissNotificationRepository;
import com.evlefen.beam.presentation.notifications.data.DismissNotificationRepositoryImpl;
import com.evlefen.beam.presentation.notifications.data.GetAdminNotificationsRepository;
import com.evlefen.beam.presentation.notifications.data.GetAdminNotificationsRepositoryImpl;
import com.evlefen.beam.presentation.notifications.data.GetNotificationsRepository;
import com.evlefen.beam.presentation.notifications.data.GetNotificationsRepositoryImpl;
import com.evlefen.beam.presentation.other.user.profile.data.BlockUserRepository;
import com.evlefen.beam.presentation.other.user.profile.data.BlockUserRepositoryImpl;
import com.evlefen.beam.presentation.other.user.profile.data.FollowUserRepository;
import com.evlefen.beam.presentation.other.user.profile.data.FollowUserRepositoryImpl;
import com.evlefen.beam.presentation.other.user.profile.data.GetUserByIdRepository;
import com.evlefen.beam.presentation.other.user.profile.data.GetUserByIdRepositoryImpl;
import com.evlefen.beam.presentation.panicButton.data.PanicButtonRepository;
import com.evlefen.beam.presentation.panicButton.data.PanicButtonRepositoryImpl;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.presentation.profile.data.GetBeamRepositoryImpl;
import com.evlefen.beam.presentation.profile.data.GetFollowersRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowersRepositoryImpl;
import com.evlefen.beam.presentation.profile.data.GetFollowingRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowingRepositoryImpl;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepositoryImpl;
import com.evlefen.beam.presentation.search.view.usersTab.data.GetUsersRepository;
import com.evlefen.beam.presentation.search.view.usersTab.data.GetUsersRepositoryImpl;
import com.evlefen.beam.presentation.settings.data.GetAccountRepository;
import com.evlefen.beam.presentation.settings.data.GetAccountRepositoryImpl;
import com.evlefen.beam.presentation.settings.data.GetBlockUsersRepository;
import com.evlefen.beam.presentation.settings.data.GetBlockUsersRepositoryImpl;
import com.evlefen.beam.presentation.settings.data.RemoveAccountRepository;
import com.evlefen.beam.presentation.settings.data.RemoveAccountRepositoryImpl;
import com.evlefen.beam.presentation.settings.pairDevice.data.CreateBeamDeviceRepository;
import com.evlefen.beam.presentation.settings.pairDevice.data.CreateBeamDeviceRepositoryImpl;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepositoryImpl;
import com.evlefen.beam.presentation.tutorials.data.GetTutorialsRepository;
import com.evlefen.beam.presentation.tutorials.data.GetTutorialsRepositoryImpl;
import com.evlefen.beam.services.stream.data.LastAccountEventRepository;
import com.evlefen.beam.services.stream.data.LastAccountEventRepositoryImpl;
import com.evlefen.beam.services.stream.data.PostRepository;
import com.evlefen.beam.services.stream.data.PostRepositoryImpl;
import com.evlefen.beam.services.stream.data.SaveStreamContentRepository;
import com.evlefen.beam.services.stream.data.SaveStreamContentRepositoryImpl;
import com.evlefen.beam.util.di.ApplicationContext;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * The class has no fields and every method is package-private. The factory classes in this package
 * call these methods directly; for example, DataModule_ProvideGetUsersRepositoryFactory.get()
 * calls provideGetUsersRepository with the DataApiService from its provider. Each return type is
 * bound exactly once here, and Dagger refuses a graph in which a second method returns an already
 * bound type as a duplicate binding.
 */
@dagger.Module
public class DataModule {

    @Provides
    @Singleton
    SharedPrefManager provideSharedPrefManager(@ApplicationContext Context context) {
        return new SharedPrefManager(context);
    }

    /**
     * DataApiService is built from this binding, so AuthRepositoryImpl must not be changed to
     * require DataApiService or any repository made from it. Dagger would reject that graph as a
     * dependency cycle.
     */
    @Provides
    @Singleton
    AuthRepository provideRepository(SharedPrefManager sharedPrefManager) {
        return new AuthRepositoryImpl(sharedPrefManager);
    }

    /**
     * Any DataApiService consumer first needs SharedPrefManager, then AuthRepository, then this
     * service. Example: the first request for NewsFeedRepository in a fresh component runs
     * provideSharedPrefManager, provideRepository, providesDataApiService and
     * providesNewsFeedRepository in that order. A later request for LikesRepository reuses the
     * cached DataApiService and runs only providesGetLikesRepository.
     */
    @Provides
    @Singleton
    DataApiService providesDataApiService(@NonNull final AuthRepository authRepository,
                                          @ApplicationContext Context context) {
        return DataApiClient.getDataApiClient(authRepository, context);
    }

    @Provides
    @Singleton
    HttpApiService providesHttpApiService() {
        return HttpApiClient.getHttpApiClient();
    }

    /**
     * None of the AuthApiService consumers also take DataApiService. Building them therefore does
     * not trigger the SharedPrefManager, then AuthRepository, then DataApiService chain, apart
     * from Facebook and Twitter sign-in requesting SharedPrefManager directly.
     */
    @Provides
    @Singleton
    AuthApiService providesAuthApiService() {
        return AuthApiClient.getApiServiceClient();
    }

    /**
     * From here on, each provider only wraps a service binding in its implementation class and
     * adds no logic. A repository's behaviour is set by its Impl constructor and the service it is
     * given, and two consumers injecting NewsFeedRepository receive the same object.
     */
    @Provides
    @Singleton
    NewsFeedRepository providesNewsFeedRepository(@NonNull final DataApiService dataApiService) {
        return new NewsFeedRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    SignInRepository providesSignInRepository(@NonNull final AuthApiService authApiService) {
        return new SignInRepositoryImpl(authApiService);
    }

    /**
     * GetUrlForUploadingRepository takes DataApiService while UploadImageRepository takes
     * AuthApiService. The two repositories from the same completeProfile package depend on
     * different clients, so a change to one client touches only one of them.
     */
    @Provides
    @Singleton
    GetUrlForUploadingRepository providesGetUrlForUploadingRepository(@NonNull final DataApiService dataApiService) {
        return new GetUrlForUploadingRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    GetUsersRepository provideGetUsersRepository(@NonNull final DataApiService dataApiService) {
        return new GetUsersRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    CreateBeamDeviceRepository providesCreateBeamDeviceRepository(@NonNull final DataApiService dataApiService) {
        return new CreateBeamDeviceRepositoryImpl(dataApiService);
    }

    /**
     * CreateBeam, PublishBeam and UpdateBeam are three independent singletons over the same
     * DataApiService. The module gives none of them a reference to another, so any sequence of
     * create, publish and update is driven by their callers.
     */
    @Provides
    @Singleton
    CreateBeamRepository providesCreateBeamRepository(@NonNull final DataApiService dataApiService) {
        return new CreateBeamRepositoryImpl(dataApiService);
    }

    /**
     * This is the only consumer of HttpApiService in this module.
     * GetBeamUrlForUploadingRepositoryImpl receives both the shared DataApiService and the
     * HttpApiService singleton, in that constructor order.
     */
    @Provides
    @Singleton
    GetBeamUrlForUploadingRepository providesGetBeamUrlForUploadingRepository(@NonNull final DataApiService dataApiService,
                                                                              @NonNull HttpApiService httpApiService) {
        return new GetBeamUrlForUploadingRepositoryImpl(dataApiService, httpApiService);
    }

    @Provides
    @Singleton
    PublishBeamRepository providesPublishBeamRepository(@NonNull final DataApiService dataApiService) {
        return new PublishBeamRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    UpdateBeamRepository providesUpdateBeamRepository(@NonNull final DataApiService dataApiService) {
        return new UpdateBeamRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    GetBeamCommentsRepository providesGetBeamCommentsRepository(@NonNull final DataApiService dataApiService) {
        return new GetBeamCommentsRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    UploadImageRepository providesUploadImageRepository(@NonNull final AuthApiService authApiService) {
        return new UploadImageRepositoryImpl(authApiService);
    }

    @Provides
    @Singleton
    LikesRepository providesGetLikesRepository(@NonNull final DataApiService dataApiService) {
        return new LikesRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    PanicButtonRepository providesPanicButtonRepository(@NonNull final DataApiService dataApiService) {
        return new PanicButtonRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    AddCommentRepository providesAddCommentRepository(@NonNull final DataApiService dataApiService) {
        return new AddCommentRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    BeamOptionsRepository providesBeamOptionsRepository(@NonNull final DataApiService dataApiService) {
        return new BeamOptionsRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    UpdateProfileRepository providesUpdateProfileRepository(@NonNull final DataApiService dataApiService) {
        return new UpdateProfileRepositoryImpl(dataApiService);
    }

    /**
     * Facebook and Twitter sign-in both receive the same SharedPrefManager instance that
     * AuthRepositoryImpl holds, since all three are singletons fed by one singleton binding.
     */
    @Provides
    @Singleton
    FacebookSignInRepository providesFacebookSignInRepository(@NonNull final AuthApiService authApiService,
                                                              @NonNull final SharedPrefManager sharedPrefManager) {
        return new FacebookSignInRepositoryImpl(authApiService, sharedPrefManager);
    }

    @Provides
    @Singleton
    GetAccountRepository providesGetAccountRepository(@NonNull final DataApiService dataApiService) {
        return new GetAccountRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    EmailSignUpRepository providesEmailSignUpRepository(@NonNull final AuthApiService authApiService) {
        return new EmailSignUpImpl(authApiService);
    }

    @Provides
    @Singleton
    RemoveAccountRepository providesRemoveAccountRepository(@NonNull final DataApiService dataApiService) {
        return new RemoveAccountRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    TwitterSignInRepository providesTwitterSignInRepository(@NonNull final AuthApiService authApiService,
                                                            @NonNull final SharedPrefManager sharedPrefManager) {
        return new TwitterSignInRepositoryImpl(authApiService, sharedPrefManager);
    }

    @Provides
    @Singleton
    GetInterestsRepository providesGetInterestsRepository(@NonNull final DataApiService dataApiService) {
        return new GetInterestsRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    GetAllBeamersRepository providesGetAllBeamersRepository(@NonNull final DataApiService dataApiService) {
        return new GetAllBeamersRepositpryImpl(dataApiService);
    }

    @Provides
    @Singleton
    GetNotificationsRepository providesGetNotificationsRepository(@NonNull final DataApiService dataApiService) {
        return new GetNotificationsRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    SlideShowRepository providesSlideShowRepository(@NonNull final DataApiService dataApiService) {
        return new SlideShowRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    AppealsPairRepository providesAppealsRepository(@NonNull final DataApiService dataApiService) {
        return new AppealsPairRepositoryImpl(dataApiService);
    }

    /**
     * DataRepository lives in the api.data.source package beside DataApiService, yet it is wired
     * exactly like the feature repositories: one DataRepositoryImpl over the shared
     * DataApiService.
     */
    @Provides
    @Singleton
    DataRepository providesDataRepository(@NonNull final DataApiService dataApiService) {
        return new DataRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    GetBeamRepository providesBeamRepository(@NonNull final DataApiService dataApiService) {
        return new GetBeamRepositoryImpl(dataApiService);
    }

    /**
     * GetFollowing, GetFollowers and FollowUser are separate singletons over DataApiService in two
     * packages. This module gives none of them a reference to another, so nothing here keeps their
     * data in step.
     */
    @Provides
    @Singleton
    GetFollowingRepository providesFollowingRepository(@NonNull final DataApiService dataApiService) {
        return new GetFollowingRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    GetFollowersRepository providesFollowersRepository(@NonNull final DataApiService dataApiService) {
        return new GetFollowersRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    UpdateStreamRepository providesUpdateStreamRepository(@NonNull final DataApiService dataApiService) {
        return new UpdateStreamRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    GetUserByIdRepository providesGetUserByIdRepository(@NonNull final DataApiService dataApiService) {
        return new GetUserByIdRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    FollowUserRepository providesFollowUserRepository(@NonNull final DataApiService dataApiService) {
        return new FollowUserRepositoryImpl(dataApiService);
    }

    /**
     * BlockUser, GetBlockUsers and UnBlockUser sit in three different packages and are bound
     * independently over the same DataApiService. None is injected into another here.
     */
    @Provides
    @Singleton
    BlockUserRepository providesBlockUserRepository(@NonNull final DataApiService dataApiService) {
        return new BlockUserRepositoryImpl(dataApiService);
    }

    /**
     * The three services.stream repositories are scoped the same way as the presentation ones.
     * When resolved from the same component, they share the DataApiService used by the screens'
     * repositories rather than getting their own client.
     */
    @Provides
    @Singleton
    LastAccountEventRepository providesLastAccountEventRepository(@NonNull final DataApiService dataApiService) {
        return new LastAccountEventRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    PostRepository providesPostRepository(@NonNull final DataApiService dataApiService) {
        return new PostRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    SaveStreamContentRepository providesSaveStreamContentRepository(@NonNull final DataApiService dataApiService) {
        return new SaveStreamContentRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    GetBeamLinkRepository providesGetBeamLinkRepository(@NonNull final DataApiService dataApiService) {
        return new GetBeamLinkRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    SetInfoMobileDeviceRepository providesSetInfoMobileDeviceRepository(@NonNull final DataApiService dataApiService) {
        return new SetInfoMobileDeviceRepositoryImpl(dataApiService);
    }

    /**
     * GetNotifications, GetAdminNotifications and DismissNotification each get their own singleton
     * over DataApiService, with no link between them in this module.
     */
    @Provides
    @Singleton
    GetAdminNotificationsRepository providesGetAdminNotificationsRepository(@NonNull final DataApiService dataApiService) {
        return new GetAdminNotificationsRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    DismissNotificationRepository providesDismissNotificationsRepository(@NonNull final DataApiService dataApiService) {
        return new DismissNotificationRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    GetTutorialsRepository providesTutorialsRepository(@NonNull final DataApiService dataApiService) {
        return new GetTutorialsRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    GetBlockUsersRepository providesGetBlockUsersRepository(@NonNull final DataApiService dataApiService) {
        return new GetBlockUsersRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    UnBlockUserRepository providesUnBlockUserRepository(@NonNull final DataApiService dataApiService) {
        return new UnBlockUserRepositoryImpl(dataApiService);
    }

    @Provides
    @Singleton
    GetBeamFromHashRepository providesGetBeamFromHashRepository(@NonNull final DataApiService dataApiService) {
        return new GetBeamFromHashRepositoryImpl(dataApiService);
    }

    /**
     * Method names here mix the provide and provides prefixes. The factory classes are named after
     * the method, so provideGetSettingRepository is served by
     * DataModule_ProvideGetSettingRepositoryFactory and its proxyProvideGetSettingRepository.
     * Renaming the method changes those names for any code that refers to them.
     */
    @Provides
    @Singleton
    GetSettingRepository provideGetSettingRepository(@NonNull final DataApiService dataApiService) {
        return new GetSettingRepositoryImpl(dataApiService);
    }

    /**
     * The factory for this binding is DataModule_ProvideInstallationsRepositoryFactory, named
     * after this method rather than after the GetInstallationsRepository type it returns.
     */
    @Provides
    @Singleton
    GetInstallationsRepository provideInstallationsRepository(@NonNull final DataApiService dataApiService) {
        return new GetInstallationsRepositoryImpl(dataApiService);
    }
}

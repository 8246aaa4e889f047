/*
 * Wires the application's object graph by turning the two module instances held by a Builder into
 * one caching provider per dependency, then hands those objects out through the
 * ApplicationComponent getters. Control runs from builder() through the Builder setters to
 * build(), which checks the modules and calls the private constructor, whose initialize step
 * creates every provider in dependency order. Each provider is wrapped with DoubleCheck, so an
 * object is created on its first request and the same instance is returned for the life of this
 * component. Most repositories share one DataApiService, which itself rests on the AuthRepository,
 * the SharedPrefManager and the Context, so the first request for any of them builds that chain
 * once.
 */
package com.evlefen.beam;

import android.app.Application;
import android.content.Context;

import com.evlefen.beam.api.data.source.DataRepository;
import com.evlefen.beam.api.data.source.internal.di.ApiModule;
import com.evlefen.beam.api.data.source.internal.di.DataModule;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvideGetSettingRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvideGetUsersRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvideInstallationsRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvideRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvideSharedPrefManagerFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesAddCommentRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesAppealsRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesAuthApiServiceFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesBeamOptionsRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesBeamRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesBlockUserRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesCreateBeamDeviceRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesCreateBeamRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesDataApiServiceFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesDataRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesDismissNotificationsRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesEmailSignUpRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesFacebookSignInRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesFollowUserRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesFollowersRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesFollowingRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetAccountRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetAdminNotificationsRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetAllBeamersRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetBeamCommentsRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetBeamFromHashRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetBeamLinkRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetBeamUrlForUploadingRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetBlockUsersRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetInterestsRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetLikesRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetNotificationsRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetUrlForUploadingRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesGetUserByIdRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesHttpApiServiceFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesLastAccountEventRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesNewsFeedRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesPanicButtonRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesPostRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesPublishBeamRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesRemoveAccountRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesSaveStreamContentRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesSetInfoMobileDeviceRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesSignInRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesSlideShowRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesTutorialsRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesTwitterSignInRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesUnBlockUserRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesUpdateBeamRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesUpdateProfileRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesUpdateStreamRepositoryFactory;
import com.evlefen.beam.api.data.source.internal.di.DataModule_ProvidesUploadImageRepositoryFactory;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.api.data.source.remote.HttpApiService;
import com.evlefen.beam.presentation.allBeamers.data.GetAllBeamersRepository;
import com.evlefen.beam.presentation.allComments.data.AddCommentRepository;
import com.evlefen.beam.presentation.allComments.data.GetBeamCommentsRepository;
import com.evlefen.beam.presentation.allLikes.data.LikesRepository;
import com.evlefen.beam.presentation.authentication.api.AuthApiService;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.FacebookSignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.SignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.TwitterSignInRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.GetUrlForUploadingRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.UploadImageRepository;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.data.EmailSignUpRepository;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.data.AppealsPairRepository;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.data.GetInterestsRepository;
import com.evlefen.beam.presentation.beam.stream.data.UpdateStreamRepository;
import com.evlefen.beam.presentation.beamDetails.data.BeamOptionsRepository;
import com.evlefen.beam.presentation.beamDetails.data.CreateBeamRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamFromHashRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamLinkRepository;
import com.evlefen.beam.presentation.beamDetails.data.GetBeamUrlForUploadingRepository;
import com.evlefen.beam.presentation.beamDetails.data.PublishBeamRepository;
import com.evlefen.beam.presentation.beamDetails.data.UpdateBeamRepository;
import com.evlefen.beam.presentation.block.users.data.UnBlockUserRepository;
import com.evlefen.beam.presentation.feed.data.NewsFeedRepository;
import com.evlefen.beam.presentation.main.data.SetInfoMobileDeviceRepository;
import com.evlefen.beam.presentation.main.installations.GetInstallationsRepository;
import com.evlefen.beam.presentation.main.setting.GetSettingRepository;
import com.evlefen.beam.presentation.notifications.data.DismissNotificationRepository;
import com.evlefen.beam.presentation.notifications.data.GetAdminNotificationsRepository;
import com.evlefen.beam.presentation.notifications.data.GetNotificationsRepository;
import com.evlefen.beam.presentation.other.user.profile.data.BlockUserRepository;
import com.evlefen.beam.presentation.other.user.profile.data.FollowUserRepository;
import com.evlefen.beam.presentation.other.user.profile.data.GetUserByIdRepository;
import com.evlefen.beam.presentation.panicButton.data.PanicButtonRepository;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowersRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowingRepository;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;
import com.evlefen.beam.presentation.search.view.usersTab.data.GetUsersRepository;
import com.evlefen.beam.presentation.settings.data.GetAccountRepository;
import com.evlefen.beam.presentation.settings.data.GetBlockUsersRepository;
import com.evlefen.beam.presentation.settings.data.RemoveAccountRepository;
import com.evlefen.beam.presentation.settings.pairDevice.data.CreateBeamDeviceRepository;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;
import com.evlefen.beam.presentation.tutorials.data.GetTutorialsRepository;
import com.evlefen.beam.services.stream.data.LastAccountEventRepository;
import com.evlefen.beam.services.stream.data.PostRepository;
import com.evlefen.beam.services.stream.data.SaveStreamContentRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ApplicationComponent with one Provider field per dependency; the fields are assigned
 * only in initialize and never reassigned afterwards, and each public getter is a plain get() on
 * one of them. Three providers, DataApiService, AuthApiService and HttpApiService, have no getter
 * here and serve only as inputs to other factories.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Supplies the Context from ApplicationModule; besides getContext it feeds the
     * SharedPrefManager and DataApiService factories, so both receive the one cached Context.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Only getApplication reads this provider; no factory in initialize takes the Application as
     * an input.
     */
    private Provider<Application> provideApplicationProvider;

    /**
     * The SharedPrefManager is built from the Context and is passed to the AuthRepository factory
     * and to the Facebook and Twitter sign-in factories, so all three receive the same cached
     * instance.
     */
    private Provider<SharedPrefManager> provideSharedPrefManagerProvider;

    /**
     * Despite the field name this supplies the AuthRepository; it is built from the
     * SharedPrefManager and is itself an input of DataApiService, so it sits near the root of most
     * repositories' dependency chains.
     */
    private Provider<AuthRepository> provideRepositoryProvider;

    /**
     * Has no getter; it is passed to every repository factory in initialize except SignIn,
     * UploadImage, FacebookSignIn, TwitterSignIn and EmailSignUp, which take AuthApiService
     * instead.
     */
    private Provider<DataApiService> providesDataApiServiceProvider;

    private Provider<NewsFeedRepository> providesNewsFeedRepositoryProvider;

    /**
     * Takes nothing but the DataModule, so unlike DataApiService it does not depend on the
     * AuthRepository or the Context; it is shared by the five authentication-side repositories
     * listed with DataApiService.
     */
    private Provider<AuthApiService> providesAuthApiServiceProvider;

    private Provider<SignInRepository> providesSignInRepositoryProvider;

    private Provider<GetUrlForUploadingRepository> providesGetUrlForUploadingRepositoryProvider;

    private Provider<UploadImageRepository> providesUploadImageRepositoryProvider;

    private Provider<UpdateProfileRepository> providesUpdateProfileRepositoryProvider;

    private Provider<FacebookSignInRepository> providesFacebookSignInRepositoryProvider;

    private Provider<GetAccountRepository> providesGetAccountRepositoryProvider;

    private Provider<TwitterSignInRepository> providesTwitterSignInRepositoryProvider;

    private Provider<RemoveAccountRepository> providesRemoveAccountRepositoryProvider;

    private Provider<EmailSignUpRepository> providesEmailSignUpRepositoryProvider;

    private Provider<GetBeamRepository> providesBeamRepositoryProvider;

    /**
     * Also takes only the DataModule and has no getter; its sole consumer is
     * GetBeamUrlForUploadingRepository, the only repository here built from two API services.
     */
    private Provider<HttpApiService> providesHttpApiServiceProvider;

    private Provider<GetBeamUrlForUploadingRepository> providesGetBeamUrlForUploadingRepositoryProvider;

    private Provider<PublishBeamRepository> providesPublishBeamRepositoryProvider;

    private Provider<PanicButtonRepository> providesPanicButtonRepositoryProvider;

    private Provider<UpdateBeamRepository> providesUpdateBeamRepositoryProvider;

    private Provider<CreateBeamDeviceRepository> providesCreateBeamDeviceRepositoryProvider;

    private Provider<GetUsersRepository> provideGetUsersRepositoryProvider;

    private Provider<CreateBeamRepository> providesCreateBeamRepositoryProvider;

    private Provider<LikesRepository> providesGetLikesRepositoryProvider;

    private Provider<AddCommentRepository> providesAddCommentRepositoryProvider;

    private Provider<BeamOptionsRepository> providesBeamOptionsRepositoryProvider;

    private Provider<DataRepository> providesDataRepositoryProvider;

    private Provider<GetAllBeamersRepository> providesGetAllBeamersRepositoryProvider;

    private Provider<GetBeamCommentsRepository> providesGetBeamCommentsRepositoryProvider;

    private Provider<GetNotificationsRepository> providesGetNotificationsRepositoryProvider;

    private Provider<SlideShowRepository> providesSlideShowRepositoryProvider;

    private Provider<GetInterestsRepository> providesGetInterestsRepositoryProvider;

    private Provider<AppealsPairRepository> providesAppealsRepositoryProvider;

    private Provider<GetFollowingRepository> providesFollowingRepositoryProvider;

    private Provider<GetFollowersRepository> providesFollowersRepositoryProvider;

    private Provider<UpdateStreamRepository> providesUpdateStreamRepositoryProvider;

    private Provider<GetUserByIdRepository> providesGetUserByIdRepositoryProvider;

    private Provider<FollowUserRepository> providesFollowUserRepositoryProvider;

    private Provider<BlockUserRepository> providesBlockUserRepositoryProvider;

    private Provider<LastAccountEventRepository> providesLastAccountEventRepositoryProvider;

    private Provider<PostRepository> providesPostRepositoryProvider;

    private Provider<SaveStreamContentRepository> providesSaveStreamContentRepositoryProvider;

    private Provider<GetBeamLinkRepository> providesGetBeamLinkRepositoryProvider;

    private Provider<SetInfoMobileDeviceRepository> providesSetInfoMobileDeviceRepositoryProvider;

    private Provider<GetAdminNotificationsRepository> providesGetAdminNotificationsRepositoryProvider;

    private Provider<DismissNotificationRepository> providesDismissNotificationsRepositoryProvider;

    private Provider<GetTutorialsRepository> providesTutorialsRepositoryProvider;

    private Provider<GetBlockUsersRepository> providesGetBlockUsersRepositoryProvider;

    private Provider<UnBlockUserRepository> providesUnBlockUserRepositoryProvider;

    private Provider<GetBeamFromHashRepository> providesGetBeamFromHashRepositoryProvider;

    private Provider<GetSettingRepository> provideGetSettingRepositoryProvider;

    private Provider<GetInstallationsRepository> provideInstallationsRepositoryProvider;

    /**
     * Private so that instances come only from Builder.build, which has already made sure both
     * module fields are non-null before initialize reads them.
     */
    private DaggerApplicationComponent(Builder builder) {
        this.initialize(builder);

    }

    /**
     * Returns a fresh Builder; each component built from it holds its own set of cached instances,
     * so two components never share a repository object through DoubleCheck.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider is created only after every provider it is passed to, because a field's
     * current value is handed to a factory at the moment create is called; moving a statement
     * above the assignment of one of its inputs would pass null, and the failure would appear only
     * on the first get(). DoubleCheck defers calling the wrapped factory until the first request,
     * so objects are created lazily, when a getter or a dependent provider first asks for them.
     */
    private void initialize(final Builder builder) {
        // Comes first because the SharedPrefManager and DataApiService factories below both take
        // this provider.
        this.provideContextProvider =
                DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(builder.applicationModule));
        this.provideApplicationProvider =
                DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
        // Shows the required order: this statement must follow the Context assignment and precede
        // the AuthRepository one, since it consumes the former and is consumed by the latter.
        this.provideSharedPrefManagerProvider =
                DoubleCheck.provider(
                        DataModule_ProvideSharedPrefManagerFactory.create(
                                builder.dataModule, provideContextProvider));
        // The AuthRepository depends only on the SharedPrefManager; its first get() also creates
        // the Context and SharedPrefManager if they are not cached yet.
        this.provideRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvideRepositoryFactory.create(
                                builder.dataModule, provideSharedPrefManagerProvider));
        // Takes the AuthRepository and the Context, so its first get() walks the chain Context,
        // SharedPrefManager, AuthRepository before building itself; every later repository that
        // takes it reuses that one instance.
        this.providesDataApiServiceProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesDataApiServiceFactory.create(
                                builder.dataModule, provideRepositoryProvider, provideContextProvider));
        // From here on most entries follow one pattern: a DataModule factory fed with the shared
        // DataApiService and wrapped in DoubleCheck, so getNewsFeedRepository and any other caller
        // see the same NewsFeedRepository.
        this.providesNewsFeedRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesNewsFeedRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        // Needs no other provider, so its position against the earlier statements does not matter;
        // it only has to stay above the sign-in and sign-up factories that take it.
        this.providesAuthApiServiceProvider =
                DoubleCheck.provider(DataModule_ProvidesAuthApiServiceFactory.create(builder.dataModule));
        this.providesSignInRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesSignInRepositoryFactory.create(
                                builder.dataModule, providesAuthApiServiceProvider));
        this.providesGetUrlForUploadingRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetUrlForUploadingRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        // Image upload is built on AuthApiService, while the URL-for-uploading repository on the
        // statement above is built on DataApiService.
        this.providesUploadImageRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesUploadImageRepositoryFactory.create(
                                builder.dataModule, providesAuthApiServiceProvider));
        this.providesUpdateProfileRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesUpdateProfileRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        // The Facebook and Twitter sign-in repositories are the only ones given both
        // AuthApiService and the SharedPrefManager, so they use the same preference store object
        // as the AuthRepository.
        this.providesFacebookSignInRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesFacebookSignInRepositoryFactory.create(
                                builder.dataModule, providesAuthApiServiceProvider, provideSharedPrefManagerProvider));
        this.providesGetAccountRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetAccountRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesTwitterSignInRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesTwitterSignInRepositoryFactory.create(
                                builder.dataModule, providesAuthApiServiceProvider, provideSharedPrefManagerProvider));
        this.providesRemoveAccountRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesRemoveAccountRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesEmailSignUpRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesEmailSignUpRepositoryFactory.create(
                                builder.dataModule, providesAuthApiServiceProvider));
        // The type is GetBeamRepository while the factory and field drop the Get prefix;
        // getBeamRepository returns this cached object.
        this.providesBeamRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesBeamRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        // Assigned just before its only consumer on the next statement; it has to stay above that
        // statement or the factory there would receive null.
        this.providesHttpApiServiceProvider =
                DoubleCheck.provider(DataModule_ProvidesHttpApiServiceFactory.create(builder.dataModule));
        // Receives two API services; DataApiService was assigned early in this method and
        // HttpApiService on the previous statement, so both inputs are already non-null here.
        this.providesGetBeamUrlForUploadingRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetBeamUrlForUploadingRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider, providesHttpApiServiceProvider));
        this.providesPublishBeamRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesPublishBeamRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesPanicButtonRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesPanicButtonRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesUpdateBeamRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesUpdateBeamRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesCreateBeamDeviceRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesCreateBeamDeviceRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        // Uses the provide rather than provides factory naming but is wired the same way, on the
        // shared DataApiService.
        this.provideGetUsersRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvideGetUsersRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesCreateBeamRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesCreateBeamRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesGetLikesRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetLikesRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesAddCommentRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesAddCommentRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesBeamOptionsRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesBeamOptionsRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        // DataRepository comes from the api package rather than a presentation package, yet it is
        // wired exactly like the presentation repositories around it.
        this.providesDataRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesDataRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesGetAllBeamersRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetAllBeamersRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesGetBeamCommentsRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetBeamCommentsRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesGetNotificationsRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetNotificationsRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesSlideShowRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesSlideShowRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesGetInterestsRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetInterestsRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesAppealsRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesAppealsRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesFollowingRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesFollowingRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesFollowersRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesFollowersRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesUpdateStreamRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesUpdateStreamRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesGetUserByIdRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetUserByIdRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesFollowUserRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesFollowUserRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesBlockUserRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesBlockUserRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        // The stream-side repositories for last account event, post and saved stream content share
        // the same DataApiService instance as the presentation repositories, so whichever is
        // requested first creates it and the rest reuse it.
        this.providesLastAccountEventRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesLastAccountEventRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesPostRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesPostRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesSaveStreamContentRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesSaveStreamContentRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesGetBeamLinkRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetBeamLinkRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesSetInfoMobileDeviceRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesSetInfoMobileDeviceRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesGetAdminNotificationsRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetAdminNotificationsRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesDismissNotificationsRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesDismissNotificationsRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesTutorialsRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesTutorialsRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesGetBlockUsersRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetBlockUsersRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesUnBlockUserRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesUnBlockUserRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.providesGetBeamFromHashRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvidesGetBeamFromHashRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        // The last two providers follow the same DataApiService pattern and nothing in this method
        // consumes them, so a new entry that relies only on earlier fields can be appended after
        // them without breaking the order.
        this.provideGetSettingRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvideGetSettingRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
        this.provideInstallationsRepositoryProvider =
                DoubleCheck.provider(
                        DataModule_ProvideInstallationsRepositoryFactory.create(
                                builder.dataModule, providesDataApiServiceProvider));
    }

    /**
     * Repeated calls return the same Context that was handed to the SharedPrefManager and
     * DataApiService factories.
     */
    @Override
    public Context getContext() {
        return provideContextProvider.get();
    }

    /**
     * Because this provider is cached too, every call yields the same Application object.
     */
    @Override
    public Application getApplication() {
        return provideApplicationProvider.get();
    }

    /**
     * Exposes the AuthRepository under the interface name getRepository; it is the same object
     * DataApiService was built with, so callers and DataApiService share a single instance.
     */
    @Override
    public AuthRepository getRepository() {
        return provideRepositoryProvider.get();
    }

    /**
     * Returns the SharedPrefManager that the AuthRepository and the Facebook and Twitter sign-in
     * repositories were built with.
     */
    @Override
    public SharedPrefManager getSharedPrefManager() {
        return provideSharedPrefManagerProvider.get();
    }

    /**
     * The first call may build the whole DataApiService chain; later calls, from any thread,
     * return the cached NewsFeedRepository, since DoubleCheck synchronizes the first creation.
     */
    @Override
    public NewsFeedRepository getNewsFeedRepository() {
        return providesNewsFeedRepositoryProvider.get();
    }

    @Override
    public SignInRepository getSignInRepository() {
        // Goes through AuthApiService only, so this call never creates DataApiService or the
        // AuthRepository.
        return providesSignInRepositoryProvider.get();
    }

    @Override
    public GetUrlForUploadingRepository getUrlForUploadingRepository() {
        return providesGetUrlForUploadingRepositoryProvider.get();
    }

    @Override
    public UploadImageRepository getUploadImageRepository() {
        return providesUploadImageRepositoryProvider.get();
    }

    @Override
    public UpdateProfileRepository getUpdateProfileRepository() {
        return providesUpdateProfileRepositoryProvider.get();
    }

    @Override
    public FacebookSignInRepository getFacebookSignInRepository() {
        // Only the repository object is specific to this getter; its AuthApiService and
        // SharedPrefManager are the cached instances shared with the other sign-in paths.
        return providesFacebookSignInRepositoryProvider.get();
    }

    @Override
    public GetAccountRepository getAccountRepository() {
        return providesGetAccountRepositoryProvider.get();
    }

    @Override
    public TwitterSignInRepository getTwitterSignInRepository() {
        return providesTwitterSignInRepositoryProvider.get();
    }

    @Override
    public RemoveAccountRepository getRemoveAccountRepositpry() {
        return providesRemoveAccountRepositoryProvider.get();
    }

    @Override
    public EmailSignUpRepository getEmailSignUpRepository() {
        return providesEmailSignUpRepositoryProvider.get();
    }

    @Override
    public GetBeamRepository getBeamRepository() {
        return providesBeamRepositoryProvider.get();
    }

    /**
     * The first call builds DataApiService and HttpApiService if no earlier request has already
     * done so.
     */
    @Override
    public GetBeamUrlForUploadingRepository getBeamUrlForUploadingRepository() {
        return providesGetBeamUrlForUploadingRepositoryProvider.get();
    }

    @Override
    public PublishBeamRepository getPublishBeamRepository() {
        return providesPublishBeamRepositoryProvider.get();
    }

    @Override
    public PanicButtonRepository getPanicButtonRepository() {
        return providesPanicButtonRepositoryProvider.get();
    }

    @Override
    public UpdateBeamRepository getUpdateBeamRepository() {
        return providesUpdateBeamRepositoryProvider.get();
    }

    @Override
    public CreateBeamDeviceRepository getCreateBeamDeviceRepository() {
        return providesCreateBeamDeviceRepositoryProvider.get();
    }

    @Override
    public GetUsersRepository getUsersRepository() {
        return provideGetUsersRepositoryProvider.get();
    }

    @Override
    public CreateBeamRepository getCreateBeamRepository() {
        return providesCreateBeamRepositoryProvider.get();
    }

    @Override
    public LikesRepository getLikesRepository() {
        return providesGetLikesRepositoryProvider.get();
    }

    @Override
    public AddCommentRepository getAddCommentRepository() {
        return providesAddCommentRepositoryProvider.get();
    }

    @Override
    public BeamOptionsRepository getBeamOptionsRepository() {
        return providesBeamOptionsRepositoryProvider.get();
    }

    @Override
    public DataRepository getDataRepository() {
        return providesDataRepositoryProvider.get();
    }

    @Override
    public GetAllBeamersRepository getAllBeamersRepository() {
        return providesGetAllBeamersRepositoryProvider.get();
    }

    @Override
    public GetBeamCommentsRepository getBeamCommentsRepository() {
        return providesGetBeamCommentsRepositoryProvider.get();
    }

    @Override
    public GetNotificationsRepository getNotificationsRepository() {
        return providesGetNotificationsRepositoryProvider.get();
    }

    @Override
    public SlideShowRepository getSlideShowRepository() {
        return providesSlideShowRepositoryProvider.get();
    }

    /**
     * Despite the provides prefix this is a plain getter required by ApplicationComponent and
     * returns the cached instance rather than a new one per call.
     */
    @Override
    public GetInterestsRepository providesGetInterestsRepository() {
        return providesGetInterestsRepositoryProvider.get();
    }

    @Override
    public AppealsPairRepository getAppealsRepository() {
        return providesAppealsRepositoryProvider.get();
    }

    @Override
    public GetFollowingRepository getFollowingRepository() {
        return providesFollowingRepositoryProvider.get();
    }

    @Override
    public GetFollowersRepository getFollowersRepository() {
        return providesFollowersRepositoryProvider.get();
    }

    @Override
    public UpdateStreamRepository getUpdateStreamRepository() {
        return providesUpdateStreamRepositoryProvider.get();
    }

    /**
     * Named as the interface declares it; returns the cached GetUserByIdRepository.
     */
    @Override
    public GetUserByIdRepository getUserByIdrepository() {
        return providesGetUserByIdRepositoryProvider.get();
    }

    @Override
    public FollowUserRepository getFollowUserRepository() {
        return providesFollowUserRepositoryProvider.get();
    }

    @Override
    public BlockUserRepository getBlockUserRepository() {
        return providesBlockUserRepositoryProvider.get();
    }

    @Override
    public LastAccountEventRepository getLastAccountEventRepository() {
        return providesLastAccountEventRepositoryProvider.get();
    }

    @Override
    public PostRepository getPostRepository() {
        return providesPostRepositoryProvider.get();
    }

    @Override
    public SaveStreamContentRepository getSaveStreamContentRepository() {
        return providesSaveStreamContentRepositoryProvider.get();
    }

    @Override
    public GetBeamLinkRepository getBeamLinkRepository() {
        return providesGetBeamLinkRepositoryProvider.get();
    }

    @Override
    public SetInfoMobileDeviceRepository getInfoMobileDeviceRepository() {
        return providesSetInfoMobileDeviceRepositoryProvider.get();
    }

    @Override
    public GetAdminNotificationsRepository getAdminNotificationsRepository() {
        return providesGetAdminNotificationsRepositoryProvider.get();
    }

    @Override
    public DismissNotificationRepository getDismissNotificationRepository() {
        return providesDismissNotificationsRepositoryProvider.get();
    }

    @Override
    public GetTutorialsRepository getTutorialsRepository() {
        return providesTutorialsRepositoryProvider.get();
    }

    @Override
    public GetBlockUsersRepository getBlockUsersRepository() {
        return providesGetBlockUsersRepositoryProvider.get();
    }

    @Override
    public UnBlockUserRepository getUnBlockUserRepository() {
        return providesUnBlockUserRepositoryProvider.get();
    }

    @Override
    public GetBeamFromHashRepository getBeamFromHashRepository() {
        return providesGetBeamFromHashRepositoryProvider.get();
    }

    @Override
    public GetSettingRepository getSettingRepository() {
        return provideGetSettingRepositoryProvider.get();
    }

    @Override
    public GetInstallationsRepository getInstallationsRepository() {
        // Like every getter here, returns the single cached instance for this component rather
        // than a new object.
        return provideInstallationsRepositoryProvider.get();
    }

    /**
     * Collects module instances before the component exists; ApplicationModule is mandatory,
     * DataModule is optional, and the ApiModule setter leaves the builder unchanged.
     */
    public static final class Builder {
        /**
         * Must be supplied through applicationModule(); build fails at once when it is still null.
         */
        private ApplicationModule applicationModule;

        /**
         * Stays null unless dataModule() is called, in which case build fills it with a default
         * DataModule.
         */
        private DataModule dataModule;

        /**
         * Private so a Builder is only obtained from DaggerApplicationComponent.builder().
         */
        private Builder() {
        }

        /**
         * Checks and completes the modules, then constructs the component. Example:
         * builder().build() without applicationModule throws IllegalStateException with a message
         * naming ApplicationModule, while builder().applicationModule(m).build() succeeds and
         * supplies a new DataModule().
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException(
                        ApplicationModule.class.getCanonicalName() + " must be set");
            }
            // The default is stored on the builder itself, so a second build on the same Builder
            // reuses this DataModule instance while still creating a separate set of cached
            // objects.
            if (dataModule == null) {
                this.dataModule = new DataModule();
            }
            // Passes the builder itself; the constructor reads both module fields directly, so
            // they must be settled before this call.
            return new DaggerApplicationComponent(this);
        }

        /**
         * Preconditions.checkNotNull throws a NullPointerException here for null, so a missing
         * module is caught at the call site rather than later in build; returns this for chaining.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
         */
        @Deprecated
        public Builder apiModule(ApiModule apiModule) {
            // The null check still applies, so passing null throws even though the module is never
            // stored.
            Preconditions.checkNotNull(apiModule);
            return this;
        }

        /**
         * Replaces the default otherwise created in build(); null is rejected here, so build's
         * defaulting path runs only when this setter was never called.
         */
        public Builder dataModule(DataModule dataModule) {
            this.dataModule = Preconditions.checkNotNull(dataModule);
            return this;
        }
    }
}

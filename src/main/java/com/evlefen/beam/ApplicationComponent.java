/*
 * Declares the application-wide Dagger graph built from ApplicationModule, ApiModule and
 * DataModule, and lists the objects callers can pull from it directly. Dagger matches each method
 * to a binding by its return type and qualifier alone, so method names play no part in resolution
 * and only matter to callers. BeamApplication builds one instance in onCreate and hands it out
 * through getComponent, and the @Singleton scope makes every singleton-scoped binding live once
 * per that instance. Every returned type must be bound in one of the three modules or be
 * constructible by injection, otherwise the graph fails to build.
 */
package com.evlefen.beam;

import android.app.Application;
import android.content.Context;

import com.evlefen.beam.api.data.source.DataRepository;
import com.evlefen.beam.api.data.source.internal.di.ApiModule;
import com.evlefen.beam.api.data.source.internal.di.DataModule;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.allBeamers.data.GetAllBeamersRepository;
import com.evlefen.beam.presentation.allComments.data.AddCommentRepository;
import com.evlefen.beam.presentation.allComments.data.GetBeamCommentsRepository;
import com.evlefen.beam.presentation.allLikes.data.LikesRepository;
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
import com.evlefen.beam.util.di.ApplicationContext;

import dagger.Component;

import javax.inject.Singleton;

/** Application-wide Dagger graph; DaggerApplicationComponent implements it. */
@Singleton
@Component(modules = {ApplicationModule.class, ApiModule.class, DataModule.class})
public interface ApplicationComponent {

    // The qualifier must match the one on ApplicationModule.provideContext; that binding returns
    // the Application itself, so this is the application context and never an activity.
    @ApplicationContext
    Context getContext();

    // Same object as getContext, typed as Application; both come from the instance passed to the
    // ApplicationModule constructor.
    Application getApplication();

    // AuthRepository is the type TokenInterceptor reads the bearer token from; whether both see
    // one instance depends on how its binding is scoped.
    AuthRepository getRepository();

    // SharedPrefManager is also reached statically through SharedPrefManager.getInstance, as
    // UserData does; this method is the graph's route to it.
    SharedPrefManager getSharedPrefManager();

    NewsFeedRepository getNewsFeedRepository();

    SignInRepository getSignInRepository();

    GetUrlForUploadingRepository getUrlForUploadingRepository();

    UploadImageRepository getUploadImageRepository();

    UpdateProfileRepository getUpdateProfileRepository();

    FacebookSignInRepository getFacebookSignInRepository();

    GetAccountRepository getAccountRepository();

    TwitterSignInRepository getTwitterSignInRepository();

    // Callers use this method name as it stands; renaming it changes only their calls, not which
    // binding Dagger returns.
    RemoveAccountRepository getRemoveAccountRepositpry();

    EmailSignUpRepository getEmailSignUpRepository();

    GetBeamRepository getBeamRepository();

    GetBeamUrlForUploadingRepository getBeamUrlForUploadingRepository();

    PublishBeamRepository getPublishBeamRepository();

    PanicButtonRepository getPanicButtonRepository();

    UpdateBeamRepository getUpdateBeamRepository();

    CreateBeamDeviceRepository getCreateBeamDeviceRepository();

    GetUsersRepository getUsersRepository();

    CreateBeamRepository getCreateBeamRepository();

    LikesRepository getLikesRepository();

    AddCommentRepository getAddCommentRepository();

    BeamOptionsRepository getBeamOptionsRepository();

    DataRepository getDataRepository();

    GetAllBeamersRepository getAllBeamersRepository();

    GetBeamCommentsRepository getBeamCommentsRepository();

    GetNotificationsRepository getNotificationsRepository();

    SlideShowRepository getSlideShowRepository();

    // Unlike its neighbours this method starts with provides, yet it is still a provision method:
    // Dagger looks only at the return type, so the prefix has no effect.
    GetInterestsRepository providesGetInterestsRepository();

    AppealsPairRepository getAppealsRepository();

    GetFollowingRepository getFollowingRepository();

    GetFollowersRepository getFollowersRepository();

    UpdateStreamRepository getUpdateStreamRepository();

    // Two methods returning the same type would return the same binding; each repository type
    // appears here once, so any method name works.
    GetUserByIdRepository getUserByIdrepository();

    FollowUserRepository getFollowUserRepository();

    BlockUserRepository getBlockUserRepository();

    LastAccountEventRepository getLastAccountEventRepository();

    PostRepository getPostRepository();

    SaveStreamContentRepository getSaveStreamContentRepository();

    GetBeamLinkRepository getBeamLinkRepository();

    SetInfoMobileDeviceRepository getInfoMobileDeviceRepository();

    GetAdminNotificationsRepository getAdminNotificationsRepository();

    DismissNotificationRepository getDismissNotificationRepository();

    GetTutorialsRepository getTutorialsRepository();

    GetBlockUsersRepository getBlockUsersRepository();

    UnBlockUserRepository getUnBlockUserRepository();

    GetBeamFromHashRepository getBeamFromHashRepository();

    GetSettingRepository getSettingRepository();

    // A new repository is exposed by adding a method with its type here; Dagger fills it from
    // whichever module or injectable constructor binds that type, and the build fails if none
    // does.
    GetInstallationsRepository getInstallationsRepository();
}

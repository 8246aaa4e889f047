/*
 * Builds ProfilePresenter instances for Dagger. It keeps one Provider per constructor argument,
 * and on each get it asks every provider for a value and passes them in the constructor's order.
 * create wraps providers in a new factory, while newProfilePresenter skips providers and calls the
 * constructor with ready values. Because the presenter constructor starts a profile fetch when its
 * view is non-null, each get or newProfilePresenter call can start one request.
 */
package com.evlefen.beam.presentation.profile.presentation.presenter;

import com.evlefen.beam.api.data.source.DataRepository;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowersRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowingRepository;
import com.evlefen.beam.presentation.profile.presentation.ProfileContract;
import com.evlefen.beam.presentation.slideShow.data.SlideShowRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
    /**
     * Providers are stored, not resolved, so values are looked up anew on every get(). Whether
     * those values are shared depends on the providers' bindings.
     */
    private final Provider<ProfileContract.View> viewProvider;

    private final Provider<AuthRepository> authRepositoryProvider;

    private final Provider<DataRepository> dataRepositoryProvider;

    private final Provider<GetBeamRepository> getBeamRepositoryProvider;

    private final Provider<GetFollowersRepository> getFollowersRepositoryProvider;

    private final Provider<GetFollowingRepository> getFollowingRepositoryProvider;

    private final Provider<SlideShowRepository> slideShowRepositoryProvider;

    public ProfilePresenter_Factory(Provider<ProfileContract.View> viewProvider,
                                    Provider<AuthRepository> authRepositoryProvider,
                                    Provider<DataRepository> dataRepositoryProvider,
                                    Provider<GetBeamRepository> getBeamRepositoryProvider,
                                    Provider<GetFollowersRepository> getFollowersRepositoryProvider,
                                    Provider<GetFollowingRepository> getFollowingRepositoryProvider,
                                    Provider<SlideShowRepository> slideShowRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.authRepositoryProvider = authRepositoryProvider;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.getBeamRepositoryProvider = getBeamRepositoryProvider;
        this.getFollowersRepositoryProvider = getFollowersRepositoryProvider;
        this.getFollowingRepositoryProvider = getFollowingRepositoryProvider;
        this.slideShowRepositoryProvider = slideShowRepositoryProvider;
    }

    @Override
    public ProfilePresenter get() {
        // Arguments follow the constructor's parameter order. A new constructor parameter needs a
        // matching provider field, constructor argument, create parameter and newProfilePresenter
        // parameter.
        return new ProfilePresenter(
                viewProvider.get(),
                authRepositoryProvider.get(),
                dataRepositoryProvider.get(),
                getBeamRepositoryProvider.get(),
                getFollowersRepositoryProvider.get(),
                getFollowingRepositoryProvider.get(),
                slideShowRepositoryProvider.get());
    }

    /**
     * Static entry point that returns the factory typed as Factory<ProfilePresenter>; it does
     * nothing beyond the public constructor.
     */
    public static Factory<ProfilePresenter> create(Provider<ProfileContract.View> viewProvider,
                                                   Provider<AuthRepository> authRepositoryProvider,
                                                   Provider<DataRepository> dataRepositoryProvider,
                                                   Provider<GetBeamRepository> getBeamRepositoryProvider,
                                                   Provider<GetFollowersRepository> getFollowersRepositoryProvider,
                                                   Provider<GetFollowingRepository> getFollowingRepositoryProvider,
                                                   Provider<SlideShowRepository> slideShowRepositoryProvider) {
        return new ProfilePresenter_Factory(viewProvider, authRepositoryProvider, dataRepositoryProvider, getBeamRepositoryProvider, getFollowersRepositoryProvider, getFollowingRepositoryProvider, slideShowRepositoryProvider);
    }

    /**
     * Builds a presenter from ready values, the same way get() does after resolving its providers.
     * It can reach the package-private constructor because it sits in the same package.
     */
    public static ProfilePresenter newProfilePresenter(ProfileContract.View view,
                                                       AuthRepository authRepository,
                                                       DataRepository dataRepository,
                                                       GetBeamRepository getBeamRepository,
                                                       GetFollowersRepository getFollowersRepository,
                                                       GetFollowingRepository getFollowingRepository,
                                                       SlideShowRepository slideShowRepository) {
        return new ProfilePresenter(view, authRepository, dataRepository, getBeamRepository, getFollowersRepository, getFollowingRepository, slideShowRepository);
    }
}

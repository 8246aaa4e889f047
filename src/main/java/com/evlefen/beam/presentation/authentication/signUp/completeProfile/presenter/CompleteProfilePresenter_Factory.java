/*
 * Dagger Factory that builds a new CompleteProfilePresenter on every get() from three providers.
 * The constructor only stores the providers and calls none of them. Each get() calls each provider
 * once, in constructor-argument order, so whether the view, repository and preference manager are
 * shared between presenters depends on how those providers are scoped. create is a static
 * shorthand for the constructor.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.CompleteProfileContract;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompleteProfilePresenter_Factory
        implements Factory<CompleteProfilePresenter> {
    private final Provider<CompleteProfileContract.View> viewProvider;
    private final Provider<UpdateProfileRepository> updateProfileRepositoryProvider;
    private final Provider<SharedPrefManager> sharedPrefManagerProvider;

    public CompleteProfilePresenter_Factory(
            Provider<CompleteProfileContract.View> viewProvider,
            Provider<UpdateProfileRepository> updateProfileRepositoryProvider,
            Provider<SharedPrefManager> sharedPrefManagerProvider) {
        this.viewProvider = viewProvider;
        this.updateProfileRepositoryProvider = updateProfileRepositoryProvider;
        this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    }

    @Override
    public CompleteProfilePresenter get() {
        // No caching here: two get() calls give two presenters, each holding whatever its
        // providers returned at that moment.
        return new CompleteProfilePresenter(
                viewProvider.get(),
                updateProfileRepositoryProvider.get(),
                sharedPrefManagerProvider.get());
    }

    public static Factory<CompleteProfilePresenter> create(
            Provider<CompleteProfileContract.View> viewProvider,
            Provider<UpdateProfileRepository> updateProfileRepositoryProvider,
            Provider<SharedPrefManager> sharedPrefManagerProvider) {
        return new CompleteProfilePresenter_Factory(
                viewProvider,
                updateProfileRepositoryProvider,
                sharedPrefManagerProvider);
    }
}

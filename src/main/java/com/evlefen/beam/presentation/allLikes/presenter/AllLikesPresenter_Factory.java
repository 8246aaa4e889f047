/*
 * Dagger factory that creates a new AllLikesPresenter on each get call. It takes the view and the
 * repository from their providers at that time.
 */
package com.evlefen.beam.presentation.allLikes.presenter;

import com.evlefen.beam.presentation.allLikes.AllLikesContract;
import com.evlefen.beam.presentation.allLikes.data.LikesRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllLikesPresenter_Factory implements Factory<AllLikesPresenter> {
    private final Provider<AllLikesContract.View> viewProvider;
    private final Provider<LikesRepository> likesRepositoryProvider;

    public AllLikesPresenter_Factory(Provider<AllLikesContract.View> viewProvider, Provider<LikesRepository> likesRepositoryProvider) {
        this.viewProvider = viewProvider;
        this.likesRepositoryProvider = likesRepositoryProvider;
    }

    @Override
    public AllLikesPresenter get() {
        // Both providers are asked again on each call, so whether presenters share a repository
        // depends on how those providers are scoped.
        return new AllLikesPresenter(viewProvider.get(), likesRepositoryProvider.get());
    }

    /**
     * Static entry point that wraps the two providers; it does the same as calling the
     * constructor.
     */
    public static Factory<AllLikesPresenter> create(Provider<AllLikesContract.View> viewProvider, Provider<LikesRepository> likesRepositoryProvider) {
        return new AllLikesPresenter_Factory(viewProvider, likesRepositoryProvider);
    }
}

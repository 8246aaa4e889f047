/*
 * Dagger members injector that assigns BeamDetailsView's presenter field from a Provider.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import com.evlefen.beam.presentation.beamDetails.BeamDetailsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeamDetailsView_MembersInjector implements MembersInjector<BeamDetailsView> {
    private final Provider<BeamDetailsContract.Presenter> presenterProvider;

    public BeamDetailsView_MembersInjector(Provider<BeamDetailsContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BeamDetailsView instance) {
        // Only injectMembers rejects a null instance; the static injectPresenter dereferences it
        // directly.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() again on every injection; whether the same presenter comes back depends on
        // the provider's scope.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<BeamDetailsView> create(Provider<BeamDetailsContract.Presenter> presenterProvider) {
        return new BeamDetailsView_MembersInjector(presenterProvider);
    }

    public static void injectPresenter(BeamDetailsView instance, Provider<BeamDetailsContract.Presenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}

/*
 * Dagger MembersInjector that sets the fragment's presenter field from a provider. injectMembers
 * rejects a null fragment with a NullPointerException before touching the provider. The static
 * injectPresenter assigns directly without that check. Both fetch from the provider on every call,
 * so injecting twice may replace the presenter.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile.view;

import com.evlefen.beam.presentation.authentication.signUp.completeProfile.CompleteProfileContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompleteProfileFragment_MembersInjector
        implements MembersInjector<CompleteProfileFragment> {
    private final Provider<CompleteProfileContract.Presenter> presenterProvider;

    public CompleteProfileFragment_MembersInjector(
            Provider<CompleteProfileContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CompleteProfileFragment> create(
            Provider<CompleteProfileContract.Presenter> presenterProvider) {
        return new CompleteProfileFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CompleteProfileFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The field is package-private so this class, in the same package, can assign it
            // directly.
            instance.presenter = presenterProvider.get();
        }
    }

    public static void injectPresenter(
            CompleteProfileFragment instance,
            Provider<CompleteProfileContract.Presenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}

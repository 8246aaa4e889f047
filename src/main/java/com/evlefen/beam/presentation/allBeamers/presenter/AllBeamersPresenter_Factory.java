/*
 * Builds an AllBeamersPresenter for Dagger. get() asks each of the two providers for its current
 * instance and passes both to the presenter's constructor, so every call constructs a new
 * presenter. create only wraps the providers and builds nothing until get() is called.
 */
package com.evlefen.beam.presentation.allBeamers.presenter;

import com.evlefen.beam.presentation.allBeamers.AllBeamersContract;
import com.evlefen.beam.presentation.allBeamers.data.GetAllBeamersRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllBeamersPresenter_Factory implements Factory<AllBeamersPresenter> {
  private final Provider<GetAllBeamersRepository> getAllBeamersRepositoryProvider;

  private final Provider<AllBeamersContract.View> viewProvider;

  public AllBeamersPresenter_Factory(
      Provider<GetAllBeamersRepository> getAllBeamersRepositoryProvider,
      Provider<AllBeamersContract.View> viewProvider) {
    this.getAllBeamersRepositoryProvider = getAllBeamersRepositoryProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AllBeamersPresenter get() {
    // Argument order matches the presenter constructor: repository first, then view.
    return new AllBeamersPresenter(getAllBeamersRepositoryProvider.get(), viewProvider.get());
  }

  public static Factory<AllBeamersPresenter> create(
      Provider<GetAllBeamersRepository> getAllBeamersRepositoryProvider,
      Provider<AllBeamersContract.View> viewProvider) {
    return new AllBeamersPresenter_Factory(getAllBeamersRepositoryProvider, viewProvider);
  }
}

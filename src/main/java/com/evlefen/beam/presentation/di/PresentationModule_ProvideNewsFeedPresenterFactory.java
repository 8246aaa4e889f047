/*
 * A Dagger factory for NewsFeedContract.Presenter. get() takes a NewsFeedPresenter from its
 * provider, passes it to PresentationModule.provideNewsFeedPresenter and rejects a null result.
 * create() builds an instance, and the static proxy calls the module method with a given
 * presenter.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.feed.NewsFeedContract;
import com.evlefen.beam.presentation.feed.presenter.NewsFeedPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PresentationModule_ProvideNewsFeedPresenterFactory implements Factory<NewsFeedContract.Presenter> {
  private final PresentationModule module;

  /**
   * Asked on each get(), so whether repeated calls share one presenter depends on that provider.
   */
  private final Provider<NewsFeedPresenter> presenterProvider;

  public PresentationModule_ProvideNewsFeedPresenterFactory(
      PresentationModule module, Provider<NewsFeedPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public NewsFeedContract.Presenter get() {
    // Dagger's checkNotNull throws a NullPointerException with this message if the module method
    // returns null.
    return Preconditions.checkNotNull(
        module.provideNewsFeedPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NewsFeedContract.Presenter> create(
      PresentationModule module, Provider<NewsFeedPresenter> presenterProvider) {
    return new PresentationModule_ProvideNewsFeedPresenterFactory(module, presenterProvider);
  }

  /** Proxies {@link PresentationModule#provideNewsFeedPresenter(NewsFeedPresenter)}. */
  public static NewsFeedContract.Presenter proxyProvideNewsFeedPresenter(
      PresentationModule instance, NewsFeedPresenter presenter) {
    // Calls the module directly, without the null check that get() applies.
    return instance.provideNewsFeedPresenter(presenter);
  }
}

/*
 * Serves SearchContract.View to Dagger by forwarding each get to ViewModule.providesSearchView.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.search.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesSearchViewFactory implements Factory<SearchContract.View> {
  // The only state, set in the constructor.
  private final ViewModule module;

  public ViewModule_ProvidesSearchViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public SearchContract.View get() {
    // Each get asks the module again, so any single shared view must come from the module. A null
    // result throws NullPointerException with this text.
    return Preconditions.checkNotNull(
        module.providesSearchView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesSearchViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesSearchView()}. */
  public static SearchContract.View proxyProvidesSearchView(ViewModule instance) {
    return instance.providesSearchView();
  }
}

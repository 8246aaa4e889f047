/*
 * Serves SelectInterestsContract.View by forwarding to ViewModule.providesCategoriesView, so the
 * binding is keyed by the contract type, not by the method name.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.SelectInterestsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesCategoriesViewFactory implements Factory<SelectInterestsContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesCategoriesViewFactory(ViewModule module) {
    this.module = module;
  }

  // Delegates to providesCategoriesView on every call. A null result throws NullPointerException,
  // and a view lacking SelectInterestsContract.View throws ClassCastException in the module.
  @Override
  public SelectInterestsContract.View get() {
    return Preconditions.checkNotNull(
        module.providesCategoriesView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectInterestsContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesCategoriesViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesCategoriesView()}. */
  public static SelectInterestsContract.View proxyProvidesCategoriesView(ViewModule instance) {
    // Bypasses the null check in get and hands back the module's result as it is.
    return instance.providesCategoriesView();
  }
}

/*
 * Bridges ViewModule.providesUsersTabView to Dagger's Factory interface, yielding a
 * UsersTabContract.View per request.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.search.view.usersTab.UsersTabContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesUsersTabViewFactory implements Factory<UsersTabContract.View> {
  // Set once in the constructor; every get delegates to it.
  private final ViewModule module;

  public ViewModule_ProvidesUsersTabViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public UsersTabContract.View get() {
    // The module is called each time, so view reuse is its decision. A null result is refused with
    // NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.providesUsersTabView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UsersTabContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesUsersTabViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesUsersTabView()}. */
  public static UsersTabContract.View proxyProvidesUsersTabView(ViewModule instance) {
    return instance.providesUsersTabView();
  }
}

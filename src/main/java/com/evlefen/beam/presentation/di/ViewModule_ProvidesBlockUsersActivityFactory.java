/*
 * Supplies BlockUsersContract.View by forwarding to ViewModule.providesBlockUsersActivity, holding
 * the module passed at construction.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.block.users.BlockUsersContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesBlockUsersActivityFactory implements Factory<BlockUsersContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesBlockUsersActivityFactory(ViewModule module) {
    this.module = module;
  }

  // The view is fetched from the module on each call rather than cached. Null is refused with
  // NullPointerException and the message below.
  @Override
  public BlockUsersContract.View get() {
    return Preconditions.checkNotNull(
        module.providesBlockUsersActivity(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BlockUsersContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesBlockUsersActivityFactory(module);
  }

  /** Proxies {@link ViewModule#providesBlockUsersActivity()}. */
  public static BlockUsersContract.View proxyProvidesBlockUsersActivity(ViewModule instance) {
    // Returns exactly what the module gives, null included, because no check is applied here.
    return instance.providesBlockUsersActivity();
  }
}

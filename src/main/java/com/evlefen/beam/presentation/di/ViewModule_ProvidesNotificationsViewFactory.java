/*
 * Adapts ViewModule.providesNotificationsView to Dagger's Factory, so a component can hand out a
 * NotificationsContract.View through get, create or the static proxy.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.notifications.NotificationsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesNotificationsViewFactory implements Factory<NotificationsContract.View> {
  // Held for the factory's lifetime; all calls go to this one module.
  private final ViewModule module;

  public ViewModule_ProvidesNotificationsViewFactory(ViewModule module) {
    this.module = module;
  }

  @Override
  public NotificationsContract.View get() {
    // Asks the module afresh on each get. A null result ends with NullPointerException and the
    // quoted message.
    return Preconditions.checkNotNull(
        module.providesNotificationsView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationsContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesNotificationsViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesNotificationsView()}. */
  public static NotificationsContract.View proxyProvidesNotificationsView(ViewModule instance) {
    return instance.providesNotificationsView();
  }
}

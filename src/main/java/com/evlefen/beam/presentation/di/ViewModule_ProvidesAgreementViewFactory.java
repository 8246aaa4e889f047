/*
 * Adapts ViewModule.providesAgreementView to Dagger's Factory interface, so each get call yields
 * the module's view cast to AgreementContract.View.
 */
package com.evlefen.beam.presentation.di;

import com.evlefen.beam.presentation.authentication.agreement.AgreementContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class ViewModule_ProvidesAgreementViewFactory implements Factory<AgreementContract.View> {
  private final ViewModule module;

  public ViewModule_ProvidesAgreementViewFactory(ViewModule module) {
    this.module = module;
  }

  // A null from the module, for example when the module was built around a null view, fails here
  // with NullPointerException instead of reaching the injected object.
  @Override
  public AgreementContract.View get() {
    return Preconditions.checkNotNull(
        module.providesAgreementView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  // Returns a new factory bound to the given module; create itself caches nothing.
  public static Factory<AgreementContract.View> create(ViewModule module) {
    return new ViewModule_ProvidesAgreementViewFactory(module);
  }

  /** Proxies {@link ViewModule#providesAgreementView()}. */
  public static AgreementContract.View proxyProvidesAgreementView(ViewModule instance) {
    return instance.providesAgreementView();
  }
}

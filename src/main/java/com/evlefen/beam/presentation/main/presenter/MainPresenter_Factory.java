/*
 * Dagger factory that builds a MainPresenter from eight providers, one per constructor dependency.
 * It holds only the providers, not the objects they supply, so each get() asks every provider
 * again and creates a new presenter. A fresh presenter therefore takes whatever view and
 * repositories the providers hand out at that moment; whether those are shared or new depends on
 * the providers themselves.
 */
package com.evlefen.beam.presentation.main.presenter;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.main.MainContract;
import com.evlefen.beam.presentation.main.data.SetInfoMobileDeviceRepository;
import com.evlefen.beam.presentation.main.installations.GetInstallationsRepository;
import com.evlefen.beam.presentation.main.setting.GetSettingRepository;
import com.evlefen.beam.presentation.panicButton.data.PanicButtonRepository;
import com.evlefen.beam.presentation.settings.pairDevice.data.CreateBeamDeviceRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  /**
   * Supplies the view the presenter starts with; read only inside get().
   */
  private final Provider<MainContract.View> viewProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PanicButtonRepository> panicButtonRepositoryProvider;

  private final Provider<SetInfoMobileDeviceRepository> setInfoMobileDeviceRepositoryProvider;

  private final Provider<SharedPrefManager> sharedPrefManagerProvider;

  private final Provider<CreateBeamDeviceRepository> createBeamDeviceRepositoryProvider;

  private final Provider<GetSettingRepository> getSettingRepositoryProvider;

  private final Provider<GetInstallationsRepository> getInstallationsRepositoryProvider;

  /**
   * Stores the providers without calling them, so building the factory creates no dependencies.
   */
  public MainPresenter_Factory(
      Provider<MainContract.View> viewProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PanicButtonRepository> panicButtonRepositoryProvider,
      Provider<SetInfoMobileDeviceRepository> setInfoMobileDeviceRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CreateBeamDeviceRepository> createBeamDeviceRepositoryProvider,
      Provider<GetSettingRepository> getSettingRepositoryProvider,
      Provider<GetInstallationsRepository> getInstallationsRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.panicButtonRepositoryProvider = panicButtonRepositoryProvider;
    this.setInfoMobileDeviceRepositoryProvider = setInfoMobileDeviceRepositoryProvider;
    this.sharedPrefManagerProvider = sharedPrefManagerProvider;
    this.createBeamDeviceRepositoryProvider = createBeamDeviceRepositoryProvider;
    this.getSettingRepositoryProvider = getSettingRepositoryProvider;
    this.getInstallationsRepositoryProvider = getInstallationsRepositoryProvider;
  }

  @Override
  public MainPresenter get() {
    // Arguments follow the presenter constructor's parameter order, and each provider is called
    // exactly once per presenter built.
    return new MainPresenter(
        viewProvider.get(),
        authRepositoryProvider.get(),
        panicButtonRepositoryProvider.get(),
        setInfoMobileDeviceRepositoryProvider.get(),
        sharedPrefManagerProvider.get(),
        createBeamDeviceRepositoryProvider.get(),
        getSettingRepositoryProvider.get(),
        getInstallationsRepositoryProvider.get());
  }

  /**
   * Static builder that does the same as the constructor, taking the same eight providers in the
   * same order.
   */
  public static Factory<MainPresenter> create(
      Provider<MainContract.View> viewProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PanicButtonRepository> panicButtonRepositoryProvider,
      Provider<SetInfoMobileDeviceRepository> setInfoMobileDeviceRepositoryProvider,
      Provider<SharedPrefManager> sharedPrefManagerProvider,
      Provider<CreateBeamDeviceRepository> createBeamDeviceRepositoryProvider,
      Provider<GetSettingRepository> getSettingRepositoryProvider,
      Provider<GetInstallationsRepository> getInstallationsRepositoryProvider) {
    return new MainPresenter_Factory(
        viewProvider,
        authRepositoryProvider,
        panicButtonRepositoryProvider,
        setInfoMobileDeviceRepositoryProvider,
        sharedPrefManagerProvider,
        createBeamDeviceRepositoryProvider,
        getSettingRepositoryProvider,
        getInstallationsRepositoryProvider);
  }
}

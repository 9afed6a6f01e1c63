package com.wellaro.auth.managedmode;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.RestrictionsManager;
import com.wellaro.auth.manager.UserInfoProvider;
import com.wellaro.auth.manager.oauth.call.OAuthLogoutCall;
import com.wellaro.auth.utils.Base64Encoder;
import com.wellaro.infra.coroutines.NonObservingScope;
import com.wellaro.infra.managedmode.ManagedModeTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ManagedModeRepository_Factory implements Factory<ManagedModeRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<NonObservingScope> nonObservingScopeProvider;

  private final Provider<UserInfoProvider> userInfoProviderProvider;

  private final Provider<ManagedModeStore> managedModeStoreProvider;

  private final Provider<RestrictionsManager> restrictionManagerProvider;

  private final Provider<DevicePolicyManager> devicePolicyManagerProvider;

  private final Provider<Base64Encoder> base64EncoderProvider;

  private final Provider<OAuthLogoutCall> logoutCallProvider;

  private final Provider<ManagedModeTracker> managedModeTrackerProvider;

  public ManagedModeRepository_Factory(Provider<Context> contextProvider, Provider<NonObservingScope> nonObservingScopeProvider, Provider<UserInfoProvider> userInfoProviderProvider, Provider<ManagedModeStore> managedModeStoreProvider, Provider<RestrictionsManager> restrictionManagerProvider, Provider<DevicePolicyManager> devicePolicyManagerProvider, Provider<Base64Encoder> base64EncoderProvider, Provider<OAuthLogoutCall> logoutCallProvider, Provider<ManagedModeTracker> managedModeTrackerProvider) {
    this.contextProvider = contextProvider;
    this.nonObservingScopeProvider = nonObservingScopeProvider;
    this.userInfoProviderProvider = userInfoProviderProvider;
    this.managedModeStoreProvider = managedModeStoreProvider;
    this.restrictionManagerProvider = restrictionManagerProvider;
    this.devicePolicyManagerProvider = devicePolicyManagerProvider;
    this.base64EncoderProvider = base64EncoderProvider;
    this.logoutCallProvider = logoutCallProvider;
    this.managedModeTrackerProvider = managedModeTrackerProvider;
  }

  @Override
  public ManagedModeRepository get() {
    return newInstance(contextProvider.get(), nonObservingScopeProvider.get(), userInfoProviderProvider.get(), managedModeStoreProvider.get(), restrictionManagerProvider.get(), devicePolicyManagerProvider.get(), base64EncoderProvider.get(), logoutCallProvider, managedModeTrackerProvider.get());
  }

  public static ManagedModeRepository_Factory create(Provider<Context> contextProvider, Provider<NonObservingScope> nonObservingScopeProvider, Provider<UserInfoProvider> userInfoProviderProvider, Provider<ManagedModeStore> managedModeStoreProvider, Provider<RestrictionsManager> restrictionManagerProvider, Provider<DevicePolicyManager> devicePolicyManagerProvider, Provider<Base64Encoder> base64EncoderProvider, Provider<OAuthLogoutCall> logoutCallProvider, Provider<ManagedModeTracker> managedModeTrackerProvider) {
    return new ManagedModeRepository_Factory(contextProvider, nonObservingScopeProvider, userInfoProviderProvider, managedModeStoreProvider, restrictionManagerProvider, devicePolicyManagerProvider, base64EncoderProvider, logoutCallProvider, managedModeTrackerProvider);
  }

  public static ManagedModeRepository newInstance(Context context, NonObservingScope nonObservingScope, UserInfoProvider userInfoProvider, ManagedModeStore managedModeStore, RestrictionsManager restrictionManager, DevicePolicyManager devicePolicyManager, Base64Encoder base64Encoder, Provider<OAuthLogoutCall> logoutCall, ManagedModeTracker managedModeTracker) {
    return new ManagedModeRepository(context, nonObservingScope, userInfoProvider, managedModeStore, restrictionManager, devicePolicyManager, base64Encoder, logoutCall, managedModeTracker);
  }
}

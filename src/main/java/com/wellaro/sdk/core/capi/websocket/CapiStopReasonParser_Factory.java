/*
 * Builds CapiStopReasonParser objects from a CapiOverloadManager supplied by a Provider. get()
 * asks that provider for a manager on each call and hands it to newInstance. Whether successive
 * parsers share one manager depends only on what the provider returns.
 */
package com.wellaro.sdk.core.capi.websocket;

import com.wellaro.sdk.core.capi.utils.CapiOverloadManager;

import javax.inject.Provider;

public final class CapiStopReasonParser_Factory implements Provider {
  private final Provider<CapiOverloadManager> capiOverloadManagerProvider;

  public CapiStopReasonParser_Factory(Provider<CapiOverloadManager> capiOverloadManagerProvider) {
    this.capiOverloadManagerProvider = capiOverloadManagerProvider;
  }

  @Override
  public CapiStopReasonParser get() {
    return newInstance(capiOverloadManagerProvider.get());
  }

  public static CapiStopReasonParser_Factory create(
      Provider<CapiOverloadManager> capiOverloadManagerProvider) {
    return new CapiStopReasonParser_Factory(capiOverloadManagerProvider);
  }

  public static CapiStopReasonParser newInstance(CapiOverloadManager capiOverloadManager) {
    return new CapiStopReasonParser(capiOverloadManager);
  }
}

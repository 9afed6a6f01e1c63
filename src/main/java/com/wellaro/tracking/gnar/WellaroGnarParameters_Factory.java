/*
 * Produces WellaroGnarParameters from an Android Context plus a ContainerIdProvider, a
 * UserIdProvider and a ClientDataProvider. The constructor stores the four providers, and they are
 * read only when get runs. get casts their values to those types and passes them through
 * newInstance to the WellaroGnarParameters constructor in the same order.
 */
package com.wellaro.tracking.gnar;

import android.content.Context;

import com.wellaro.infra.ContainerIdProvider;
import com.wellaro.infra.UserIdProvider;
import com.wellaro.infra.unified.ClientDataProvider;

import javax.inject.Provider;

public final class WellaroGnarParameters_Factory implements Provider {
  /**
   * Yields the Context given to the parameters object; it is fetched on each get call and not
   * cached here.
   */
  private final Provider contextProvider;

  private final Provider containerIdProvider;

  private final Provider userIdProvider;

  private final Provider clientDataProvider;

  public WellaroGnarParameters_Factory(Provider contextProvider,
      Provider containerIdProvider,
      Provider userIdProvider, Provider clientDataProvider) {
    this.contextProvider = contextProvider;
    this.containerIdProvider = containerIdProvider;
    this.userIdProvider = userIdProvider;
    this.clientDataProvider = clientDataProvider;
  }

  @Override
  public WellaroGnarParameters get() {
    return newInstance((Context) contextProvider.get(), (ContainerIdProvider) containerIdProvider.get(), (UserIdProvider) userIdProvider.get(), (ClientDataProvider) clientDataProvider.get());
  }

  public static WellaroGnarParameters_Factory create(Provider contextProvider,
      Provider containerIdProvider,
      Provider userIdProvider, Provider clientDataProvider) {
    return new WellaroGnarParameters_Factory(contextProvider, containerIdProvider, userIdProvider, clientDataProvider);
  }

  public static WellaroGnarParameters newInstance(Context context,
      ContainerIdProvider containerIdProvider, UserIdProvider userIdProvider,
      ClientDataProvider clientDataProvider) {
    return new WellaroGnarParameters(context, containerIdProvider, userIdProvider, clientDataProvider);
  }
}

/*
 * Creates a Toaster from an Android Context and a DispatcherProvider, each obtained from its own
 * provider when get() runs. The static newInstance() builds the same object from values already in
 * hand.
 */
package com.wellaro.infra.utils;

import android.content.Context;

import com.wellaro.infra.coroutines.DispatcherProvider;

import javax.inject.Provider;

public final class Toaster_Factory implements Provider {
  private final Provider contextProvider;

  private final Provider dispatchersProvider;

  public Toaster_Factory(Provider contextProvider,
      Provider dispatchersProvider) {
    this.contextProvider = contextProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public Toaster get() {
    // The Context provider is read first and then the dispatchers, and a new Toaster comes back on
    // every call.
    return newInstance((Context) contextProvider.get(),
        (DispatcherProvider) dispatchersProvider.get());
  }

  public static Toaster_Factory create(Provider contextProvider,
      Provider dispatchersProvider) {
    return new Toaster_Factory(contextProvider, dispatchersProvider);
  }

  public static Toaster newInstance(Context context, DispatcherProvider dispatchers) {
    return new Toaster(context, dispatchers);
  }
}

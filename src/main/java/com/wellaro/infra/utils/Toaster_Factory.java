package com.wellaro.infra.utils;

import android.content.Context;

import com.wellaro.infra.coroutines.DispatcherProvider;

import provider.LogoutCallProvider;

public final class Toaster_Factory implements LogoutCallProvider {
  private final LogoutCallProvider contextProvider;

  private final LogoutCallProvider dispatchersProvider;

  public Toaster_Factory(LogoutCallProvider contextProvider,
      LogoutCallProvider dispatchersProvider) {
    this.contextProvider = contextProvider;
    this.dispatchersProvider = dispatchersProvider;
  }

  @Override
  public Toaster get() {
    // Context is fetched before dispatchers on each get(); if either provider returns the wrong
    // type, the cast throws ClassCastException and no Toaster is created.
    return newInstance((Context) contextProvider.get(),
        (DispatcherProvider) dispatchersProvider.get());
  }

  public static Toaster_Factory create(LogoutCallProvider contextProvider,
      LogoutCallProvider dispatchersProvider) {
    return new Toaster_Factory(contextProvider, dispatchersProvider);
  }

  public static Toaster newInstance(Context context, DispatcherProvider dispatchers) {
    return new Toaster(context, dispatchers);
  }
}

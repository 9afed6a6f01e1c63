/*
 * Provides the session id string from SessionModule; get() delegates to the static
 * provideSessionID, which rejects a null id.
 */
package com.wellaro.infra.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionIDFactory implements Provider {
  private final SessionModule module;

  public SessionModule_ProvideSessionIDFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // The module is asked on each call, so whether the id stays the same across calls is up to
    // SessionModule.
    return provideSessionID(module);
  }

  public static SessionModule_ProvideSessionIDFactory create(SessionModule module) {
    return new SessionModule_ProvideSessionIDFactory(module);
  }

  public static String provideSessionID(SessionModule instance) {
    String sessionId = instance.provideSessionID();
    Preconditions.checkNotNullFromProvides(sessionId);
    return sessionId;
  }
}

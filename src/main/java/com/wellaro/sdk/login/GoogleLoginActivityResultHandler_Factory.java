/*
 * Creates a GoogleLoginActivityResultHandler from a Context resolved when get() runs. newInstance
 * performs the same construction for callers that already have a Context.
 */
package com.wellaro.sdk.login;

import android.content.Context;

import javax.inject.Provider;

public final class GoogleLoginActivityResultHandler_Factory implements Provider<GoogleLoginActivityResultHandler> {
  private final Provider<Context> contextProvider;

  public GoogleLoginActivityResultHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GoogleLoginActivityResultHandler get() {
    // Nothing is cached: each get() builds a new handler and asks the context provider again.
    return newInstance(contextProvider.get());
  }

  public static GoogleLoginActivityResultHandler_Factory create(Provider<Context> contextProvider) {
    return new GoogleLoginActivityResultHandler_Factory(contextProvider);
  }

  public static GoogleLoginActivityResultHandler newInstance(Context context) {
    return new GoogleLoginActivityResultHandler(context);
  }
}

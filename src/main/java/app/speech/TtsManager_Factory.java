package app.speech;

import android.content.Context;

import javax.inject.Provider;

public final class TtsManager_Factory implements Provider<TtsManager> {
  private final Provider<Context> contextProvider;

  public TtsManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TtsManager get() {
    return newInstance(contextProvider.get());
  }

  public static TtsManager_Factory create(Provider<Context> contextProvider) {
    return new TtsManager_Factory(contextProvider);
  }

  public static TtsManager newInstance(Context context) {
    return new TtsManager(context);
  }
}

package com.wellaro.auth.user;

import android.content.Context;
import com.wellaro.auth.token.repo.TokenRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrefsUserRepository_Factory implements Factory<PrefsUserRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<TokenRepository> tokenRepositoryProvider;

  public PrefsUserRepository_Factory(Provider<Context> contextProvider, Provider<TokenRepository> tokenRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
  }

  @Override
  public PrefsUserRepository get() {
    return newInstance(contextProvider.get(), tokenRepositoryProvider.get());
  }

  public static PrefsUserRepository_Factory create(Provider<Context> contextProvider, Provider<TokenRepository> tokenRepositoryProvider) {
    return new PrefsUserRepository_Factory(contextProvider, tokenRepositoryProvider);
  }

  public static PrefsUserRepository newInstance(Context context, TokenRepository tokenRepository) {
    return new PrefsUserRepository(context, tokenRepository);
  }
}

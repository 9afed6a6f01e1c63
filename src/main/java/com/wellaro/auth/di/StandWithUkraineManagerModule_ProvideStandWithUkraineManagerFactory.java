package com.wellaro.auth.di;

import com.wellaro.auth.manager.AuthManager;
import com.wellaro.auth.standwithukraine.StandWithUkraineManager;
import com.wellaro.infra.lifecycle.ImeStateProvider;
import com.wellaro.tracking.gnar.GnarTracker;
import dagger.internal.Preconditions;

public final class StandWithUkraineManagerModule_ProvideStandWithUkraineManagerFactory {
    private StandWithUkraineManagerModule_ProvideStandWithUkraineManagerFactory() {
    }

    public static StandWithUkraineManager provideStandWithUkraineManager(StandWithUkraineManagerModule instance, ImeStateProvider imeStateProvider, AuthManager authManager, GnarTracker gnarTracker) {
        return Preconditions.checkNotNullFromProvides(instance.provideStandWithUkraineManager(imeStateProvider, authManager, gnarTracker));
    }
}

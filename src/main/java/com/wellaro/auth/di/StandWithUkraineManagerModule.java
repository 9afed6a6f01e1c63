package com.wellaro.auth.di;

import com.wellaro.auth.manager.AuthManager;
import com.wellaro.auth.standwithukraine.StandWithUkraineManager;
import com.wellaro.infra.lifecycle.ImeStateProvider;
import com.wellaro.tracking.gnar.GnarTracker;

/**
 * Provides the keyboard's StandWithUkraine state holder.
 */
public final class StandWithUkraineManagerModule {
    public StandWithUkraineManager provideStandWithUkraineManager(ImeStateProvider imeStateProvider, AuthManager authManager, GnarTracker gnarTracker) {
        return new StandWithUkraineManager(imeStateProvider, authManager, gnarTracker);
    }
}

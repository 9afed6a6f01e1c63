/*
 * Builds UpdateCheetahSettingsCall objects from the same two inputs as the get-settings factory, a
 * CheetahSettingsApi and a TokenHeadersProvider. Both are resolved at get() time, so every call
 * yields a new call object.
 */
package com.wellaro.sdk.cheetah.settings.calls;

import com.wellaro.auth.headers.auth.TokenHeadersProvider;
import com.wellaro.sdk.cheetah.settings.CheetahSettingsApi;

import javax.inject.Provider;

public final class UpdateCheetahSettingsCall_Factory implements Provider {
    private final Provider cheetahSettingsApiProvider;
    private final Provider tokenHeadersProvider;

    /**
     * The first argument supplies the CheetahSettingsApi and the second the TokenHeadersProvider.
     * A swap shows up only as a ClassCastException when get() runs.
     */
    public UpdateCheetahSettingsCall_Factory(Provider provider, Provider provider2) {
        this.cheetahSettingsApiProvider = provider;
        this.tokenHeadersProvider = provider2;
    }

    public static UpdateCheetahSettingsCall_Factory create(Provider provider, Provider provider2) {
        return new UpdateCheetahSettingsCall_Factory(provider, provider2);
    }

    public static UpdateCheetahSettingsCall newInstance(CheetahSettingsApi cheetahSettingsApi, TokenHeadersProvider tokenHeadersProvider) {
        return new UpdateCheetahSettingsCall(cheetahSettingsApi, tokenHeadersProvider);
    }

    @Override
    public UpdateCheetahSettingsCall get() {
        return newInstance((CheetahSettingsApi) this.cheetahSettingsApiProvider.get(), (TokenHeadersProvider) this.tokenHeadersProvider.get());
    }
}

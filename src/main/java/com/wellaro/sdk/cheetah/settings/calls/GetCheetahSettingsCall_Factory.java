/*
 * Builds GetCheetahSettingsCall objects from a CheetahSettingsApi provider and a
 * TokenHeadersProvider provider. Both are resolved on every get() call, so each call returns a new
 * call object.
 */
package com.wellaro.sdk.cheetah.settings.calls;

import com.wellaro.auth.headers.auth.TokenHeadersProvider;
import com.wellaro.sdk.cheetah.settings.CheetahSettingsApi;

import javax.inject.Provider;

public final class GetCheetahSettingsCall_Factory implements Provider {
    private final Provider cheetahSettingsApiProvider;
    private final Provider tokenHeadersProvider;

    /**
     * The first argument must supply the CheetahSettingsApi and the second the
     * TokenHeadersProvider. The two are type-checked only when get() casts them.
     */
    public GetCheetahSettingsCall_Factory(Provider provider, Provider provider2) {
        this.cheetahSettingsApiProvider = provider;
        this.tokenHeadersProvider = provider2;
    }

    public static GetCheetahSettingsCall_Factory create(Provider provider, Provider provider2) {
        return new GetCheetahSettingsCall_Factory(provider, provider2);
    }

    public static GetCheetahSettingsCall newInstance(CheetahSettingsApi cheetahSettingsApi, TokenHeadersProvider tokenHeadersProvider) {
        return new GetCheetahSettingsCall(cheetahSettingsApi, tokenHeadersProvider);
    }

    @Override
    public GetCheetahSettingsCall get() {
        return newInstance((CheetahSettingsApi) this.cheetahSettingsApiProvider.get(), (TokenHeadersProvider) this.tokenHeadersProvider.get());
    }
}

/*
 * Supplies the TreatmentApi that ServicesModule.provideVelledexApi builds from an OkHttpClient,
 * either through get() or through the static provideVelledexApi for callers that already hold a
 * client.
 */
package injection;

import okhttp3.OkHttpClient;
import javax.inject.Provider;
import app.treatment.TreatmentApi;
import dagger.internal.Preconditions;

/**
 * Provider of TreatmentApi. Each get() asks the OkHttpClient provider again and calls the module
 * again; no instance is kept here.
 */
public final class VelledexApiFactory implements Provider {

    private final ServicesModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;

    public VelledexApiFactory(ServicesModule module, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    /**
     * Same as the constructor; the client provider is only stored here and is not resolved until
     * get().
     */
    public static VelledexApiFactory create(
            ServicesModule module,
            Provider<OkHttpClient> okHttpClientProvider) {
        return new VelledexApiFactory(module, okHttpClientProvider);
    }

    public static TreatmentApi provideVelledexApi(
            ServicesModule module,
            OkHttpClient okHttpClient) {
        TreatmentApi api = module.provideVelledexApi(okHttpClient);
        // A null result from the module stops here with a NullPointerException rather than
        // reaching the code that asked for the API.
        Preconditions.checkNotNullFromProvides(api);
        return api;
    }

    @Override
    public TreatmentApi get() {
        return provideVelledexApi(module, okHttpClientProvider.get());
    }
}

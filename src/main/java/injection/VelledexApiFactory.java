package injection;

import http.HttpClient;
import inject.Provider;
import app.treatment.TreatmentApi;
import performance.logging.CollectionUtils;

/**
 * Provider of TreatmentApi. Each get() asks the HttpClient provider again and calls the module
 * again; no instance is kept here.
 */
public final class VelledexApiFactory implements Provider {

    private final ServicesModule module;
    private final Provider<HttpClient> okHttpClientProvider;

    public VelledexApiFactory(ServicesModule module, Provider<HttpClient> okHttpClientProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static VelledexApiFactory create(
            ServicesModule module,
            Provider<HttpClient> okHttpClientProvider) {
        return new VelledexApiFactory(module, okHttpClientProvider);
    }

    /**
     * Static form lets callers pass the module and client directly without building a factory.
     */
    public static TreatmentApi provideVelledexApi(
            ServicesModule module,
            HttpClient okHttpClient) {
        TreatmentApi api = module.provideVelledexApi(okHttpClient);
        CollectionUtils.checkNotNull(api);
        return api;
    }

    @Override
    public TreatmentApi get() {
        return provideVelledexApi(module, okHttpClientProvider.get());
    }
}

/*
 * Produces a TreatmentSync from ServicesModule.provideVelledexNetwork given a Context. get()
 * resolves the context provider and calls the static method, which refuses a null result from the
 * module.
 */
package injection;

import android.content.Context;

import experiments2.TreatmentSync;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class VelledexNetworkFactory implements Provider {

    private final ServicesModule module;
    private final Provider<Context> contextProvider;

    public VelledexNetworkFactory(ServicesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static VelledexNetworkFactory create(
            ServicesModule module,
            Provider<Context> contextProvider) {
        return new VelledexNetworkFactory(module, contextProvider);
    }

    /**
     * Can be called directly when a Context is already at hand.
     */
    public static TreatmentSync provideVelledexNetwork(ServicesModule module, Context context) {
        TreatmentSync network = module.provideVelledexNetwork(context);
        Preconditions.checkNotNullFromProvides(network);
        return network;
    }

    @Override
    public TreatmentSync get() {
        // A Context is requested from the provider on every call, and nothing is cached here.
        return provideVelledexNetwork(module, contextProvider.get());
    }
}

/*
 * Assembles the ExperimentsRepository by handing five dependencies (a CoroutineScope, the set of
 * Experiment definitions, a TreatmentRepository, a TreatmentSync and an ExperimentLogger) to
 * ServicesModule.provideVelledexManager. The other factories in this package produce the scope,
 * storage, network and logger types, so their get() methods can stand behind the providers held
 * here. get() resolves every provider on each call and passes the values to the static method,
 * which rejects a null result before returning it.
 */
package injection;

import java.util.Set;

import kotlinx.coroutines.CoroutineScope;
import experiments2.ExperimentLogger;
import experiments2.ExperimentsRepository;
import experiments2.TreatmentRepository;
import experiments2.TreatmentSync;
import javax.inject.Provider;
import app.treatments.Experiment;
import dagger.internal.Preconditions;

public final class VelledexManagerFactory implements Provider {
    private final ServicesModule module;
    private final Provider<CoroutineScope> scopeProvider;

    private final Provider<Set<Experiment>> experimentSetProvider;
    private final Provider<TreatmentRepository> treatmentsStorageProvider;
    private final Provider<TreatmentSync> velledexNetworkProvider;
    private final Provider<ExperimentLogger> platformLoggerProvider;

    /**
     * Only stores the providers; none of them is called until get(), so creating the factory
     * triggers no dependency creation.
     */
    public VelledexManagerFactory(ServicesModule module, Provider<CoroutineScope> scopeProvider, Provider<Set<Experiment>> experimentSetProvider, Provider<TreatmentRepository> treatmentsStorageProvider, Provider<TreatmentSync> velledexNetworkProvider, Provider<ExperimentLogger> platformLoggerProvider) {
        this.module = module;
        this.scopeProvider = scopeProvider;
        this.experimentSetProvider = experimentSetProvider;
        this.treatmentsStorageProvider = treatmentsStorageProvider;
        this.velledexNetworkProvider = velledexNetworkProvider;
        this.platformLoggerProvider = platformLoggerProvider;
    }

    public static VelledexManagerFactory create(
            ServicesModule module,
            Provider<CoroutineScope> scopeProvider,
            Provider<Set<Experiment>> experimentSetProvider,
            Provider<TreatmentRepository> treatmentsStorageProvider,
            Provider<TreatmentSync> velledexNetworkProvider,
            Provider<ExperimentLogger> platformLoggerProvider) {
        return new VelledexManagerFactory(module, scopeProvider, experimentSetProvider, treatmentsStorageProvider, velledexNetworkProvider, platformLoggerProvider);
    }

    /**
     * Static form lets callers pass ready dependencies directly. The argument order must match
     * module.provideVelledexManager.
     */
    public static ExperimentsRepository provideVelledexManager(
            ServicesModule module,
            CoroutineScope scope,
            Set<Experiment> experimentSet,
            TreatmentRepository treatmentsStorage,
            TreatmentSync velledexNetwork,
            ExperimentLogger platformLogger) {
        ExperimentsRepository manager = module.provideVelledexManager(scope, experimentSet, treatmentsStorage, velledexNetwork, platformLogger);
        // Throws NullPointerException if the module returns null, keeping the provided repository
        // non-null.
        Preconditions.checkNotNullFromProvides(manager);
        return manager;
    }

    @Override
    public ExperimentsRepository get() {
        // Providers are resolved left to right in argument order, scope first and logger last.
        // Each get() is a new call to the module, so whether the same repository comes back is up
        // to the module.
        return provideVelledexManager(
                module,
                scopeProvider.get(),
                experimentSetProvider.get(),
                treatmentsStorageProvider.get(),
                velledexNetworkProvider.get(),
                platformLoggerProvider.get()
        );
    }
}

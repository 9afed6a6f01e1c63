/*
 * Builds a TreatmentRepository by passing a Context and a SumoLogicTracker to
 * ServicesModule.provideTreatmentsStorage. get() pulls both dependencies from their providers on
 * every call and hands them to the static method, which callers holding ready values can use
 * directly. Nothing is cached here, so any reuse of one repository depends on the module or on
 * whatever wraps this provider.
 */
package injection;

import android.content.Context;

import com.wellaro.tracking.sumologic.SumoLogicTracker;

import experiments2.TreatmentRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class TreatmentsStorageFactory implements Provider {

    private final ServicesModule module;
    private final Provider<Context> contextProvider;
    private final Provider<SumoLogicTracker> sumoLogicTrackerProvider;

    public TreatmentsStorageFactory(
            ServicesModule module,
            Provider<Context> contextProvider,
            Provider<SumoLogicTracker> sumoLogicTrackerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.sumoLogicTrackerProvider = sumoLogicTrackerProvider;
    }

    public static TreatmentsStorageFactory create(
            ServicesModule module,
            Provider<Context> contextProvider,
            Provider<SumoLogicTracker> sumoLogicTrackerProvider) {
        return new TreatmentsStorageFactory(module, contextProvider, sumoLogicTrackerProvider);
    }

    public static TreatmentRepository provideTreatmentsStorage(
            ServicesModule module,
            Context context,
            SumoLogicTracker sumoLogicTracker) {
        TreatmentRepository storage = module.provideTreatmentsStorage(context, sumoLogicTracker);
        // Dagger's check throws NullPointerException when the module returns null, instead of
        // passing the null on.
        Preconditions.checkNotNullFromProvides(storage);
        return storage;
    }

    @Override
    public TreatmentRepository get() {
        // The Context is requested before the tracker, and both providers are asked anew on each
        // call.
        return provideTreatmentsStorage(
                module,
                contextProvider.get(),
                sumoLogicTrackerProvider.get()
        );
    }
}

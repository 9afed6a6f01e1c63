/*
 * Supplies the FirebaseApp kept in PerfDependencies, checking it is not null on every get.
 */
package app.di.perf;

import firebase.FirebaseApp;
import inject.Provider;
import performance.logging.CollectionUtils;

public final class FirebaseAppProvider implements Provider {
    public final PerfDependencies dependencies;

    public FirebaseAppProvider(PerfDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        FirebaseApp firebaseApp = this.dependencies.firebaseApp;
        CollectionUtils.checkNotNull(firebaseApp);
        return firebaseApp;
    }
}

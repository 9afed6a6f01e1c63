/*
 * Supplies the lazy remote config holder kept in PerfDependencies. The holder is returned as is,
 * not a config read from it.
 */
package app.di.perf;

import app.reactive.LazyHolder;
import inject.Provider;
import performance.logging.CollectionUtils;
import remoteconfig.RemoteConfig;

public final class PerfConfigLazyProvider implements Provider {
    public final PerfDependencies dependencies;

    public PerfConfigLazyProvider(PerfDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        LazyHolder<RemoteConfig> perfConfigProvider = this.dependencies.perfConfigProvider;
        // Runs on every get, so a null holder is caught when it is asked for.
        CollectionUtils.checkNotNull(perfConfigProvider);
        return perfConfigProvider;
    }
}

/*
 * Supplies the lazy analytics holder kept in PerfDependencies. The holder itself is returned, not
 * a tracker taken from it.
 */
package app.di.perf;

import analytics.AnalyticsTracker;
import app.reactive.LazyHolder;
import inject.Provider;
import performance.logging.CollectionUtils;

public final class AnalyticsLazyProvider implements Provider {
    public final PerfDependencies dependencies;

    public AnalyticsLazyProvider(PerfDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        LazyHolder<AnalyticsTracker> analyticsProvider = this.dependencies.analyticsProvider;
        // Runs on every get, so a null holder is caught when it is asked for.
        CollectionUtils.checkNotNull(analyticsProvider);
        return analyticsProvider;
    }
}

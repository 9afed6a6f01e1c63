/*
 * Supplies the instance that PerfManager.getInstance returns, checked not null. The dependencies
 * it is given are kept but never read.
 */
package app.di.perf;

import inject.Provider;
import perfmanager.PerfManager;
import performance.logging.CollectionUtils;

public final class PerfManagerProvider implements Provider {
    public final PerfDependencies dependencies;

    public PerfManagerProvider(PerfDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        PerfManager instance = PerfManager.getInstance();
        CollectionUtils.checkNotNull(instance);
        return instance;
    }
}

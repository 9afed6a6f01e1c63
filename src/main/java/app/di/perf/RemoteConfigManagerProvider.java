/*
 * Supplies the instance that Firebase Performance's RemoteConfigManager.getInstance returns,
 * checked not null on every get. The stored dependencies go unused.
 */
package app.di.perf;

import com.google.firebase.perf.config.RemoteConfigManager;
import inject.Provider;
import performance.logging.CollectionUtils;

public final class RemoteConfigManagerProvider implements Provider {
    public final PerfDependencies dependencies;

    public RemoteConfigManagerProvider(PerfDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        CollectionUtils.checkNotNull(remoteConfigManager);
        return remoteConfigManager;
    }
}

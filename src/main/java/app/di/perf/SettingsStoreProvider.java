/*
 * Supplies the settings store kept in PerfDependencies, checking it is not null each time get is
 * called.
 */
package app.di.perf;

import inject.Provider;
import performance.logging.CollectionUtils;
import settings.SettingsStore;

public final class SettingsStoreProvider implements Provider {
    public final PerfDependencies dependencies;

    public SettingsStoreProvider(PerfDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        SettingsStore settingsStore = this.dependencies.settingsStore;
        CollectionUtils.checkNotNull(settingsStore);
        return settingsStore;
    }
}

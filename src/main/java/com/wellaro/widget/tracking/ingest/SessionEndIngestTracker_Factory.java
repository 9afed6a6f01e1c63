/*
 * Supplies SessionEndIngestTracker objects to a javax.inject graph. It holds providers for the
 * service lifecycle, the ingest manager, a NonObservingScope and the SessionEndEventBuilder, and
 * resolves all four on each get(). create builds the factory from those providers, and newInstance
 * builds a tracker straight from resolved objects.
 */
package com.wellaro.widget.tracking.ingest;

import com.wellaro.infra.coroutines.NonObservingScope;
import com.wellaro.infra.lifecycle.ServiceLifecycle;
import com.wellaro.tracking.gnar.manager.IngestManager;

import javax.inject.Provider;

public final class SessionEndIngestTracker_Factory implements Provider {
    private final Provider eventBuilderProvider;
    private final Provider ingestManagerProvider;
    private final Provider nonObservingScopeProvider;
    private final Provider serviceLifecycleProvider;

    /**
     * The four providers are positional and raw-typed, so the argument order here must match the
     * casts in get().
     */
    public SessionEndIngestTracker_Factory(Provider serviceLifecycleProvider2, Provider ingestManagerProvider2, Provider nonObservingScopeProvider2, Provider eventBuilderProvider2) {
        this.serviceLifecycleProvider = serviceLifecycleProvider2;
        this.ingestManagerProvider = ingestManagerProvider2;
        this.nonObservingScopeProvider = nonObservingScopeProvider2;
        this.eventBuilderProvider = eventBuilderProvider2;
    }

    @Override
    public SessionEndIngestTracker get() {
        // Nothing is cached, so each call builds a new tracker and asks every provider again. The
        // event builder is fetched on each call too, and whether it is shared depends on how its
        // provider is scoped.
        return newInstance((ServiceLifecycle) this.serviceLifecycleProvider.get(), (IngestManager) this.ingestManagerProvider.get(), (NonObservingScope) this.nonObservingScopeProvider.get(), (SessionEndEventBuilder) this.eventBuilderProvider.get());
    }

    public static SessionEndIngestTracker_Factory create(Provider serviceLifecycleProvider2, Provider ingestManagerProvider2, Provider nonObservingScopeProvider2, Provider eventBuilderProvider2) {
        return new SessionEndIngestTracker_Factory(serviceLifecycleProvider2, ingestManagerProvider2, nonObservingScopeProvider2, eventBuilderProvider2);
    }

    public static SessionEndIngestTracker newInstance(ServiceLifecycle serviceLifecycle, IngestManager ingestManager, NonObservingScope nonObservingScope, SessionEndEventBuilder sessionEndEventBuilder) {
        return new SessionEndIngestTracker(serviceLifecycle, ingestManager, nonObservingScope, sessionEndEventBuilder);
    }
}

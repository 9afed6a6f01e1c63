/*
 * Supplies the instance that Firebase Performance's SessionManager.getInstance returns, checked
 * not null on every get. The stored dependencies go unused.
 */
package app.di.perf;

import com.google.firebase.perf.session.SessionManager;
import inject.Provider;
import performance.logging.CollectionUtils;

public final class SessionManagerProvider implements Provider {
    public final PerfDependencies dependencies;

    public SessionManagerProvider(PerfDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        SessionManager sessionManager = SessionManager.getInstance();
        CollectionUtils.checkNotNull(sessionManager);
        return sessionManager;
    }
}

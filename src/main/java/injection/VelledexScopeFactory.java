/*
 * Obtains the CoroutineScope that ServicesModule.provideVelledexScope builds from a
 * DispatcherProvider. get() resolves the dispatcher provider and delegates to the static method,
 * which callers holding a DispatcherProvider may call directly.
 */
package injection;

import com.wellaro.infra.coroutines.DispatcherProvider;

import kotlinx.coroutines.CoroutineScope;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class VelledexScopeFactory implements Provider {

    private final ServicesModule module;
    private final Provider<DispatcherProvider> dispatchersProvider;

    public VelledexScopeFactory(ServicesModule module, Provider<DispatcherProvider> dispatchersProvider) {
        this.module = module;
        this.dispatchersProvider = dispatchersProvider;
    }

    public static VelledexScopeFactory create(
            ServicesModule module,
            Provider<DispatcherProvider> dispatchersProvider) {
        return new VelledexScopeFactory(module, dispatchersProvider);
    }

    public static CoroutineScope provideVelledexScope(
            ServicesModule module,
            DispatcherProvider dispatchersProvider) {
        CoroutineScope scope = module.provideVelledexScope(dispatchersProvider);
        // A null scope from the module throws NullPointerException here.
        Preconditions.checkNotNullFromProvides(scope);
        return scope;
    }

    @Override
    public CoroutineScope get() {
        // Each call asks the module again, so sharing one scope is up to the module or whatever
        // wraps this provider.
        return provideVelledexScope(module, dispatchersProvider.get());
    }
}

/*
 * A base input method service that lazily creates one component manager and uses its generated
 * component to inject the concrete service once. onCreate injects before calling the platform's
 * onCreate, so injected fields are set before the service starts. The subclass must be a
 * KeyboardService, because inject casts this to that type.
 */
package keyboard.input;

import android.inputmethodservice.InputMethodService;

import co.quavinia.fleksy.core.keyboard.KeyboardService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class KeyboardServiceBase extends InputMethodService implements GeneratedComponentManager {
    private volatile ServiceComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    public KeyboardServiceBase() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(this);
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public void inject() {
        // The flag makes repeated calls do nothing, so injection happens at most once per
        // instance.
        if (!this.injected) {
            this.injected = true;
            ((KeyboardServiceInjector) generatedComponent()).injectService((KeyboardService) this);
        }
    }

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    public final ServiceComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets the fast path skip the lock once the
        // manager exists, and the second check inside the lock stops two threads from each
        // creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}

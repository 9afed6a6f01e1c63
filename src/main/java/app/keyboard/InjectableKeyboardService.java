/*
 * Keyboard service base that runs member injection exactly once through its component, casting
 * itself to LatinIME, before the parent's onCreate.
 */
package app.keyboard;

import co.quavinia.fleksy.core.keyboard.KeyboardService;

import com.wellaro.android.keyboard.LatinIME;

public abstract class InjectableKeyboardService extends KeyboardService {
    public boolean injected = false;

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((KeyboardInjector) generatedComponent()).injectInto((LatinIME) this);
        }
    }

    @Override
    public void onCreate() {
        // Injecting first means injected fields are already set when the parent's onCreate runs.
        inject();
        super.onCreate();
    }
}

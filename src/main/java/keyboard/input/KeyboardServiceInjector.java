/*
 * Declares the call through which the generated component injects a KeyboardService;
 * KeyboardServiceBase.inject makes this call.
 */
package keyboard.input;

import co.quavinia.fleksy.core.keyboard.KeyboardService;

public interface KeyboardServiceInjector {
    void injectService(KeyboardService service);
}

package providers;

import app.dictionary2.CustomDictionaryManager;
import app.keyboard.engine.FleksySessionManager;
import app.keyboard.engine.KeyboardEngine;
import app.keyboard.engine.KeyboardEngineAdapter;
import javax.inject.Provider;
import ui.UiModule;

/**
 * Provide methods of UiModule, in the shape of the generated module factories.
 */
public final class UiProviders {
    private UiProviders() {
    }

    /** The typing engine: the adapter over the engine session. */
    public static KeyboardEngine provideTypingController(UiModule module, FleksySessionManager sessionManager, Provider<CustomDictionaryManager> customDictionaryManagerProvider) {
        return new KeyboardEngineAdapter(sessionManager, customDictionaryManagerProvider);
    }
}

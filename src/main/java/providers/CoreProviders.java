package providers;

import app.store.wiring.DefaultTextOps;
import app.store.wiring.TextOps;
import co.quavinia.fleksy.core.bus.text.CurrentTextMonitor;
import co.quavinia.fleksy.core.keyboard.KeyboardHelper;
import core.CoreModule;

/**
 * Provide methods of CoreModule, in the shape of the generated module factories.
 */
public final class CoreProviders {
    private CoreProviders() {
    }

    public static KeyboardHelper provideKeyboardHelper() {
        return KeyboardHelper.INSTANCE;
    }

    /** The case-cycle store's text operations: the default ones, aware of the editor's selection. */
    public static TextOps provideTextOps(CoreModule module, CurrentTextMonitor currentTextMonitor, DefaultTextOps textSuggestionSource) {
        return new app.store.wiring.SelectionAwareOps(currentTextMonitor, textSuggestionSource);
    }
}

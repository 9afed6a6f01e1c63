/*
 * Element factory that yields no elements and doubles as a dispatcher event, with static helpers
 * to build a provider and to append strings.
 */
package app.media2;

import app.caching.CachedProvider;
import app.dispatch.EventDispatcher;
import app.elements.Element;
import app.elements.ElementFactory;
import app.inject.AppComponent;
import app.provider.Provider;

public final class RequestFactory implements EventDispatcher.Event, ElementFactory {
    public RequestFactory(int targetPage, long presentDuration, AccountBinding.PlayerCallback appCallbacks) {
    }

    public static Provider createRequest(AppComponent component, int position) {
        // Wraps a component switch provider for the given position with CachedProvider.of.
        return CachedProvider.of(new AppComponent.SwitchProvider<>(component, position));
    }

    public static void appendBoth(StringBuilder one, String two, String three, StringBuilder messageLine) {
        one.append(two);
        one.append(three);
        // two and three are appended to one first; then the whole text of one, including anything
        // it held before, is copied onto messageLine.
        messageLine.append(one.toString());
    }

    @Override
    public void invoke(Object listener) {
        ((AccountBinding) listener).getClass();
    }

    @Override
    public Element[] createElements() {
        return new Element[0];
    }
}

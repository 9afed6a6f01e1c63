package app.inject;

import components.GeneratedComponentMarker;
import views.ViewInjector;
import widgets.WidgetInjector;

/**
 * Combines the widget and view injectors.
 */
public abstract class WidgetComponentBase implements WidgetInjector, ViewInjector, GeneratedComponentMarker {
}

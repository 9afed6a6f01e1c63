package app.inject;

import dagger.hilt.internal.GeneratedComponent;
import views.ViewInjector;
import widgets.WidgetInjector;

/**
 * Combines the widget and view injectors.
 */
public abstract class WidgetComponentBase implements WidgetInjector, ViewInjector, GeneratedComponent {
}

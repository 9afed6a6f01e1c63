package app.inject;

import app.keyboard.KeyboardInjector;
import dagger.hilt.internal.GeneratedComponent;
import keyboard.input.KeyboardServiceInjector;

/**
 * The keyboard service component's base: the injectors of LatinIME and of the keyboard service.
 */
public abstract class WidgetComponentBase implements KeyboardInjector, KeyboardServiceInjector, dagger.hilt.android.components.ServiceComponent, GeneratedComponent {
}

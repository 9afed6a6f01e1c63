package ui;

/**
 * The keyboard's UI module: the keyboard component holds it and hands it to UiProviders.
 */
public final class UiModule {
}

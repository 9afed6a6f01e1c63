package core;

/**
 * The keyboard's core module: the keyboard component holds it and hands it to CoreProviders.
 */
public final class CoreModule {
}

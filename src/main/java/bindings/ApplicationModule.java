package bindings;

/**
 * Module instance the keyboard component is built with (its applicationModule); it provides nothing
 * the component asks for.
 */
public final class ApplicationModule {
}

/*
 * Entry point the swatches fragment's component is cast to on attach.
 */
package app.themebuilder2;

public interface SwatchesFragmentInjector {
    void injectSwatchesFragment();
}

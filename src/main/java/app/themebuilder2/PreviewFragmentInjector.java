/*
 * Entry point the preview fragment's component is cast to on attach.
 */
package app.themebuilder2;

public interface PreviewFragmentInjector {
    void injectPreviewFragment();
}

/*
 * Single-method contract the generated component is cast to before injection runs.
 */
package app.themebuilder;

public interface ComponentInjector {

    public void inject();
}

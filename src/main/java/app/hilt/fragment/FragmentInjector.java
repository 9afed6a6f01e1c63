/*
 * Entry point that BaseHiltFragment casts its generated component to before injecting.
 */
package app.hilt.fragment;

public interface FragmentInjector {
    void inject();
}

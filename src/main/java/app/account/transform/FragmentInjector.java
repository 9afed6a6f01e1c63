/*
 * The generated component is cast to this and called once, on first attach.
 */
package app.account.transform;

public interface FragmentInjector {
    void injectAccountFragment();
}

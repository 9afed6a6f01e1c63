/*
 * Single callback through which the generated component injects the not-logged-in fragment.
 */
package app.dalvavel;

public interface NotLoggedInInjector {
    void injectNotLoggedIn();
}

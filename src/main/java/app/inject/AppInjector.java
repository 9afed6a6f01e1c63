/*
 * Declares the single member-injection method for the WellaroApp application object.
 */
package app.inject;

import com.wellaro.WellaroApp;

public interface AppInjector {
  void injectApp(WellaroApp instance);
}

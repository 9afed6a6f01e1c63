package setup;

/**
 * Injector of one fragment, named by the fragment component that implements it (generated shape); it declares
 * only the injection methods its callers use: the setup steps' Hilt base.
 */
public interface SetupScreenInjector {
  void injectSetupFragment(app.language.setup.BaseSetupFragment fragment);
}

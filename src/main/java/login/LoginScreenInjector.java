package login;

/**
 * Injector of one fragment, named by the fragment component that implements it (generated shape); it declares
 * only the injection methods its callers use.
 */
public interface LoginScreenInjector {
  void injectLoginFragment(app.login.LoginFragment loginFragment);
}

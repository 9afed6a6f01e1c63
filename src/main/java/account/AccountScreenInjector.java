package account;

/**
 * Injector of one fragment, named by the fragment component that implements it (generated shape); it declares
 * only the injection methods its callers use: the account screen's, which its Hilt base calls.
 */
public interface AccountScreenInjector extends app.account.transform.FragmentInjector {
}

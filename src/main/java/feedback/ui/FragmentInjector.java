package feedback.ui;

/**
 * Single inject hook that HiltBaseFragment casts its generated component to and calls.
 */
public interface FragmentInjector {
    void inject();
}

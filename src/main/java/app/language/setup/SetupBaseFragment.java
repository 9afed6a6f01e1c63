package app.language.setup;

/** Hilt base of {@link SetupReadyFragment}, the setup's last step. */
public abstract class SetupBaseFragment extends BaseSetupFragment {
}

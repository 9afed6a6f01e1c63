package launch

/** Before the account is checked: the splash screen stays. */
object InitialLauncherState : LauncherState

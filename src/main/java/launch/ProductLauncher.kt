package launch

import kotlinx.coroutines.flow.Flow

/** Decides where the launcher goes once the account is checked. */
interface ProductLauncher {
    /** The launcher's state: [InitialLauncherState] until the account is checked. */
    fun state(): Flow<LauncherState>

    suspend fun checkAccountState()

    fun onCleared()
}

/** What the launcher knows about the account. */
sealed interface LauncherState

/** The account is checked: the launcher can go on. */
object AccountCheckedState : LauncherState

package environment

import endpoint.ServerType
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The environment setting: which back end (PROD, TEST, QA, or LOCAL) the app's services talk to.
 */
object EnvironmentProvider {
    val environment = MutableStateFlow(ServerType.PROD)

    /** Base URL of the back end used when the environment is LOCAL. */
    @Volatile
    var localBaseUrl: String = "http://localhost/"
}

val currentEnvironment: ServerType
    get() = EnvironmentProvider.environment.value

package endpoint

/**
 * The back-end environment a service URL belongs to. LOCAL is a server on this machine, at
 * [environment.EnvironmentProvider.localBaseUrl].
 */
enum class ServerType {
    PROD,
    TEST,
    QA,
    LOCAL,
}

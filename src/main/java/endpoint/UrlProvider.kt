package endpoint

/**
 * One base URL of a service, tied to the environment it serves.
 */
interface UrlProvider {
    val link: String
    val server: ServerType
}

package ignoredapps

/**
 * The apps whose label or package holds the search query (all of them for a blank query). The
 * arguments are the arity, the lambda id and the unused completion of the compiled lambda.
 */
class AppSearchFilter(
    @Suppress("UNUSED_PARAMETER") arity: Int,
    @Suppress("UNUSED_PARAMETER") id: Int,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (String, List<AppItem>) -> List<AppItem> {
    override suspend fun invoke(query: String, apps: List<AppItem>): List<AppItem> =
        if (query.isBlank()) apps
        else apps.filter { it.label.contains(query.trim(), ignoreCase = true) || it.packageName.contains(query.trim(), ignoreCase = true) }
}

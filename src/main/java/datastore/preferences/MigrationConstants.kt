package datastore.preferences

/**
 * The sentinel must stay one shared instance, because a new empty set won't match it.
 */
internal object MigrationConstants {
    // Compared by identity: passing this exact instance means every key is migrated.
    val emptySet = LinkedHashSet<String>()
}

/*
 * Decides whether a migration should run: true when any key to migrate is missing from the current
 * data, so {a, b} against {a} gives true.
 */
package datastore.preferences

import datastore.preferences.core.Preferences

internal class ShouldRunMigrationFunction(
    private val keysToMigrate: Set<String>
) : suspend (Preferences) -> Boolean {

    override suspend operator fun invoke(
        currentData: Preferences
    ): Boolean {
        val currentKeys = currentData.asMap().keys.map { it.name }
        // Identity check, not equality: a different empty set makes any() false, so the migration
        // is skipped.
        return if (keysToMigrate !== MigrationConstants.emptySet) {
            keysToMigrate.any { !currentKeys.contains(it) }
        } else {
            true
        }
    }
}

/*
 * Fetches the languages migration on each run call and suspends until its migrate step returns.
 */
package app.keyboard

internal class KeyboardCreateCoroutine(
    private val delegate: KeyboardServiceDelegate,
) {
    suspend fun run() {
        delegate.languagesMigration.get().migrate()
    }
}

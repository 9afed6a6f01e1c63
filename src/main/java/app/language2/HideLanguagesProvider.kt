/*
 * Adapts an injected set provider to a function so it can initialize a lazy value.
 */
package app.language2

class HideLanguagesProvider(private val provider: javax.inject.Provider<Set<String>>) : () -> Set<String> {
    override fun invoke(): Set<String> {
        return this.provider.get()
    }
}

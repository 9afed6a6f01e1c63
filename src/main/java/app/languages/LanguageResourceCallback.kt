/*
 * Adapts a single-resource callback to the resource-map callback shape by looking up one key; a
 * null map or missing key yields null.
 */
package app.languages

import co.quavinia.fleksy.core.languages.LanguageResource

class LanguageResourceCallback(
    val key: String,
    val callback: (resource: LanguageResource?) -> Unit
) : ((Map<String, LanguageResource>?) -> Unit) {

    override fun invoke(resources: Map<String, LanguageResource>?) =
        callback(resources?.get(key))
}

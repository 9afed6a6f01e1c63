/*
 * Single callback through which the generated component performs dictionary-list injection.
 */
package app.dalvavel;

public interface DictionaryInjector {

    void injectDictionary();
}

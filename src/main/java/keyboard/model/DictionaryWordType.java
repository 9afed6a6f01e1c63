/*
 * Where a dictionary word was found: DAWG, user dictionary, or nowhere.
 */
package keyboard.model;

public enum DictionaryWordType {
    FLDictionaryWordType_DAWG,
    FLDictionaryWordType_USER,
    FLDictionaryWordType_NOT_FOUND
}

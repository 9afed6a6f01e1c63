/*
 * Three dictionary change kinds: word added, removed, or autolearned.
 */
package keyboard.model;

public enum DictionaryChangeEvent {
    FLDictionaryChangeEvent_ADD,
    FLDictionaryChangeEvent_REMOVE,
    FLDictionaryChangeEvent_WORD_AUTOLEARNED
}

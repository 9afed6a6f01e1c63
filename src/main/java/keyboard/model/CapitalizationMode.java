/*
 * Four capitalization settings: sentences, words, all letters, or off.
 */
package keyboard.model;

public enum CapitalizationMode {
    FLCapitalizationMode_CAP_SENTENCES,
    FLCapitalizationMode_CAP_WORDS,
    FLCapitalizationMode_CAP_ALL,
    FLCapitalizationMode_CAP_OFF
}

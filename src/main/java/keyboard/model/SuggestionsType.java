/*
 * Suggestion bar content: regular words, punctuation, or a clear request.
 */
package keyboard.model;

public enum SuggestionsType {
    FLSuggestionsType_REGULAR,
    FLSuggestionsType_PUNCTUATION,
    FLSuggestionsType_CLEAR_SUGGESTIONS
}

/*
 * Spacing around punctuation: default, delete preceding space, or delete and add.
 */
package keyboard.model;

public enum PunctuationSpaceMode {
    FLPunctuationSpaceMode_DEFAULT,
    FLPunctuationSpaceMode_DEL_PRECEEDING_SPACE,
    FLPunctuationSpaceMode_DEL_AND_ADD_SPACE
}

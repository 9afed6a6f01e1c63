/*
 * Sixteen message kinds, among them debug, event, generic and numbered errors, suggestion
 * navigation, backspace, spacebar state, and autocorrect with its revert.
 */
package keyboard.model;

public enum MessageType {
    FLMessageType_DEBUG,
    FLMessageType_NO_NEXT_SUGGESTION,
    FLMessageType_NO_PREVIOUS_SUGGESTION,
    FLMessageType_EVENT,
    FLMessageType_ERROR,
    FLMessageType_ERROR1,
    FLMessageType_ERROR2,
    FLMessageType_ERROR3,
    FLMessageType_ERROR4,
    FLMessageType_BACKSPACE,
    FLMessageType_SPACEBAR_STATE_PUNCTUATION,
    FLMessageType_SPACEBAR_STATE_CLEAR,
    FLMessageType_SD_WHILE_TYPING_SINCE_LAST_AU,
    FLMessageType_NEXT_SUGGESTION,
    FLMessageType_AUTOCORRECT,
    FLMessageType_AUTOCORRECT_REVERT
}

/*
 * Eight actions a text field can request, including emoticon and none.
 */
package keyboard.model;

public enum FieldAction {
    FLFieldAction_SEARCH,
    FLFieldAction_GO,
    FLFieldAction_NEXT,
    FLFieldAction_SEND,
    FLFieldAction_NEW_LINE,
    FLFieldAction_DONE,
    FLFieldAction_EMOTICON,
    FLFieldAction_NONE
}

/*
 * Names three kinds of revision-mode event: opening, applying a suggestion and asking to see more.
 */
package zalbefen

enum class ZalbeFenEvent {
    OPEN_REVISION_MODE,
    SUGGESTION_APPLIED,
    ALERT_SEE_MORE
}

/*
 * A closed set of five constants naming kinds of alert change.
 */
package app.alerts

enum class AlertChangeType {
    NONE, ADD, REMOVE, APPLIED, CHANGED
}

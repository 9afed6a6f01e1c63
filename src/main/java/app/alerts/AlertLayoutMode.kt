/*
 * A closed set of three constants for how alerts are laid out.
 */
package app.alerts

enum class AlertLayoutMode {
    NONE, SINGLE, STACKED
}

/*
 * Holds the latest alert view event, which AlertsManager compares against and then replaces.
 */
package app.alerts

class AlertViewState {
  var currentEvent: AlertViewEvent? = null
}

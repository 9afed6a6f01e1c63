/*
 * Listens on the event bus's service stream and hands package-name changes to a handler, but only
 * while a background binder is set in connection.
 */
package keyboard.input

import app.keyboard.theme.KeyboardBackgroundBinder
import co.quavinia.fleksy.core.bus.EventBus
import co.quavinia.fleksy.core.bus.events.ServiceEvent
import io.reactivex.disposables.Disposable

class EventSubscriptions(private val eventBus: EventBus) {
  var connection: KeyboardBackgroundBinder? = null
  var subscription: Disposable? = null

  fun subscribe() {
    // Events of any other type, and any event that arrives while connection is null, are dropped.
    subscription = eventBus.service.subscribe {
      if (it is ServiceEvent.PackageNameChanged && connection != null) {
        onPackageNameChanged(it.packageName)
      }
    }
  }

  private fun onPackageNameChanged(packageName: String) {
    // Package changes need no handling here.
  }
}

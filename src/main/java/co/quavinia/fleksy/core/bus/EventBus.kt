package co.quavinia.fleksy.core.bus

import co.quavinia.fleksy.core.bus.events.ActivityEvent
import co.quavinia.fleksy.core.bus.events.ConfigurationEvent
import co.quavinia.fleksy.core.bus.events.DictionaryEvent
import co.quavinia.fleksy.core.bus.events.EngineEvent
import co.quavinia.fleksy.core.bus.events.MonitorEvent
import co.quavinia.fleksy.core.bus.events.PredictionEvent
import co.quavinia.fleksy.core.bus.events.ServiceEvent
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * The keyboard's event bus: one channel per kind of event. Subscribers get the events published
 * after they subscribed, on the publishing thread, until they dispose their subscription.
 */
class EventBus {

    class Channel<T : Any> {
        private val subject = PublishSubject.create<T>().toSerialized()

        fun publish(event: T) = subject.onNext(event)

        fun subscribe(listener: (T) -> Unit): Disposable = subject.subscribe { listener(it) }
    }

    val monitor = Channel<MonitorEvent>()
    val service = Channel<ServiceEvent>()
    val activity = Channel<ActivityEvent>()
    val configuration = Channel<ConfigurationEvent>()
    val engine = Channel<EngineEvent>()
    val predictions = Channel<PredictionEvent>()
    val dictionary = Channel<DictionaryEvent>()
}

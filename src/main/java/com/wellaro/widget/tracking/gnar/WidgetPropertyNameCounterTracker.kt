package com.wellaro.widget.tracking.gnar

import com.wellaro.tracking.gnar.DefaultCounterTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent

class WidgetPropertyNameCounterTracker :
    DefaultCounterTracker<AlpacaEvent.SessionEndEvent.PropertyName>(), WidgetCounterTracker {

    override fun incrementCounter(key: AlpacaEvent.SessionEndEvent.PropertyName, value: Int) {
        key.incrementCounter(value)
    }
}

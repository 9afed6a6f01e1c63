package com.wellaro.widget.tracking.gnar

import com.wellaro.infra.crashlytics.Crashlytics
import com.wellaro.infra.utils.TimeProvider
import com.wellaro.tracking.gnar.DurationTracker
import com.wellaro.widget.tracking.gnar.event.AlpacaEvent

class WidgetPropertyNameDurationTracker(
    private val timeProvider: TimeProvider,
    private val crashlytics: Crashlytics,
) : DurationTracker<AlpacaEvent.SessionEndEvent.PropertyName>

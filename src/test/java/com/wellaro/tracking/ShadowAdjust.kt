package com.wellaro.tracking

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * Test shadow of the Adjust SDK's entry point: keeps the events handed to Adjust.trackEvent, which the real SDK
 * would queue for upload to Adjust's servers (the app's placeholder token keeps the real SDK from starting).
 * Use with @Config(shadows = [ShadowAdjust::class]).
 */
@Implements(Adjust::class)
class ShadowAdjust {
    companion object {
        val trackedEvents = mutableListOf<AdjustEvent>()

        @JvmStatic
        @Implementation
        fun trackEvent(event: AdjustEvent) {
            trackedEvents.add(event)
        }

        @JvmStatic
        @Resetter
        fun reset() {
            trackedEvents.clear()
        }
    }
}

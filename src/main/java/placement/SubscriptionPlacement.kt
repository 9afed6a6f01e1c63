package placement

import com.wellaro.tracking.gnar.event.Event

/** Where the premium upsell was opened from: the subscription fragment reads it as the event's placement. */
typealias SubscriptionPlacement = Event.PremiumUpsellPlacement

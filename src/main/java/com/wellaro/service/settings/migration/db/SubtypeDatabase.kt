package com.wellaro.service.settings.migration.db

import app.events2.f0_2
import app.feed.FeedSource

/**
 * Concrete subclasses provide subtypeDao; this class only declares the accessor.
 */
abstract class SubtypeDatabase : f0_2() {

    abstract fun subtypeDao(): FeedSource

}

/*
 * Declares a Room database whose single accessor returns a FeedSource.
 */
package com.wellaro.service.settings.migration.db

import androidx.room.RoomDatabase
import app.feed.FeedSource

abstract class SubtypeDatabase : RoomDatabase() {

    abstract fun subtypeDao(): FeedSource

}

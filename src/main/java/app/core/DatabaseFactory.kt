/*
 * Builds an Android SQLite driver for the generated CoolerDatabase schema, stored in a file named
 * assets.db in the app's regular database directory.
 */
package app.core

import android.content.Context
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import cooler.db.CoolerDatabase

class DatabaseFactory(private val context: Context) {
  /**
   * Each call creates a new driver rather than reusing one.
   */
  fun get(): SqlDriver {
    return AndroidSqliteDriver(
      schema = CoolerDatabase.Schema,
      context = context,
      name = "assets.db",
      useNoBackupDirectory = false
    )
  }
}

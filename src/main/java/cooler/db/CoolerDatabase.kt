package cooler.db

import database.query.Transacter
import com.squareup.sqldelight.db.SqlDriver
import cooler.clientdb.getSchema
import cooler.clientdb.newInstance

interface CoolerDatabase : Transacter {
	val coolerDatabaseQueries: CoolerDatabaseQueries

	companion object {
		/**
		 * A getter, so the schema is fetched again on every access.
		 */
		val schema: SqlDriver.Schema get() = CoolerDatabase::class.getSchema()
		/**
		 * Lets callers write CoolerDatabase(driver).
		 */
		operator fun invoke(driver: SqlDriver): CoolerDatabase = CoolerDatabase::class.newInstance(driver)
	}
}

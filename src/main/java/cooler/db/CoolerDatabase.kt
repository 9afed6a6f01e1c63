/*
 * Database handle that exposes the asset queries and transactions; Schema and invoke delegate to
 * the schema and newInstance extensions on its class.
 */
package cooler.db

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import cooler.clientdb.schema
import cooler.clientdb.newInstance

interface CoolerDatabase : Transacter {
	val coolerDatabaseQueries: CoolerDatabaseQueries

	companion object {
		val Schema: SqlDriver.Schema get() = CoolerDatabase::class.schema
		operator fun invoke(driver: SqlDriver): CoolerDatabase = CoolerDatabase::class.newInstance(driver)
	}
}

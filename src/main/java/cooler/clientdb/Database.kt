/*
 * Extensions on CoolerDatabase::class expose the version-1 schema and build a CoolerDatabaseImpl
 * over a given driver.
 */
package cooler.clientdb

import cooler.db.CoolerDatabase
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

val KClass<CoolerDatabase>.schema: SqlDriver.Schema
    get() = CoolerDatabaseImpl.CoolerDatabaseSchema

fun KClass<CoolerDatabase>.newInstance(driver: SqlDriver): CoolerDatabase {
    return CoolerDatabaseImpl(driver)
}

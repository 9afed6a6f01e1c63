package cooler.clientdb

import cooler.db.CoolerDatabase
import database.Database
import kotlin.reflect.KClass

/**
 * Callers reach the schema and instances through CoolerDatabase::class, never naming
 * CoolerDatabaseImpl.
 */
val KClass<CoolerDatabase>.schema: Database.SchemaCallback
    get() = CoolerDatabaseImpl.CoolerDatabaseSchema

fun KClass<CoolerDatabase>.newInstance(driver: Database): CoolerDatabase {
    return CoolerDatabaseImpl(driver)
}

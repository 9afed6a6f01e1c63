/*
 * Binds a SqlDriver to the query class and defines schema version 1. Its create step builds the
 * three tables and inserts one row into StoredClientInfo, and its migrate step does nothing. The
 * database and its queries object share the driver, and the queries object holds a reference back
 * to the database so that its writes can find the listener lists to notify.
 */
package cooler.clientdb

import cooler.db.CoolerDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class CoolerDatabaseImpl(
    driver: SqlDriver,
) : TransacterImpl(driver),
    CoolerDatabase {
    /**
     * Passing this lets the queries object's notify lambdas reach the listener lists through
     * coolerDatabaseQueries once writes begin.
     */
    public override val coolerDatabaseQueries: CoolerClientQueries = CoolerClientQueries(this, driver)

    public object CoolerDatabaseSchema : SqlDriver.Schema {
        // With the version fixed at 1 and migrate empty, a version change applies no schema
        // changes.
        public override val version: Int
            get() = 1

        public override fun create(driver: SqlDriver) {
            driver.execute(
                identifier = null,
                sql =
                    """
                    |CREATE TABLE StoredClientInfo (
                    |clientName TEXT NOT NULL,
                    |clientVersion TEXT NOT NULL,
                    |consumingLibVersion TEXT NOT NULL
                    |)
                    """.trimMargin(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql =
                    """
                    |CREATE TABLE StoredAsset (
                    |assetDir TEXT NOT NULL,
                    |assetName TEXT NOT NULL,
                    |fileHash TEXT NOT NULL
                    |)
                    """.trimMargin(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql =
                    """
                    |CREATE TABLE CoolerAssetUpdate (
                    |newAssetDir TEXT NOT NULL,
                    |assetName TEXT NOT NULL,
                    |fileHash TEXT NOT NULL,
                    |operationStatus TEXT
                    |)
                    """.trimMargin(),
                parameters = 0,
                binders = null,
            )
            // Seeds one row, so getStoredClientInfo returns a row on a fresh database even before
            // storeClientInfo is called.
            driver.execute(
                identifier = null,
                sql =
                    """
                    |INSERT INTO StoredClientInfo(clientName, clientVersion, consumingLibVersion)
                    |VALUES("", "", "")
                    """.trimMargin(),
                parameters = 0,
                binders = null,
            )
        }

        // Empty, so upgrading from any oldVersion to any newVersion leaves existing tables as they
        // are.
        public override fun migrate(
            driver: SqlDriver,
            oldVersion: Int,
            newVersion: Int,
        ) {
        }
    }
}

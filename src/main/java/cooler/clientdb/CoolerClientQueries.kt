/*
 * Runs the SQL for three tables (client info, stored assets and pending asset updates) through one
 * SqlDriver and maps cursor rows into typed values. Each select builds a Query registered in one
 * of three listener lists. Each write executes its statement and then notifies only the list for
 * the table it changed, reaching it through the owning database's queries object. That
 * notification makes live queries on that table re-run. The class is also a transacter over the
 * same driver, so these calls can be grouped in transactions.
 */
package cooler.clientdb

import cooler.db.CoolerAssetUpdate
import cooler.db.CoolerDatabaseQueries
import cooler.db.StoredAsset
import cooler.db.StoredClientInfo
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver
import java.util.concurrent.CopyOnWriteArrayList

internal class CoolerClientQueries(
    private val database: CoolerDatabaseImpl,
    private val driver: SqlDriver,
) : TransacterImpl(driver),
    CoolerDatabaseQueries {
    /**
     * Listeners for getStoredClientInfo queries; the copy-on-write list lets queries register or
     * unregister while a notify pass is iterating over it.
     */
    internal val getStoredClientInfo: MutableList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Listeners for selectAllAssets queries, notified by every write to StoredAsset.
     */
    internal val selectAllAssets: MutableList<Query<*>> = CopyOnWriteArrayList()

    /**
     * Listeners for getNewAssets queries, notified by every write to CoolerAssetUpdate.
     */
    internal val getNewAssets: MutableList<Query<*>> = CopyOnWriteArrayList()

    /**
     * SELECT * is read by position, so indexes 0 to 2 must match the column order in the schema;
     * the !! holds because all three columns are NOT NULL.
     */
    public override fun <T : Any> getStoredClientInfo(mapper: (
        clientName: String,
        clientVersion: String,
        consumingLibVersion: String
    ) -> T): Query<T> =
        Query(
            identifier = -1601826877,
            queries = getStoredClientInfo,
            driver = driver,
            fileName = "CoolerClient.sq",
            label = "getStoredClientInfo",
            query = """SELECT * FROM StoredClientInfo""",
            mapper = { cursor ->
                mapper(
                    cursor.getString(0)!!,
                    cursor.getString(1)!!,
                    cursor.getString(2)!!,
                )
            },
        )

    /**
     * Default mapping into StoredClientInfo, for callers that need no custom row type.
     */
    public override fun getStoredClientInfo(): Query<StoredClientInfo> = getStoredClientInfo { clientName, clientVersion, consumingLibVersion ->
        StoredClientInfo(
            clientName = clientName,
            clientVersion = clientVersion,
            consumingLibVersion = consumingLibVersion,
        )
    }

    /**
     * Appends a row rather than replacing one. The table has no key, so earlier rows stay unless
     * deleteStoredClientInfo runs first, and that includes the row the schema inserts at creation.
     */
    public override fun storeClientInfo(
        clientName: String,
        clientVersion: String,
        consumingLibVersion: String,
    ) {
        driver.execute(
            identifier = -2032154485,
            sql =
                """
                |INSERT INTO StoredClientInfo(clientName, clientVersion, consumingLibVersion)
                |VALUES(?, ?, ?)
                """.trimMargin(),
            parameters = 3,
        ) {
            // Binder indexes are 1-based and follow the order of the ? placeholders.
            bindString(1, clientName)
            bindString(2, clientVersion)
            bindString(3, consumingLibVersion)
        }
        // Notifying after the execute means re-run queries already see the new row.
        notifyQueries(-2032154485) { database.coolerDatabaseQueries.getStoredClientInfo }
    }

    /**
     * Deletes every row and binds nothing, since the statement has no placeholders.
     */
    public override fun deleteStoredClientInfo() {
        driver.execute(
            identifier = -604106730,
            sql =
                """
                |DELETE FROM StoredClientInfo
                """.trimMargin(),
            parameters = 0,
            binders = null,
        )
        notifyQueries(-604106730) { database.coolerDatabaseQueries.getStoredClientInfo }
    }

    /**
     * Columns are read by position in schema order: assetDir, assetName, fileHash.
     */
    public override fun <T : Any> selectAllAssets(mapper: (
        assetDir: String,
        assetName: String,
        fileHash: String
    ) -> T): Query<T> =
        Query(
            identifier = 692259993,
            queries = selectAllAssets,
            driver = driver,
            fileName = "CoolerClient.sq",
            label = "selectAllAssets",
            query = """SELECT * FROM StoredAsset""",
            mapper = { cursor ->
                mapper(
                    cursor.getString(0)!!,
                    cursor.getString(1)!!,
                    cursor.getString(2)!!,
                )
            },
        )

    public override fun selectAllAssets(): Query<StoredAsset> = selectAllAssets { assetDir, assetName, fileHash ->
        StoredAsset(
            assetDir = assetDir,
            assetName = assetName,
            fileHash = fileHash,
        )
    }

    /**
     * Appends a row; nothing prevents two rows with the same assetName.
     */
    public override fun insertAsset(
        assetDir: String,
        assetName: String,
        fileHash: String,
    ) {
        driver.execute(
            identifier = 1718382056,
            sql =
                """
                |INSERT INTO StoredAsset(assetDir, assetName, fileHash)
                |VALUES(?, ?, ?)
                """.trimMargin(),
            parameters = 3,
        ) {
            bindString(1, assetDir)
            bindString(2, assetName)
            bindString(3, fileHash)
        }
        notifyQueries(1718382056) { database.coolerDatabaseQueries.selectAllAssets }
    }

    /**
     * assetName comes last because it feeds the WHERE placeholder. Every row with that name is
     * updated, and a name with no match changes nothing without raising an error.
     */
    public override fun updateAsset(
        assetDir: String,
        fileHash: String,
        assetName: String,
    ) {
        driver.execute(
            identifier = 1248084440,
            sql =
                """
                |UPDATE StoredAsset
                |SET assetDir = ?, fileHash = ?
                |WHERE assetName = ?
                """.trimMargin(),
            parameters = 3,
        ) {
            // Binding follows the placeholder order, not a caller's intuition: updateAsset("d",
            // "h", "n") sets assetDir to d and fileHash to h on rows named n.
            bindString(1, assetDir)
            bindString(2, fileHash)
            bindString(3, assetName)
        }
        notifyQueries(1248084440) { database.coolerDatabaseQueries.selectAllAssets }
    }

    /**
     * Clears the whole StoredAsset table and then notifies selectAllAssets listeners.
     */
    public override fun removeAllAssets() {
        driver.execute(
            identifier = -947469807,
            sql =
                """
                |DELETE FROM StoredAsset
                """.trimMargin(),
            parameters = 0,
            binders = null,
        )
        notifyQueries(-947469807) { database.coolerDatabaseQueries.selectAllAssets }
    }

    /**
     * operationStatus is the only nullable column, so index 3 is read without !!.
     */
    public override fun <T : Any> getNewAssets(mapper: (
        newAssetDir: String,
        assetName: String,
        fileHash: String,
        operationStatus: String?
    ) -> T): Query<T> =
        Query(
            identifier = 370843260,
            queries = getNewAssets,
            driver = driver,
            fileName = "CoolerClient.sq",
            label = "getNewAssets",
            query = """SELECT * FROM CoolerAssetUpdate""",
            mapper = { cursor ->
                mapper(
                    cursor.getString(0)!!,
                    cursor.getString(1)!!,
                    cursor.getString(2)!!,
                    cursor.getString(3),
                )
            },
        )

    public override fun getNewAssets(): Query<CoolerAssetUpdate> = getNewAssets { newAssetDir, assetName, fileHash, operationStatus ->
        CoolerAssetUpdate(
            newAssetDir = newAssetDir,
            assetName = assetName,
            fileHash = fileHash,
            operationStatus = operationStatus,
        )
    }

    /**
     * operationStatus may be null, in which case the row is stored with no status.
     */
    public override fun insertNewAsset(
        newAssetDir: String,
        assetName: String,
        fileHash: String,
        operationStatus: String?,
    ) {
        driver.execute(
            identifier = -1967435976,
            sql =
                """
                |INSERT INTO CoolerAssetUpdate(newAssetDir, assetName, fileHash, operationStatus)
                |VALUES(?, ?, ?, ?)
                """.trimMargin(),
            parameters = 4,
        ) {
            bindString(1, newAssetDir)
            bindString(2, assetName)
            bindString(3, fileHash)
            // A null operationStatus is bound as SQL NULL.
            bindString(4, operationStatus)
        }
        notifyQueries(-1967435976) { database.coolerDatabaseQueries.getNewAssets }
    }

    /**
     * Sets the status on every CoolerAssetUpdate row with this assetName; passing null clears it.
     */
    public override fun updateNewAssetStatus(
        operationStatus: String?,
        assetName: String,
    ) {
        driver.execute(
            identifier = -1269605542,
            sql =
                """
                |UPDATE CoolerAssetUpdate
                |SET operationStatus = ?
                |WHERE assetName = ?
                """.trimMargin(),
            parameters = 2,
        ) {
            bindString(1, operationStatus)
            bindString(2, assetName)
        }
        notifyQueries(-1269605542) { database.coolerDatabaseQueries.getNewAssets }
    }

    /**
     * Clears the whole CoolerAssetUpdate table and then notifies getNewAssets listeners.
     */
    public override fun removeAllNewUpdates() {
        driver.execute(
            identifier = -655748456,
            sql =
                """
                |DELETE FROM CoolerAssetUpdate
                """.trimMargin(),
            parameters = 0,
            binders = null,
        )
        notifyQueries(-655748456) { database.coolerDatabaseQueries.getNewAssets }
    }
}

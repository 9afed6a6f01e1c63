/*
 * Runs one fixed SQL statement through a Database driver, using the numeric identifier and label
 * to identify it, and lets the inherited Query code map each row.
 */
package database.query

import database.SqlCursor
import database.Database

class DatabaseQuery<RowType : Any> constructor(
    val identifier: Int,
    queries: MutableList<Query<*>>,
    private val driver: Database,
    val label: String,
    val sql: String,
    mapper: (SqlCursor) -> RowType
) : Query<RowType>(queries, mapper) {

    /** The name of the file where this query was defined. */
    val fileName: String = "CoolerDatabase.sq"

    /**
     * Every call asks the driver for a new cursor; executeAsList closes it after the rows are
     * read.
     */
    override fun openCursor(): SqlCursor = driver.query(identifier, sql, null)
    override fun toString(): String = "$fileName:$label"
}

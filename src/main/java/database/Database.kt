package database

import database.query.Transacter
import database.schema.SchemaModel
import java.io.Closeable

interface Database : Closeable {

    interface SchemaCallback {

        fun getVersion(): Int

        fun create(database: Database)

        fun migrate(database: Database, oldVersion: Int, newVersion: Int)
    }

    fun getSchemaInfo():SchemaModel.ColumnSchema

    fun getSchema():Transacter.Transaction

    fun execute(identifier: Int?,sql: String, paramInfo:((ColumnParameter) -> Unit)?)

    /**
     * The returned SqlCursor is Closeable, so the caller owns it and must close it after reading
     * rows.
     */
    fun query(
        identifier: Int?,
        sql: String,
        parameterInfo: ((ColumnParameter) -> Unit)?
    ): SqlCursor
}

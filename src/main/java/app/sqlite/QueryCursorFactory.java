/*
 * Cursor factory that takes the query SQLite has just compiled, gives the wrapped supportQuery a
 * SqliteProgramAdapter around it, and returns a standard SQLiteCursor.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
    public final j4.e_2 supportQuery;

    public QueryCursorFactory(j4.e_2 supportQuery) {
        this.supportQuery = supportQuery;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
        // This runs before the cursor exists, so the query's work on the adapter reaches the
        // program the cursor will execute.
        this.supportQuery.a(new SqliteProgramAdapter(query));
        return new SQLiteCursor(masterQuery, editTable, query);
    }
}

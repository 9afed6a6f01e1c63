/*
 * Adapts an SQLiteDatabase to the j4.b_2 interface, with each short-named method forwarding to one
 * platform call for statement compilation, SQL execution, transactions, the path, attached
 * databases or write-ahead logging status. Every query goes through x, which builds its cursor
 * through a QueryCursorFactory; query(String) wraps raw SQL in a j4.a_2 so it takes the same path.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import j4.f_2;

import java.util.List;

public final class SqliteDatabaseAdapter implements j4.b_2 {
    /**
     * One shared empty array serves as the selection arguments in x, so no values are bound from
     * strings there.
     */
    public static final String[] emptyArgs = new String[0];
    public final SQLiteDatabase database;

    public SqliteDatabaseAdapter(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public final f_2 A(String sql) {
        return new SqliteStatementAdapter(this.database.compileStatement(sql));
    }

    /**
     * Without this call before b0, endTransaction rolls the transaction's changes back.
     */
    @Override
    public final void Q() {
        this.database.setTransactionSuccessful();
    }

    @Override
    public final void R(String sql, Object[] args) {
        this.database.execSQL(sql, args);
    }

    /**
     * Starts the transaction in IMMEDIATE mode, whereas o starts one in EXCLUSIVE mode.
     */
    @Override
    public final void S() {
        this.database.beginTransactionNonExclusive();
    }

    public final Cursor query(String sql) {
        return x(new j4.a_2(sql));
    }

    @Override
    public final void b0() {
        this.database.endTransaction();
    }

    @Override
    public final void close() {
        this.database.close();
    }

    @Override
    public final boolean isOpen() {
        return this.database.isOpen();
    }

    @Override
    public final String k() {
        return this.database.getPath();
    }

    @Override
    public final void o() {
        this.database.beginTransaction();
    }

    @Override
    public final List<Pair<String, String>> q() {
        return this.database.getAttachedDbs();
    }

    @Override
    public final boolean r0() {
        return this.database.inTransaction();
    }

    @Override
    public final void s(String sql) {
        this.database.execSQL(sql);
    }

    @Override
    public final boolean w0() {
        return this.database.isWriteAheadLoggingEnabled();
    }

    @Override
    public final Cursor x(j4.e_2 supportQuery) {
        // A new factory is created for each call and tied to this query object.
        return this.database.rawQueryWithFactory(new QueryCursorFactory(supportQuery), supportQuery.c(), emptyArgs, null);
    }
}

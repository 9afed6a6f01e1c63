/*
 * Adds execution to the program adapter: K0 inserts and returns the new row id, execute runs with
 * no result, and y returns how many rows an update or delete changed.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import j4.f_2;

public final class SqliteStatementAdapter extends SqliteProgramAdapter implements f_2 {
    /**
     * A second field typed as SQLiteStatement is needed because the superclass keeps only an
     * SQLiteProgram, which has no execute methods.
     */
    public final SQLiteStatement statement;

    public SqliteStatementAdapter(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final long K0() {
        return this.statement.executeInsert();
    }

    @Override
    public final void execute() {
        this.statement.execute();
    }

    @Override
    public final int y() {
        return this.statement.executeUpdateDelete();
    }
}

/*
 * Exposes the binding methods of an SQLiteProgram through the j4.d_2 interface, each method
 * forwarding to the matching bindLong, bindBlob, bindString, bindDouble or bindNull call.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramAdapter implements j4.d_2 {
    public final SQLiteProgram program;

    public SqliteProgramAdapter(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public final void O(int i, long value) {
        this.program.bindLong(i, value);
    }

    /**
     * Here and in h0 the value comes before the index, the reverse of the platform call; indices
     * are 1-based, as in SQLite.
     */
    @Override
    public final void a0(byte[] bytes, int i) {
        this.program.bindBlob(i, bytes);
    }

    @Override
    public final void close() {
        this.program.close();
    }

    @Override
    public final void e(int i, String value) {
        this.program.bindString(i, value);
    }

    @Override
    public final void h0(double d, int i) {
        this.program.bindDouble(i, d);
    }

    @Override
    public final void m0(int i) {
        this.program.bindNull(i);
    }
}

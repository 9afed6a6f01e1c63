/*
 * Builds a SqliteOpenHelperAdapter from the configuration, passing its fields a, b, c and d in
 * that order.
 */
package app.sqlite;

public final class SqliteConfigFactory implements j4.c_2.c_3 {
    @Override
    public final j4.c_2 a(j4.c_2.b_2 configuration) {
        return new SqliteOpenHelperAdapter(configuration.a, configuration.b, configuration.c, configuration.d);
    }
}

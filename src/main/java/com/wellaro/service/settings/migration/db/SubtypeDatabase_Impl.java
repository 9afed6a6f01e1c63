/*
 * Implements the Room database holding one table, Subtype, keyed by locale, at schema version 1.
 * createOpenHelper wires a RoomOpenHelper whose delegate creates, drops, opens and validates that
 * table. onOpen stores the opened database and starts invalidation tracking before any registered
 * callback runs. subtypeDao lazily creates one FeedSourceImpl bound to this database and returns
 * that same instance on later calls.
 */
package com.wellaro.service.settings.migration.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.feed.FeedSource;
import app.feed.FeedSourceImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SubtypeDatabase_Impl extends SubtypeDatabase {
    /**
     * Volatile so that a DAO assigned inside the lock in subtypeDao is visible to threads that
     * read it without locking.
     */
    public volatile FeedSourceImpl _subtypeDao;

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean there are no shadow tables and no view-to-table mappings; only
        // the Subtype table is observed for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Subtype");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        if (configuration.context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Delegate(1) sets the schema version to 1. The two hash strings after the delegate are
        // checked against the one stored in room_master_table. The trailing false flags leave the
        // no-backup-directory and allow-data-loss-on-recovery options off.
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) { // from class: com.wellaro.service.settings.migration.db.SubtypeDatabase_Impl.1
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase sqliteDatabaseAdapter) {
                // The columns here must match those in onValidateSchema. locale is the sole
                // primary key, so two subtypes with the same locale cannot coexist.
                sqliteDatabaseAdapter.execSQL("CREATE TABLE IF NOT EXISTS `Subtype` (`locale` TEXT NOT NULL, `mode` TEXT NOT NULL, `nameResId` INTEGER NOT NULL, `iconResId` INTEGER NOT NULL, `isAsciiCapable` INTEGER NOT NULL, `extraValue` TEXT NOT NULL, `position` INTEGER NOT NULL, `hasDictionary` INTEGER NOT NULL, PRIMARY KEY(`locale`))");
                sqliteDatabaseAdapter.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash that Room compares on later opens; it must equal
                // the first hash string passed to RoomOpenHelper.
                sqliteDatabaseAdapter.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '93469ea288f44687c925d7f6795bf5f5')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase sqliteDatabaseAdapter) {
                // Only Subtype is dropped; room_master_table stays, and the INSERT OR REPLACE in
                // createAllTables overwrites its row rather than duplicating it.
                sqliteDatabaseAdapter.execSQL("DROP TABLE IF EXISTS `Subtype`");
                List<? extends RoomDatabase.Callback> list = SubtypeDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i12 = 0; i12 < size; i12++) {
                        SubtypeDatabase_Impl.this.mCallbacks.get(i12).getClass();
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase sqliteDatabaseAdapter) {
                List<? extends RoomDatabase.Callback> list = SubtypeDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i12 = 0; i12 < size; i12++) {
                        SubtypeDatabase_Impl.this.mCallbacks.get(i12).getClass();
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase sqliteDatabaseAdapter) {
                // mDatabase must be set before internalInitInvalidationTracker so that the tracker
                // is initialised on this database; callbacks then run in list order.
                SubtypeDatabase_Impl.this.mDatabase = sqliteDatabaseAdapter;
                SubtypeDatabase_Impl.this.internalInitInvalidationTracker(sqliteDatabaseAdapter);
                List<? extends RoomDatabase.Callback> list = SubtypeDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i12 = 0; i12 < size; i12++) {
                        SubtypeDatabase_Impl.this.mCallbacks.get(i12).onOpen(sqliteDatabaseAdapter);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase sqliteDatabaseAdapter) {
                DBUtil.dropFtsSyncTriggers(sqliteDatabaseAdapter);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase sqliteDatabaseAdapter) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase sqliteDatabaseAdapter) {
                // The fourth Column argument is the primary-key position, so locale is 1 and every
                // other column is 0, meaning not in the key. All eight columns are NOT NULL with
                // no default value.
                HashMap hashMap = new HashMap(8);
                hashMap.put("locale", new TableInfo.Column("locale", "TEXT", true, 1, null, 1));
                hashMap.put("mode", new TableInfo.Column("mode", "TEXT", true, 0, null, 1));
                hashMap.put("nameResId", new TableInfo.Column("nameResId", "INTEGER", true, 0, null, 1));
                hashMap.put("iconResId", new TableInfo.Column("iconResId", "INTEGER", true, 0, null, 1));
                hashMap.put("isAsciiCapable", new TableInfo.Column("isAsciiCapable", "INTEGER", true, 0, null, 1));
                hashMap.put("extraValue", new TableInfo.Column("extraValue", "TEXT", true, 0, null, 1));
                hashMap.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, 1));
                hashMap.put("hasDictionary", new TableInfo.Column("hasDictionary", "INTEGER", true, 0, null, 1));
                // The empty sets mean no foreign keys and no indices are expected, so an index
                // added on disk would make validation fail.
                TableInfo tableInfo = new TableInfo("Subtype", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(sqliteDatabaseAdapter, "Subtype");
                // Any difference in columns, foreign keys or indices, for example mode becoming
                // nullable, returns false with both table descriptions in the message.
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "Subtype(com.wellaro.service.settings.migration.db.Subtype).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "93469ea288f44687c925d7f6795bf5f5", "bcdb7633a13c6c82cd578672ec3244b4"), false, false));
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `Subtype`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if the DELETE throws; if setTransactionSuccessful was never
            // reached, the delete is rolled back.
            super.endTransaction();
            // The checkpoint flushes the WAL into the main file. SQLite rejects VACUUM inside a
            // transaction, so it is skipped while an outer transaction is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // FeedSource maps to an empty list, so the DAO requires no type converters.
        hashMap.put(FeedSource.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.wellaro.service.settings.migration.db.SubtypeDatabase
    public FeedSource subtypeDao() {
        FeedSourceImpl feedSourceImpl;
        if (this._subtypeDao != null) {
            return this._subtypeDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both pass the first check still
            // create only one FeedSourceImpl.
            if (this._subtypeDao == null) {
                this._subtypeDao = new FeedSourceImpl(this);
            }
            feedSourceImpl = this._subtypeDao;
        }
        return feedSourceImpl;
    }
}

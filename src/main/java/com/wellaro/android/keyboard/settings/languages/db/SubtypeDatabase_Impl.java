package com.wellaro.android.keyboard.settings.languages.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/** The Room implementation of {@link SubtypeDatabase} (in the shape Room generates): the "input_methods" table, version 1. */
public final class SubtypeDatabase_Impl extends SubtypeDatabase {
    /** Volatile so the unlocked read in subtypeDao sees a fully built DAO. */
    public volatile SubtypeDAO_Impl _subtypeDAO;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `input_methods` (`locale` TEXT NOT NULL, `mode` TEXT NOT NULL, `nameResId` INTEGER NOT NULL, `iconResId` INTEGER NOT NULL, `isAsciiCapable` INTEGER NOT NULL, `extraValue` TEXT NOT NULL, `position` INTEGER NOT NULL, `hasDictionary` INTEGER NOT NULL, PRIMARY KEY(`locale`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `input_methods`");
            }

            // The callbacks hear the creation: SubtypeDatabase's seeds the default language.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            // mDatabase is set first: the invalidation tracker refreshes the DAO's live data only
            // while it is open.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a619b083bf0c365626809ecca4a86ee0", "a619b083bf0c365626809ecca4a86ee0"), false, false));
    }

    @Override
    public final void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `input_methods`");
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "input_methods");
    }

    // Lazily creates the DAO once, using double-checked locking.
    @Override
    public final SubtypeDAO subtypeDao() {
        SubtypeDAO_Impl subtypeDAO_Impl;
        if (this._subtypeDAO != null) {
            return this._subtypeDAO;
        }
        synchronized (this) {
            if (this._subtypeDAO == null) {
                this._subtypeDAO = new SubtypeDAO_Impl(this);
            }
            subtypeDAO_Impl = this._subtypeDAO;
        }
        return subtypeDAO_Impl;
    }
}

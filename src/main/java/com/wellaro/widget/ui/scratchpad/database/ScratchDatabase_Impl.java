/*
 * A Room database implementation over the single table Scratch. createOpenHelper builds the SQLite
 * helper from the configuration, with a RoomOpenHelper that wraps the open delegate and two fixed
 * hash strings. createInvalidationTracker tracks only the Scratch table. There are no
 * auto-migrations and no type converters. One DAO is created lazily and shared by every caller.
 */
package com.wellaro.widget.ui.scratchpad.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.ScratchDao;

import scratch.ScratchDao_Impl;
import scratch.ScratchOpenDelegate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ScratchDatabase_Impl extends ScratchDatabase {
    public volatile ScratchDao_Impl _scratchDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Passes the configuration's context and name and a RoomOpenHelper callback, with both
        // boolean flags false. The two hash strings must stay in step with the schema the delegate
        // creates.
        return configuration.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(configuration.context, configuration.name, new RoomOpenHelper(configuration, new ScratchOpenDelegate(this), "b41fc50a20fafff73c28ec1faea750b4", "2fe06f45da66cf921bcdbfa172546919"), false, false));
    }

    /** The open delegate's hook: the invalidation tracker follows the opened database. */
    public final void initInvalidationTracker(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    @Override
    public final void clearAllTables() {
        // Removes every row but keeps the table. Because this runs on the writable database, it
        // opens the database if it is not already open.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Scratch`");
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // The empty maps mean there are no shadow tables and no views, so only writes to Scratch
        // invalidate observers.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "Scratch");
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        // With no auto-migrations, any schema change needs a migration supplied through the
        // configuration.
        return new ArrayList();
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO is registered with an empty list, which states that it needs no type converters.
        hashMap.put(ScratchDao.class, Collections.emptyList());
        return hashMap;
    }

    // Lazily creates the DAO once, using double-checked locking.
    @Override
    public final ScratchDao getScratchDao() {
        ScratchDao_Impl scratchDao_Impl;
        // Fast path without the lock. The field is volatile, so a non-null read sees a fully built
        // DAO.
        if (this._scratchDao != null) {
            return this._scratchDao;
        }
        synchronized (this) {
            // Checked again under the lock, so two threads that both passed the first check create
            // only one DAO.
            if (this._scratchDao == null) {
                this._scratchDao = new ScratchDao_Impl(this);
            }
            scratchDao_Impl = this._scratchDao;
        }
        return scratchDao_Impl;
    }
}

package com.wellaro.widget.ui.scratchpad.database;

import scratch.ScratchDao;
import scratch.ScratchDao_Impl;
import scratch.ScratchOpenDelegate;

import bb.p_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import t2.e_2;
import t2.l_2;
import t2.r_2;

import x2.b_2;

public final class ScratchDatabase_Impl extends ScratchDatabase {
    /**
     * Volatile so the unlocked read in getScratchDao sees a fully built DAO, never a
     * half-initialised one.
     */
    public volatile ScratchDao_Impl _scratchDao;

    @Override
    public final b_2 e(e_2 configuration) {
        return configuration.c.e(new p_2(configuration.a, configuration.b, new r_2(configuration, new ScratchOpenDelegate(this), "b41fc50a20fafff73c28ec1faea750b4", "2fe06f45da66cf921bcdbfa172546919"), false, false));
    }

    @Override
    public final l_2 d() {
        return new l_2(this, new HashMap(0), new HashMap(0), "Scratch");
    }

    @Override
    public final List f(LinkedHashMap linkedHashMap) {
        return new ArrayList();
    }

    @Override
    public final Set h() {
        return new HashSet();
    }

    @Override
    public final Map i() {
        HashMap hashMap = new HashMap();
        hashMap.put(ScratchDao.class, Collections.emptyList());
        return hashMap;
    }

    // Lazily creates the DAO once, using double-checked locking.
    @Override
    public final ScratchDao getScratchDao() {
        ScratchDao_Impl scratchDao_Impl;
        // Once the DAO exists, this path returns it without taking the lock.
        if (this._scratchDao != null) {
            return this._scratchDao;
        }
        synchronized (this) {
            // Checked again under the lock because another thread may have created it after the
            // first check. Without this, two DAOs could exist.
            if (this._scratchDao == null) {
                this._scratchDao = new ScratchDao_Impl(this);
            }
            // Read into a local inside the lock, so the return value is the instance this thread
            // saw while locked.
            scratchDao_Impl = this._scratchDao;
        }
        return scratchDao_Impl;
    }
}

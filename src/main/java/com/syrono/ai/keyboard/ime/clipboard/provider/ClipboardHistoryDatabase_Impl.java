package com.syrono.ai.keyboard.ime.clipboard.provider;

import Ac.H_2;

import W3.i_2;
import W3.s_2;

import X3.a_2;

import android.content.Context;

import config.d_2;

import app.database.b_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import clipboard.ClipDao;
import clipboard.ClipDaoImpl;
import clipboard.ClipboardHistoryDatabaseOpenCallback;

/**
 * Like the files database, but it tracks clipboard_history and hands out a ClipDaoImpl.
 */
public final class ClipboardHistoryDatabase_Impl extends ClipboardHistoryDatabase {
    public static List access$getCallbacks$p(
            ClipboardHistoryDatabase_Impl $this) {
        return $this.mCallbacks;
    }

    /**
     * Lets the open callback store the opened database from outside this class.
     */
    public static void access$setDatabase$p(
            ClipboardHistoryDatabase_Impl $this, b_2 database) {
        $this.mDatabase = database;
    }

    /**
     * Volatile pairs with the locked second check so other threads see a fully constructed DAO.
     */
    private volatile ClipDao _clipboardHistoryDao;

    @Override
    public final s_2 d() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewMap = new HashMap(0);
        // Only the clipboard_history table is observed; there are no shadow tables or views.
        return new s_2(this, shadowTablesMap, viewMap, "clipboard_history");
    }

    @Override
    public final d_2 e(i_2 config) {
        H_2 _openCallback = new H_2(config, new ClipboardHistoryDatabaseOpenCallback(
                this), "6fbec9d7ea017f8aefac4fb84dbd5189",
                "cd60bc1b6ba50bcdef9857e998e64e96");
        Context context = config.a;
        e4.b_2 sqlHelperConfig = new e4.b_2(context, config.b, _openCallback, false, false);
        // The configured factory builds the open helper from this configuration.
        return config.c.a(sqlHelperConfig);
    }

    @Override
    public final List f(Map autoMigrationSpecs) {
        // The list is empty, so no automatic migrations run.
        return Arrays.<a_2>asList();
    }

    @Override
    public final Set l() {
        final HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map m() {
        final HashMap _typeConvertersMap = new HashMap();
        // The DAO registers an empty converter list.
        _typeConvertersMap.put(ClipDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final ClipDao getClipboardHistoryDao() {
        if (_clipboardHistoryDao != null) {
            return _clipboardHistoryDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock so two threads racing past the first check still share
                // one DAO.
                if(_clipboardHistoryDao == null) {
                    _clipboardHistoryDao = new ClipDaoImpl(this);
                }
                return _clipboardHistoryDao;
            }
        }
    }
}

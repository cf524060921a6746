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

import clipboard.AutocommitProfile;
import clipboard.ClipboardFilesDao;
import clipboard.ClipboardFilesDatabaseOpenCallback;

public final class ClipboardFilesDatabase_Impl extends ClipboardFilesDatabase {
    /**
     * These static accessors let the open callback read the callbacks list and set the opened
     * database from outside.
     */
    public static List access$getCallbacks$p(
            ClipboardFilesDatabase_Impl $this) {
        return $this.mCallbacks;
    }

    public static void access$setDatabase$p(
            ClipboardFilesDatabase_Impl $this, b_2 database) {
        $this.mDatabase = database;
    }

    /**
     * Volatile is required so the double-checked locking below never hands out a partly built DAO.
     */
    private volatile AutocommitProfile _clipboardFilesDao;

    @Override
    public final s_2 d() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewMap = new HashMap(0);
        // Only the clipboard_files table is tracked, with no shadow tables or views.
        return new s_2(this, shadowTablesMap, viewMap, "clipboard_files");
    }

    @Override
    public final d_2 e(i_2 config) {
        H_2 _openCallback = new H_2(config, new ClipboardFilesDatabaseOpenCallback(
                this), "d573e2ae2cbe7026957bc8d8fda291f3",
                "e6bdc24c15b1e1af8af23daa50b6a3ee");
        Context context = config.a;
        e4.b_2 sqlHelperConfig = new e4.b_2(context, config.b, _openCallback, false, false);
        // The open helper comes from the configured factory rather than being built here.
        return config.c.a(sqlHelperConfig);
    }

    @Override
    public final List f(Map autoMigrationSpecs) {
        // No automatic migrations are defined.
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
        // The DAO needs no type converters, hence the empty list.
        _typeConvertersMap.put(AutocommitProfile.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final AutocommitProfile getClipboardFilesDao() {
        if (_clipboardFilesDao != null) {
            return _clipboardFilesDao;
        } else {
            synchronized(this) {
                // The second check, under the lock, keeps a single DAO when threads race past the
                // first check.
                if(_clipboardFilesDao == null) {
                    _clipboardFilesDao = new ClipboardFilesDao(this);
                }
                return _clipboardFilesDao;
            }
        }
    }
}

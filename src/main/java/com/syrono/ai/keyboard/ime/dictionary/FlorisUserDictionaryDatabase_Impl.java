package com.syrono.ai.keyboard.ime.dictionary;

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

import dictionary.StateTransformObserver;
import dictionary.SubtypeState;
import dictionary.UpgradeStep14;

/**
 * Same pattern as the clipboard databases, over the single words table.
 */
public final class FlorisUserDictionaryDatabase_Impl extends FlorisUserDictionaryDatabase {
    public static List access$getCallbacks$p(
            FlorisUserDictionaryDatabase_Impl $this) {
        return $this.mCallbacks;
    }

    public static void access$setDatabase$p(
            FlorisUserDictionaryDatabase_Impl $this, b_2 database) {
        // Lets the open callback store the opened database from outside this class.
        $this.mDatabase = database;
    }

    /**
     * Volatile is needed for the double-checked creation in getUserDictionaryDao.
     */
    private volatile SubtypeState _userDictionaryDao;

    @Override
    public final s_2 d() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewMap = new HashMap(0);
        // Only the words table is tracked, with no shadow tables or views.
        return new s_2(this, shadowTablesMap, viewMap, "words");
    }

    @Override
    public final d_2 e(i_2 config) {
        H_2 _openCallback = new H_2(config, new StateTransformObserver(this), "787af4a2df15bf9d2c0597519d3fb273", "05731baf9911eb748893b26709a62ac6");
        Context context = config.a;
        e4.b_2 sqlHelperConfig = new e4.b_2(context, config.b, _openCallback, false, false);
        // The configured factory supplies the open helper.
        return config.c.a(sqlHelperConfig);
    }

    @Override
    public final List f(Map autoMigrationSpecs) {
        // No automatic migrations are supplied.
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
        _typeConvertersMap.put(SubtypeState.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final SubtypeState getUserDictionaryDao() {
        if (_userDictionaryDao != null) {
            return _userDictionaryDao;
        } else {
            synchronized(this) {
                // The check under the lock ensures exactly one UpgradeStep14 instance exists.
                if(_userDictionaryDao == null) {
                    _userDictionaryDao = new UpgradeStep14(this);
                }
                return _userDictionaryDao;
            }
        }
    }
}

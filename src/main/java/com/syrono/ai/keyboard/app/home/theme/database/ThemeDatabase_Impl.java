package com.syrono.ai.keyboard.app.home.theme.database;

import Ac.H_2;

import app.theme.dao.ThemeDatabaseCallback;
import app.theme.dao.CloudClient;
import app.theme.dao.ThemeImageDaoImpl;

import W3.i_2;
import W3.s_2;

import X3.a_2;

import config.b_2;
import config.d_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ThemeDatabase_Impl extends ThemeDatabase {
    // Volatile so the unlocked read in getThemeImageDao never sees a partly built DAO.
    private volatile CloudClient _themeImageDao;

    @Override
    public final s_2 d() {
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only the ThemeImage table is tracked; there are no shadow tables or views.
        return new s_2(this, shadowTablesMap, viewTables, new String[] {"ThemeImage"});
    }

    @Override
    public final d_2 e(i_2 configuration) {
        // ThemeDatabaseCallback is given this database instance.
        final H_2 _openCallback = new H_2(configuration, new ThemeDatabaseCallback(this),"ff2d5fd7c68c9a2b7df5678addb213ce", "79432e1c807c98dbac263d23768de817");
        final b_2 _sqlConfig = new b_2(configuration.a, configuration.b, _openCallback, false, false);
        final d_2 _helper = configuration.c.a(_sqlConfig);
        return _helper;
    }

    @Override
    public final List<a_2> f(Map _autoMigrationSpecsMap) {
        // Always returns an empty list; the passed map is not read.
        return Arrays.asList();
    }

    @Override
    public final Set l() {
        // A new empty set on every call.
        final HashSet _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> m() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO is registered with no type converters.
        _typeConvertersMap.put(CloudClient.class, Collections.EMPTY_LIST);
        return _typeConvertersMap;
    }

    @Override
    public CloudClient getThemeImageDao() {
        // Double-checked creation: the fast path skips locking once the DAO exists, and the second
        // check inside the lock stops two threads from each building a ThemeImageDaoImpl.
        if (_themeImageDao != null) {
            return _themeImageDao;
        } else {
            synchronized(this) {
                if(_themeImageDao == null) {
                    _themeImageDao = new ThemeImageDaoImpl(this);
                }
                return _themeImageDao;
            }
        }
    }
}

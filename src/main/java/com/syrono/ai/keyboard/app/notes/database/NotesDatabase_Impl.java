package com.syrono.ai.keyboard.app.notes.database;

import Ac.H_2;

import W3.i_2;
import W3.s_2;

import X3.a_2;

import app.notes.data.NoteDao;
import app.notes.data.NoteDaoImpl;
import notes.NotesDatabaseCallback;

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
public final class NotesDatabase_Impl extends NotesDatabase {
    // Volatile so the unlocked read in getNoteDao never sees a partly built DAO.
    private volatile NoteDao _noteDao;

    @Override
    public final s_2 d() {
        HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
        // Only the notes table is tracked; there are no shadow tables or views.
        return new s_2(this, shadowTablesMap, viewTables, "notes");
    }

    @Override
    public final d_2 e(i_2 configuration) {
        // NotesDatabaseCallback is given this database instance.
        final H_2 _openCallback = new H_2(configuration, new NotesDatabaseCallback(this),"bc0627fbf538b7d07bdd25861e7f357a", "4d8f28a3d99ca6db1cde9955fdb3b841");
        final b_2 _sqlConfig = new b_2(configuration.a, configuration.b, _openCallback, false, false);
        final d_2 _helper = configuration.c.a(_sqlConfig);
        return _helper;
    }

    @Override
    public final List<a_2> f(Map _autoMigrationSpecsMap) {
        // Always returns an empty list; the passed map is not read.
        return Arrays.asList(

        );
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
        _typeConvertersMap.put(NoteDao.class, Collections.EMPTY_LIST);
        return _typeConvertersMap;
    }

    @Override
    public NoteDao getNoteDao() {
        // Double-checked creation: the fast path skips locking, and the second check inside the
        // lock stops two threads from each building a NoteDaoImpl.
        if (_noteDao != null) {
            return _noteDao;
        } else {
            synchronized(this) {
                if(_noteDao == null) {
                    _noteDao = new NoteDaoImpl(this);
                }
                return _noteDao;
            }
        }
    }
}

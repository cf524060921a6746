/*
 * Abstract Room database exposing NoteDao, with a volatile static slot holding a shared instance
 * that callers assign with setInstance and read with getInstance.
 */
package com.syrono.ai.keyboard.app.notes.database;

import androidx.room.RoomDatabase;

import app.notes.data.NoteDao;
import app.notes.data.NotesDatabaseCompanion;

public abstract class NotesDatabase extends RoomDatabase {
    private static volatile NotesDatabase INSTANCE;
    public static final NotesDatabaseCompanion Companion = new NotesDatabaseCompanion();

    public abstract NoteDao getNoteDao();

    public static final NotesDatabase getInstance() {
        return NotesDatabase.INSTANCE;
    }

    public static final void setInstance(NotesDatabase notesDatabase) {
        NotesDatabase.INSTANCE = notesDatabase;
    }
}

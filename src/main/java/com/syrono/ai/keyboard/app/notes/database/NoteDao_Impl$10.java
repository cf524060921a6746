/*
 * Sets the pin flag of one note inside a transaction, using a shared update statement and a
 * database object that are both taken from fields of the given builder.
 */
package com.syrono.ai.keyboard.app.notes.database;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import coil.ComponentRegistry$Builder;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class NoteDao_Impl$10 implements Callable {
    public final ComponentRegistry$Builder this$0;
    public final String val$id;
    public final boolean val$isPinned;

    public NoteDao_Impl$10(ComponentRegistry$Builder builder, boolean z, String str) {
        this.this$0 = builder;
        this.val$isPinned = z;
        this.val$id = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ComponentRegistry$Builder builder = this.this$0;
        // The bindings below expect the first parameter to be the flag and the second the note id,
        // as in UPDATE notes SET isPinned = ? WHERE id = ?.
        SharedSQLiteStatement updatePinnedStatement = (NoteDao_Impl$4) builder.decoderFactories;
        FrameworkSQLiteStatement acquire = updatePinnedStatement.acquire();
        acquire.bindLong(1, this.val$isPinned ? 1L : 0L);
        String id = this.val$id;
        // A null id binds NULL, and id = NULL matches no row in SQL, so the update changes
        // nothing.
        if (id == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, id);
        }
        NotesDatabase_Impl notesDatabase_Impl = (NotesDatabase_Impl) builder.interceptors;
        notesDatabase_Impl.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            notesDatabase_Impl.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            notesDatabase_Impl.internalEndTransaction();
            updatePinnedStatement.release(acquire);
        }
    }
}

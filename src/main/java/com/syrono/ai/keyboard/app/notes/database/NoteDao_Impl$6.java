/*
 * Writes or removes one note inside a transaction on the database held in the builder's
 * interceptors field. classId 0 passes the note to the insertion adapter in the builder's mappers
 * field, and any other value passes it to handle on the adapter in keyers. Both branches return
 * Unit.INSTANCE on success.
 */
package com.syrono.ai.keyboard.app.notes.database;

import coil.ComponentRegistry$Builder;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class NoteDao_Impl$6 implements Callable {
    // 0 inserts the note, any other value deletes it.
    public final int classId;
    public final ComponentRegistry$Builder this$0;
    public final Note val$note;

    public NoteDao_Impl$6(ComponentRegistry$Builder builder, Note note, int i) {
        this.classId = i;
        this.this$0 = builder;
        this.val$note = note;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.classId) {
            case 0:
                ComponentRegistry$Builder builder = this.this$0;
                NotesDatabase_Impl notesDatabase_Impl = (NotesDatabase_Impl) builder.interceptors;
                notesDatabase_Impl.beginTransaction();
                // If insert throws, setTransactionSuccessful is skipped, and ending the
                // transaction in finally rolls back the write.
                try {
                    ((NoteDao_Impl$1) builder.mappers).insert(this.val$note);
                    notesDatabase_Impl.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    notesDatabase_Impl.internalEndTransaction();
                }
            default:
                ComponentRegistry$Builder builder2 = this.this$0;
                NotesDatabase_Impl notesDatabase_Impl2 = (NotesDatabase_Impl) builder2.interceptors;
                notesDatabase_Impl2.beginTransaction();
                // Same pattern as the insert branch: a failure before setTransactionSuccessful
                // leaves the transaction unmarked, so it is rolled back.
                try {
                    ((NoteDao_Impl$2) builder2.keyers).handle(this.val$note);
                    notesDatabase_Impl2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    notesDatabase_Impl2.internalEndTransaction();
                }
        }
    }
}

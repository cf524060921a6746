/*
 * Deletes the note with the given id inside a write transaction, using the DAO's shared delete
 * statement.
 */
package app.notes.data;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteNoteCallable implements Callable {

    final NoteDaoImpl dao;

    final String id;

    public DeleteNoteCallable(NoteDaoImpl dao, String id) {

        this.dao = dao;

        this.id = id;

    }

    @Override

    public final Object call() {

        SupportSQLiteStatement statementAcquire = NoteDaoImpl.getDeleteByIdStatement(this.dao).acquire();

        // A null id binds SQL NULL, and id = NULL is never true, so nothing is deleted.
        if (this.id == null) {

            statementAcquire.bindNull(1);

        } else {

            statementAcquire.bindString(1, this.id);

        }

        NoteDaoImpl.getDatabase(this.dao).beginTransaction();

        try {

            statementAcquire.executeUpdateDelete();

            NoteDaoImpl.getDatabase(this.dao).setTransactionSuccessful();

        } finally {

            // Ending the transaction rolls it back when setTransactionSuccessful was not reached,
            // and the statement goes back to the shared holder even when the delete throws.
            NoteDaoImpl.getDatabase(this.dao).endTransaction();

            NoteDaoImpl.getDeleteByIdStatement(this.dao).release(statementAcquire);

        }

        return Unit.INSTANCE;

    }

}

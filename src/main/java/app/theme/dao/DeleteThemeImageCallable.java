/*
 * Deletes the ThemeImage rows whose themeID equals a given id, for ThemeImageDaoImpl.deleteById.
 * It borrows the DAO's shared delete statement, binds the id at index 1, runs it inside a
 * transaction, and returns Unit.
 */
package app.theme.dao;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteThemeImageCallable implements Callable {

    final String id;
    final ThemeImageDaoImpl dao;

    public DeleteThemeImageCallable(ThemeImageDaoImpl dao, String id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement statement = ThemeImageDaoImpl.getDeleteStatement(dao).acquire();
        if (this.id == null) {
            // A null id binds NULL, and `themeID = NULL` is never true in SQL, so nothing is
            // deleted.
            statement.bindNull(1);
        } else {
            statement.bindString(1, this.id);
        }
        ThemeImageDaoImpl.getDb(dao).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ThemeImageDaoImpl.getDb(dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            ThemeImageDaoImpl.getDb(dao).endTransaction();
            // This runs after endTransaction, so the shared statement goes back to its holder even
            // when the delete throws.
            ThemeImageDaoImpl.getDeleteStatement(dao).release(statement);
        }
    }
}

package app.dictionary;

import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Deletes the user_dictionary_words row whose word matches, using the DAO's reusable delete
 * statement inside a transaction, and returns Unit.
 */
public final class DeleteWordCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final String word;

    public DeleteWordCallable(UserDictionaryDaoImpl dao, String word) {
        this.dao = dao;
        this.word = word;
    }

    @Override
    public final Object call() {
        // The statement is acquired and bound before the try. The outer finally always hands it
        // back with release, even when the delete fails.
        SupportSQLiteStatement statement = UserDictionaryDaoImpl.getDeleteWordStatement(dao).acquire();
        statement.bindString(1, word);
        try {
            UserDictionaryDaoImpl.getDatabase(dao).beginTransaction();
            try {
                statement.executeUpdateDelete();
                // The transaction is marked successful only after the delete has run. If the
                // delete throws, endTransaction rolls the change back.
                UserDictionaryDaoImpl.getDatabase(dao).setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                UserDictionaryDaoImpl.getDatabase(dao).endTransaction();
            }
        } finally {
            UserDictionaryDaoImpl.getDeleteWordStatement(dao).release(statement);
        }
    }
}

package app.dictionary;

import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl;
import androidx.room.SharedSQLiteStatement;

/**
 * Supplies the SQL for a reusable delete-by-word statement. DeleteWordCallable binds the word to
 * the single placeholder before each run.
 */
public final class DeleteWordStatement extends SharedSQLiteStatement {
    final UserDictionaryDaoImpl dao;

    public DeleteWordStatement(UserDictionaryDaoImpl dao, UserDictionaryDatabase_Impl impl) {
        super(impl);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM user_dictionary_words WHERE word = ?";
    }
}

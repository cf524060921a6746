package app.dictionary;

import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes RevertedWord entities into reverted_words. word is the primary key, and INSERT OR IGNORE
 * makes inserting a word that is already there leave the table unchanged instead of failing.
 */
public final class RevertedWordInsertionAdapter extends EntityInsertionAdapter<RevertedWord> {
    final UserDictionaryDaoImpl dao;

    public RevertedWordInsertionAdapter(UserDictionaryDaoImpl dao, UserDictionaryDatabase_Impl impl) {
        super(impl);
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "INSERT OR IGNORE INTO `reverted_words` (`word`) VALUES (?)";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, RevertedWord entity) {
        // The only placeholder is bound to the word key.
        statement.bindString(1, entity.getWord());
    }
}

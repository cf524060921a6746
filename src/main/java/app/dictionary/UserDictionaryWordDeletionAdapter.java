package app.dictionary;

import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl;
import app.database.SqliteStatementWrapper;
import roomdb.EntityDeletionOrUpdateAdapter;

/**
 * Deletes user_dictionary_words rows by their primary key.
 */
public final class UserDictionaryWordDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    final UserDictionaryDaoImpl dao;

    public UserDictionaryWordDeletionAdapter(UserDictionaryDaoImpl dao, UserDictionaryDatabase_Impl impl) {
        super(impl);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // Only word is bound. The entity's other fields play no part in which row is removed.
        return "DELETE FROM `user_dictionary_words` WHERE `word` = ?";
    }

    @Override
    public final void bind(SqliteStatementWrapper statement, Object entity) {
        statement.bindString(1, ((UserDictionaryWord) entity).getWord());
    }
}

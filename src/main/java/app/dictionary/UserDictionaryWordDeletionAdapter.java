package app.dictionary;

import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes UserDictionaryWord entities from user_dictionary_words by primary key. Room's adapter
 * binds each entity's word to the one placeholder and runs the statement, so the entity's other
 * fields play no part in which row is deleted.
 */
public final class UserDictionaryWordDeletionAdapter extends EntityDeletionOrUpdateAdapter<UserDictionaryWord> {
    final UserDictionaryDaoImpl dao;

    public UserDictionaryWordDeletionAdapter(UserDictionaryDaoImpl dao, UserDictionaryDatabase_Impl impl) {
        super(impl);
        this.dao = dao;
    }

    @Override
    protected final String createQuery() {
        return "DELETE FROM `user_dictionary_words` WHERE `word` = ?";
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, UserDictionaryWord entity) {
        statement.bindString(1, entity.getWord());
    }
}

package app.dictionary;

import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl;
import app.database.SqliteStatementWrapper;
import roomdb.InsertionAdapter;

/**
 * Binds a RevertedWord to the insert statement for reverted_words.
 */
public final class RevertedWordInsertionAdapter extends InsertionAdapter {
    final UserDictionaryDaoImpl dao;

    public RevertedWordInsertionAdapter(UserDictionaryDaoImpl dao, UserDictionaryDatabase_Impl impl) {
        super(impl);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // OR IGNORE means inserting a word that is already present keeps the existing row and
        // raises no constraint error.
        return "INSERT OR IGNORE INTO `reverted_words` (`word`) VALUES (?)";
    }

    @Override
    public final void bind(SqliteStatementWrapper statement, Object entity) {
        statement.bindString(1, ((RevertedWord) entity).getWord());
    }
}

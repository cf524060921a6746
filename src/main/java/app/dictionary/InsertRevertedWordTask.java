/*
 * Wraps the insertion of one RevertedWord as a Callable. call() opens a transaction on the DAO's
 * database, inserts through the reverted-word insertion adapter, marks the transaction successful
 * and returns Unit.
 */
package app.dictionary;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class InsertRevertedWordTask implements Callable {

    final RevertedWord revertedWord;
    final UserDictionaryDaoImpl dao;

    public InsertRevertedWordTask(UserDictionaryDaoImpl dao, RevertedWord revertedWord) {
        this.dao = dao;
        this.revertedWord = revertedWord;
    }

    @Override
    public final Object call() {
        UserDictionaryDaoImpl db = this.dao;
        UserDictionaryDaoImpl.getDatabase(db).beginTransaction();
        try {
            UserDictionaryDaoImpl.getRevertedWordInsertionAdapter(db).insert(this.revertedWord);
            // This is reached only if insert returned normally. If insert throws, endTransaction
            // in the finally block closes the transaction without it being marked successful, so
            // the insert is not committed.
            UserDictionaryDaoImpl.getDatabase(db).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            UserDictionaryDaoImpl.getDatabase(db).endTransaction();
        }
    }
}

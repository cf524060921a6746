/*
 * Wraps the insertion of one UserDictionaryWord as a Callable. call() opens a transaction on the
 * DAO's database, inserts through the word insertion adapter, marks the transaction successful and
 * returns Unit.
 */
package app.dictionary;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class InsertWordTask implements Callable {

    final UserDictionaryWord word;
    final UserDictionaryDaoImpl dao;

    public InsertWordTask(UserDictionaryDaoImpl dao, UserDictionaryWord word) {
        this.dao = dao;
        this.word = word;
    }

    @Override
    public final Object call() {
        UserDictionaryDaoImpl db = this.dao;
        UserDictionaryDaoImpl.getDatabase(db).beginTransaction();
        try {
            UserDictionaryDaoImpl.getUserDictionaryWordInsertionAdapter(db).insert(this.word);
            // Success is marked only after insert returns. An exception skips this line, and the
            // finally block ends the transaction without committing it.
            UserDictionaryDaoImpl.getDatabase(db).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            UserDictionaryDaoImpl.getDatabase(db).endTransaction();
        }
    }
}

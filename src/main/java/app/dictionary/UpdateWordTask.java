/*
 * Wraps an update of one existing UserDictionaryWord as a Callable. call() runs the DAO's update
 * adapter inside a database transaction and returns Unit once the transaction is marked
 * successful.
 */
package app.dictionary;

import java.util.concurrent.Callable;
import kotlin.Unit;

public final class UpdateWordTask implements Callable {

    final UserDictionaryWord word;
    final UserDictionaryDaoImpl dao;

    public UpdateWordTask(UserDictionaryDaoImpl dao, UserDictionaryWord word) {
        this.dao = dao;
        this.word = word;
    }

    @Override
    public final Object call() {
        UserDictionaryDaoImpl db = this.dao;
        UserDictionaryDaoImpl.getDatabase(db).beginTransaction();
        try {
            UserDictionaryDaoImpl.getUserDictionaryWordUpdateAdapter(db).handle(this.word);
            UserDictionaryDaoImpl.getDatabase(db).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // This always runs, so the transaction never stays open. If handle threw, the update
            // is ended uncommitted because setTransactionSuccessful was skipped.
            UserDictionaryDaoImpl.getDatabase(db).endTransaction();
        }
    }
}

package app.dictionary;

import android.os.CancellationSignal;

import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl;
import coroutines.ContinuationImpl;
import coroutines.SuspendLambda;
import flow.FlowStream;
import roomdb.EntityDeletionOrUpdateAdapter;
import roomdb.InsertionAdapter;
import roomdb.QueryStatement;
import roomdb.RoomBuilder;
import roomdb.SharedSqliteStatement;
import roomdb.SupportDatabase;
import tasks.NonTypedWordsContinuation;
import userdictionary.WordsContinuation;

/**
 * Data access for the user_dictionary_words and reverted_words tables. Every operation runs
 * through RoomBuilder against the one database passed to the constructor.
 */
public final class UserDictionaryDaoImpl implements UserDictionaryDao {
    private final SupportDatabase database;
    private final InsertionAdapter revertedWordInsertionAdapter;
    private final InsertionAdapter userDictionaryWordInsertionAdapter;
    private final EntityDeletionOrUpdateAdapter userDictionaryWordUpdateAdapter;
    private final SourceParser sourceParser = new SourceParser();
    private final SharedSqliteStatement deleteWordStatement;

    /**
     * The adapters and the shared delete statement get this DAO and the database. All must be set
     * here, before any query method runs, because the static getters below hand these fields out.
     */
    public UserDictionaryDaoImpl(UserDictionaryDatabase_Impl impl) {
        database = impl;
        userDictionaryWordInsertionAdapter = new UserDictionaryWordInsertAdapter(this, impl);
        revertedWordInsertionAdapter = new RevertedWordInsertionAdapter(this, impl);
        userDictionaryWordDeletionAdapter = new UserDictionaryWordDeletionAdapter(this, impl);
        userDictionaryWordUpdateAdapter = new UserDictionaryWordUpdateAdapter(this, impl);
        deleteWordStatement = new DeleteWordStatement(this, impl);
    }

    private final EntityDeletionOrUpdateAdapter userDictionaryWordDeletionAdapter;

    /**
     * These static accessors let the separate callable and adapter classes reach the private state
     * of a given DAO.
     */
    public static SupportDatabase getDatabase(UserDictionaryDaoImpl dao) {
        return dao.database;
    }

    public static InsertionAdapter getRevertedWordInsertionAdapter(UserDictionaryDaoImpl dao) {
        return dao.revertedWordInsertionAdapter;
    }

    public static InsertionAdapter getUserDictionaryWordInsertionAdapter(UserDictionaryDaoImpl dao) {
        return dao.userDictionaryWordInsertionAdapter;
    }

    /**
     * Removes the row whose word equals the argument. A word that is not present deletes nothing
     * and is not an error.
     */
    public final Object deleteWord(String word, SuspendLambda continuation) {
        return RoomBuilder.execute(database, new DeleteWordCallable(this, word), continuation);
    }

    public final Object getRevertedWords(LoadRevertedWordsContinuation continuation) {
        // The first argument is 0 because the text has no placeholders. Each call acquires a fresh
        // statement, and the callable releases it after its single run.
        QueryStatement query = QueryStatement.acquire(0, "SELECT * FROM reverted_words");
        CancellationSignal signal = new CancellationSignal();
        return RoomBuilder.executeCancellable(
                database,
                signal,
                new AllRevertedWordsCallable(this, query),
                continuation
        );
    }

    public final Object getAllWords(SuspendLambda continuation) {
        // Only the 20000 most used words come back. Rows with equal useCount come in no defined
        // order.
        QueryStatement query = QueryStatement.acquire(0, "SELECT * FROM user_dictionary_words ORDER BY useCount DESC LIMIT 20000");
        CancellationSignal signal = new CancellationSignal();
        return RoomBuilder.executeCancellable(
                database,
                signal,
                new AllWordsCallable(this, query),
                continuation
        );
    }

    public final Object getShortcutOrDictionaryWords(WordsContinuation continuation) {
        // A row matches when it was added from the dictionary, or when it has a shortcut that is
        // neither NULL nor empty.
        QueryStatement query = QueryStatement.acquire(0, "SELECT * FROM user_dictionary_words WHERE source = 'ADDED_FROM_DICTIONARY' OR (shortCut IS NOT NULL AND shortCut != '') ORDER BY useCount DESC");
        CancellationSignal signal = new CancellationSignal();
        return RoomBuilder.executeCancellable(
                database,
                signal,
                new ShortcutOrDictionaryWordsCallable(this, query),
                continuation
        );
    }

    public final Object getRevertedWord(String word, AddRevertedWordContinuation continuation) {
        // word is the primary key, so at most one row can match.
        QueryStatement query = QueryStatement.acquire(1, "SELECT * FROM reverted_words WHERE word = ?");
        query.bindString(1, word);
        CancellationSignal signal = new CancellationSignal();
        return RoomBuilder.executeCancellable(
                database,
                signal,
                new FindRevertedWordCallable(this, query),
                continuation
        );
    }

    /**
     * Returns a flow that runs the query again whenever user_dictionary_words changes. The prefix
     * is joined to '%' in SQL, so a % or _ inside it still acts as a LIKE wildcard. The statement
     * stays with the callable for the flow's lifetime.
     */
    public final FlowStream getWordsByShortcutPrefix(String prefix) {
        QueryStatement query = QueryStatement.acquire(1, "SELECT * FROM user_dictionary_words WHERE shortCut LIKE ? || '%' ORDER BY useCount DESC");
        query.bindString(1, prefix);
        return RoomBuilder.createFlow(
                database,
                new String[]{"user_dictionary_words"},
                new ShortcutPrefixQueryCallable(this, query)
        );
    }

    public final Object getNonTypedWords(NonTypedWordsContinuation continuation) {
        // Returns every word whose source is anything other than TYPED.
        QueryStatement query = QueryStatement.acquire(0, "SELECT * FROM user_dictionary_words WHERE source != 'TYPED'");
        CancellationSignal signal = new CancellationSignal();
        return RoomBuilder.executeCancellable(
                database,
                signal,
                new NonTypedWordsCallable(this, query),
                continuation
        );
    }

    public static SharedSqliteStatement getDeleteWordStatement(UserDictionaryDaoImpl dao) {
        return dao.deleteWordStatement;
    }

    /**
     * Gives null when no row has this word.
     */
    public final Object getWord(String word, ContinuationImpl continuation) {
        QueryStatement query = QueryStatement.acquire(1, "SELECT * FROM user_dictionary_words WHERE word = ?");
        query.bindString(1, word);
        CancellationSignal signal = new CancellationSignal();
        return RoomBuilder.executeCancellable(
                database,
                signal,
                new SingleWordCallable(this, query),
                continuation
        );
    }

    public final FlowStream getWordsByPrefix(String prefix) {
        // This matches on word, not shortCut. The same wildcard rule applies to the prefix.
        QueryStatement query = QueryStatement.acquire(1, "SELECT * FROM user_dictionary_words WHERE word LIKE ? || '%' ORDER BY useCount DESC");
        query.bindString(1, prefix);
        return RoomBuilder.createFlow(
                database,
                new String[]{"user_dictionary_words"},
                new WordPrefixQueryCallable(this, query)
        );
    }

    public final Object insertWord(UserDictionaryWord word, SuspendLambda continuation) {
        return RoomBuilder.execute(database, new InsertWordTask(this, word), continuation);
    }

    public final Object revertWord(RevertedWord word, AddRevertedWordContinuation continuation) {
        return RoomBuilder.execute(database, new InsertRevertedWordTask(this, word), continuation);
    }

    public final Object updateWord(UserDictionaryWord word, SuspendLambda continuation) {
        return RoomBuilder.execute(database, new DeleteWordTask(this, word), continuation);
    }

    public static EntityDeletionOrUpdateAdapter getUserDictionaryWordUpdateAdapter(UserDictionaryDaoImpl dao) {
        return dao.userDictionaryWordUpdateAdapter;
    }

    /**
     * Returns the source converter. Rows are mapped through the static SourceParser.fromName.
     */
    public static SourceParser getUserDictionarySourceConverter(UserDictionaryDaoImpl dao) {
        return dao.sourceParser;
    }
}

/*
 * Implements UserDictionaryDao by pairing each operation with a small callable or Room adapter
 * that holds its SQL. Suspending reads acquire a RoomSQLiteQuery, bind any argument, and pass it
 * with a fresh CancellationSignal to CoroutinesRoom.execute; their callables release the query
 * after reading. Writes go through execute with the transaction flag set to true. The two prefix
 * lookups instead return a Flow from CoroutinesRoom.createFlow, which runs its callable again when
 * user_dictionary_words changes. The static getters let those callables reach this instance's
 * private database, statement and adapters.
 */
package app.dictionary;

import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Data access for the user_dictionary_words and reverted_words tables. Every operation runs
 * through CoroutinesRoom against the one database passed to the constructor.
 */
public final class UserDictionaryDaoImpl implements UserDictionaryDao {
    /**
     * Every callable reaches this through getDatabase, so all queries and transactions run on this
     * one database.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<RevertedWord> revertedWordInsertionAdapter;
    private final EntityInsertionAdapter<UserDictionaryWord> userDictionaryWordInsertionAdapter;
    private final EntityDeletionOrUpdateAdapter<UserDictionaryWord> userDictionaryWordUpdateAdapter;
    private final SourceParser sourceParser = SourceParser.INSTANCE;
    /**
     * One reusable delete statement. DeleteWordCallable acquires it and releases it around each
     * delete.
     */
    private final SharedSQLiteStatement deleteWordStatement;

    /**
     * The adapters and the delete statement are built once here and reused by every call.
     * userDictionaryWordDeletionAdapter is declared below, but like every final field it is
     * assigned here.
     */
    public UserDictionaryDaoImpl(UserDictionaryDatabase_Impl impl) {
        database = impl;
        userDictionaryWordInsertionAdapter = new UserDictionaryWordInsertAdapter(this, impl);
        revertedWordInsertionAdapter = new RevertedWordInsertionAdapter(this, impl);
        userDictionaryWordDeletionAdapter = new UserDictionaryWordDeletionAdapter(this, impl);
        userDictionaryWordUpdateAdapter = new UserDictionaryWordUpdateAdapter(this, impl);
        deleteWordStatement = new DeleteWordStatement(this, impl);
    }

    private final EntityDeletionOrUpdateAdapter<UserDictionaryWord> userDictionaryWordDeletionAdapter;

    /**
     * A static accessor that lets callables in this package reach the private database field.
     */
    public static RoomDatabase getDatabase(UserDictionaryDaoImpl dao) {
        return dao.database;
    }

    public static EntityInsertionAdapter<RevertedWord> getRevertedWordInsertionAdapter(UserDictionaryDaoImpl dao) {
        return dao.revertedWordInsertionAdapter;
    }

    public static EntityInsertionAdapter<UserDictionaryWord> getUserDictionaryWordInsertionAdapter(UserDictionaryDaoImpl dao) {
        return dao.userDictionaryWordInsertionAdapter;
    }

    @Override
    public final Object deleteWord(String word, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteWordCallable(this, word), continuation);
    }

    @Override
    public final Object getRevertedWords(Continuation<? super List<RevertedWord>> continuation) {
        // The 0 is the number of bind arguments. acquire takes a query from Room's pool, and
        // AllRevertedWordsCallable hands it back after reading.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reverted_words", 0);
        // A fresh signal for each call lets Room cancel the running query if the coroutine is
        // cancelled.
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(
                database,
                false,
                signal,
                new AllRevertedWordsCallable(this, query),
                continuation
        );
    }

    @Override
    public final Object getAllWords(Continuation<? super List<UserDictionaryWord>> continuation) {
        // Returns at most the 20000 most-used words, highest useCount first; rows beyond that
        // limit are left out.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_dictionary_words ORDER BY useCount DESC LIMIT 20000", 0);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(
                database,
                false,
                signal,
                new AllWordsCallable(this, query),
                continuation
        );
    }

    @Override
    public final Object getShortcutOrDictionaryWords(Continuation<? super List<UserDictionaryWord>> continuation) {
        // A row matches if its source is ADDED_FROM_DICTIONARY or it has a non-empty shortCut. A
        // NULL shortCut fails IS NOT NULL, and an empty one fails != ''.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_dictionary_words WHERE source = 'ADDED_FROM_DICTIONARY' OR (shortCut IS NOT NULL AND shortCut != '') ORDER BY useCount DESC", 0);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(
                database,
                false,
                signal,
                new ShortcutOrDictionaryWordsCallable(this, query),
                continuation
        );
    }

    @Override
    public final Object getRevertedWord(String word, Continuation<? super RevertedWord> continuation) {
        // The single bind argument is the word, matched exactly against the primary key.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reverted_words WHERE word = ?", 1);
        query.bindString(1, word);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(
                database,
                false,
                signal,
                new FindRevertedWordCallable(this, query),
                continuation
        );
    }

    @Override
    public final Flow<List<UserDictionaryWord>> getWordsByShortcutPrefix(String prefix) {
        // ? || '%' makes a prefix match: the prefix ab gives the pattern ab%, which matches abc
        // but not cab. Any % or _ inside the prefix still acts as a LIKE wildcard.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_dictionary_words WHERE shortCut LIKE ? || '%' ORDER BY useCount DESC", 1);
        query.bindString(1, prefix);
        // createFlow watches user_dictionary_words and runs the callable again after each change.
        // The query therefore has to outlive a single run, so ShortcutPrefixQueryCallable keeps it
        // until finalize.
        return CoroutinesRoom.createFlow(
                database,
                false,
                new String[]{"user_dictionary_words"},
                new ShortcutPrefixQueryCallable(this, query)
        );
    }

    @Override
    public final Object getNonTypedWords(Continuation<? super List<UserDictionaryWord>> continuation) {
        // source is NOT NULL in the schema, so no row is dropped by a NULL comparison; every row
        // whose source text is not TYPED is returned.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_dictionary_words WHERE source != 'TYPED'", 0);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(
                database,
                false,
                signal,
                new NonTypedWordsCallable(this, query),
                continuation
        );
    }

    public static SharedSQLiteStatement getDeleteWordStatement(UserDictionaryDaoImpl dao) {
        return dao.deleteWordStatement;
    }

    @Override
    public final Object getWord(String word, Continuation<? super UserDictionaryWord> continuation) {
        // SingleWordCallable reads only the first row, which is enough here because word is the
        // primary key.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_dictionary_words WHERE word = ?", 1);
        query.bindString(1, word);
        CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(
                database,
                false,
                signal,
                new SingleWordCallable(this, query),
                continuation
        );
    }

    @Override
    public final Flow<List<UserDictionaryWord>> getWordsByPrefix(String prefix) {
        // This is the same prefix pattern as the shortCut lookup, applied to the word column, and
        // it is re-run on changes through WordPrefixQueryCallable.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_dictionary_words WHERE word LIKE ? || '%' ORDER BY useCount DESC", 1);
        query.bindString(1, prefix);
        return CoroutinesRoom.createFlow(
                database,
                false,
                new String[]{"user_dictionary_words"},
                new WordPrefixQueryCallable(this, query)
        );
    }

    @Override
    public final Object insertWord(UserDictionaryWord word, Continuation<? super Unit> continuation) {
        // insertWord, revertWord and updateWord each run their task with the transaction flag set.
        return CoroutinesRoom.execute(database, true, new InsertWordTask(this, word), continuation);
    }

    @Override
    public final Object revertWord(RevertedWord word, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new InsertRevertedWordTask(this, word), continuation);
    }

    @Override
    public final Object updateWord(UserDictionaryWord word, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new UpdateWordTask(this, word), continuation);
    }

    public static EntityDeletionOrUpdateAdapter<UserDictionaryWord> getUserDictionaryWordUpdateAdapter(UserDictionaryDaoImpl dao) {
        return dao.userDictionaryWordUpdateAdapter;
    }

    /**
     * Returns the SourceParser.INSTANCE held in the sourceParser field.
     */
    public static SourceParser getUserDictionarySourceConverter(UserDictionaryDaoImpl dao) {
        return dao.sourceParser;
    }
}

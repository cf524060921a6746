package app.dictionary;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Backs the Flow from getWordsByPrefix. Every run of call reads the current rows of the bound word
 * prefix query into UserDictionaryWord objects, highest useCount first. Unlike the one-shot
 * callables, call closes only its cursor and keeps the query bound, so the same instance can run
 * again after each change to user_dictionary_words.
 */
public final class WordPrefixQueryCallable implements Callable<List<UserDictionaryWord>> {
    final UserDictionaryDaoImpl dao;
    final RoomSQLiteQuery statement;

    public WordPrefixQueryCallable(UserDictionaryDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        statement = query;
    }

    // The query backs a flow and is re-run on each change, so it is released only here.
    @Override
    public final void finalize() {
        statement.release();
    }

    @Override
    public final List<UserDictionaryWord> call() {
        // A new cursor is opened on every run over the same bound query, so each list reflects the
        // table at that moment.
        Cursor cursor = DBUtil.query(UserDictionaryDaoImpl.getDatabase(dao), statement, false);
        try {
            int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            int useCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "useCount");
            int lastUsedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUsed");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int shortCutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortCut");
            // Each run builds a new list and leaves lists already emitted alone. No matches gives
            // an empty list.
            ArrayList words = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String word = cursor.getString(wordIndex);
                int useCount = cursor.getInt(useCountIndex);
                long lastUsed = cursor.getLong(lastUsedIndex);
                String sourceName = cursor.getString(sourceIndex);
                                // The stored source name is mapped back to a WordSource through
                                // SourceParser.
                                WordSource source = SourceParser.fromName(sourceName);
                String shortCut = cursor.isNull(shortCutIndex) ? null : cursor.getString(shortCutIndex);
                words.add(new UserDictionaryWord(word, useCount, lastUsed, source, shortCut));
            }
            return words;
        } finally {
            // The query stays bound, so the next run matches the same prefix.
            cursor.close();
        }
    }
}

package app.dictionary;

import android.database.Cursor;

import app.core.ParcelComposeUtils;
import app.util2.MiscUtils;
import roomdb.QueryStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps rows of the word-prefix flow query. Unlike the one-shot callables, it runs again on every
 * change to user_dictionary_words.
 */
public final class WordPrefixQueryCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final QueryStatement statement;

    public WordPrefixQueryCallable(UserDictionaryDaoImpl dao, QueryStatement query) {
        this.dao = dao;
        statement = query;
    }

    // The query backs a flow and is re-run on each change, so it is released only here.
    @Override
    public final void finalize() {
        statement.release();
    }

    @Override
    public final Object call() {
        Cursor cursor = MiscUtils.query(UserDictionaryDaoImpl.getDatabase(dao), statement, false);
        try {
            int wordIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "word");
            int useCountIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "useCount");
            int lastUsedIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "lastUsed");
            int sourceIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "source");
            int shortCutIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "shortCut");
            // Each run builds a new list sized to the current row count. No match gives an empty
            // list.
            ArrayList words = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.getString(wordIndex);
                int useCount = cursor.getInt(useCountIndex);
                long lastUsed = cursor.getLong(lastUsedIndex);
                String s = cursor.getString(sourceIndex);
                UserDictionaryDaoImpl.getUserDictionarySourceConverter(dao).getClass();
                WordSource source = SourceParser.fromName(s);
                // A NULL shortCut stays null and does not become an empty string.
                String s1 = cursor.isNull(shortCutIndex) ? null : cursor.getString(shortCutIndex);
                words.add(new UserDictionaryWord(string, useCount, lastUsed, source, s1));
            }
            return words;
        } finally {
            // Only the cursor is closed here. The statement stays bound to the prefix for the next
            // run.
            cursor.close();
        }
    }
}

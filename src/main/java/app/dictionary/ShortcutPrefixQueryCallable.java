package app.dictionary;

import android.database.Cursor;

import app.core.ParcelComposeUtils;
import app.util2.MiscUtils;
import roomdb.QueryStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps rows of the shortcut-prefix flow query. It runs again on every change to
 * user_dictionary_words, so it must not consume its statement.
 */
public final class ShortcutPrefixQueryCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final QueryStatement statement;

    public ShortcutPrefixQueryCallable(UserDictionaryDaoImpl dao, QueryStatement query) {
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
                // LIKE never matches a NULL shortCut, so rows here have a shortcut. The null check
                // is kept anyway.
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

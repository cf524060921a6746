package app.dictionary;

import android.database.Cursor;

import app.core.ParcelComposeUtils;
import app.util2.MiscUtils;
import roomdb.QueryStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps dictionary-added or shortcut rows to UserDictionaryWord. The useCount order from the query
 * is kept.
 */
public final class ShortcutOrDictionaryWordsCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final QueryStatement statement;

    public ShortcutOrDictionaryWordsCallable(UserDictionaryDaoImpl dao, QueryStatement query) {
        this.dao = dao;
        statement = query;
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
            // Sized to the row count. An empty result gives an empty list, never null.
            ArrayList words = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.getString(wordIndex);
                int useCount = cursor.getInt(useCountIndex);
                long lastUsed = cursor.getLong(lastUsedIndex);
                String s = cursor.getString(sourceIndex);
                UserDictionaryDaoImpl.getUserDictionarySourceConverter(dao).getClass();
                WordSource source = SourceParser.fromName(s);
                // The SQL already drops NULL shortcuts unless the source is ADDED_FROM_DICTIONARY,
                // so null can still appear here.
                String s1 = cursor.isNull(shortCutIndex) ? null : cursor.getString(shortCutIndex);
                words.add(new UserDictionaryWord(string, useCount, lastUsed, source, s1));
            }
            return words;
        } finally {
            cursor.close();
            // Released after one run; the DAO acquires a new statement on each call.
            statement.release();
        }
    }
}

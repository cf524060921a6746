package app.dictionary;

import android.database.Cursor;

import app.core.ParcelComposeUtils;
import app.util2.MiscUtils;
import roomdb.QueryStatement;

import java.util.concurrent.Callable;

/**
 * Maps the first row of a user_dictionary_words query to a UserDictionaryWord, or to null when
 * there are no rows.
 */
public final class SingleWordCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final QueryStatement statement;

    public SingleWordCallable(UserDictionaryDaoImpl dao, QueryStatement query) {
        this.dao = dao;
        statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = MiscUtils.query(UserDictionaryDaoImpl.getDatabase(dao), statement, false);
        try {
            // Columns are looked up by name, so any column order works. A missing column throws
            // instead of reading the wrong field.
            int wordIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "word");
            int useCountIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "useCount");
            int lastUsedIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "lastUsed");
            int sourceIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "source");
            int shortCutIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "shortCut");
            // Rows after the first are ignored. With the word query only one row can match, since
            // word is the primary key.
            boolean move = cursor.moveToFirst();
            Object userDictionaryWordentity = null;
            if (move) {
                String string = cursor.getString(wordIndex);
                int useCount = cursor.getInt(useCountIndex);
                long lastUsed = cursor.getLong(lastUsedIndex);
                String s = cursor.getString(sourceIndex);
                UserDictionaryDaoImpl.getUserDictionarySourceConverter(dao).getClass();
                WordSource source = SourceParser.fromName(s);
                String shortCut;
                // shortCut is the only nullable column, so SQL NULL stays null here.
                if (cursor.isNull(shortCutIndex)) {
                    shortCut = null;
                } else {
                    shortCut = cursor.getString(shortCutIndex);
                }
                userDictionaryWordentity = new UserDictionaryWord(string, useCount, lastUsed, source, shortCut);
            }
            return userDictionaryWordentity;
        } finally {
            // The cursor is closed before the statement is released. The statement serves this one
            // run only.
            cursor.close();
            statement.release();
        }
    }
}

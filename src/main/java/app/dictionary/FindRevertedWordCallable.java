package app.dictionary;

import android.database.Cursor;

import app.core.ParcelComposeUtils;
import app.util2.MiscUtils;
import roomdb.QueryStatement;

import java.util.concurrent.Callable;

/**
 * Returns a RevertedWord for the first row, or null when the word is not in reverted_words.
 */
public final class FindRevertedWordCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final QueryStatement statement;

    public FindRevertedWordCallable(UserDictionaryDaoImpl dao, QueryStatement query) {
        this.dao = dao;
        statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = MiscUtils.query(UserDictionaryDaoImpl.getDatabase(dao), statement, false);
        try {
            int wordIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "word");
            if (cursor.moveToFirst()) {
                return new RevertedWord(cursor.getString(wordIndex));
            }
            return null;
        } finally {
            cursor.close();
            // The statement serves one lookup and is released after the cursor closes.
            statement.release();
        }
    }
}

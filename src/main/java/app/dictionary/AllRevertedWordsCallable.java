package app.dictionary;

import android.database.Cursor;

import app.core.ParcelComposeUtils;
import app.util2.MiscUtils;
import roomdb.QueryStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps every reverted_words row to a RevertedWord. Each row has only the word column.
 */
public final class AllRevertedWordsCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final QueryStatement statement;

    public AllRevertedWordsCallable(UserDictionaryDaoImpl dao, QueryStatement query) {
        this.dao = dao;
        statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = MiscUtils.query(UserDictionaryDaoImpl.getDatabase(dao), statement, false);
        try {
            int wordIndex = ParcelComposeUtils.getColumnIndexOrThrow(cursor, "word");
            // Sized to the row count. An empty table gives an empty list, never null.
            ArrayList words = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                words.add(new RevertedWord(cursor.getString(wordIndex)));
            }
            return words;
        } finally {
            cursor.close();
            // Released after one run; the DAO acquires a new statement on each call.
            statement.release();
        }
    }
}

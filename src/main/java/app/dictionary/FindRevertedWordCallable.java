package app.dictionary;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Runs a prepared lookup on reverted_words. It returns the first row as a RevertedWord, or null
 * when the cursor is empty.
 */
public final class FindRevertedWordCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final RoomSQLiteQuery statement;

    public FindRevertedWordCallable(UserDictionaryDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(UserDictionaryDaoImpl.getDatabase(dao), statement, false);
        try {
            int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            // Only the first row is read. word is the primary key, so the equality lookup in
            // getRevertedWord finds at most one row.
            if (cursor.moveToFirst()) {
                return new RevertedWord(cursor.getString(wordIndex));
            }
            return null;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}

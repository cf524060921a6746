package app.dictionary;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs a prepared query on the DAO's database and turns the word column of each row into a
 * RevertedWord. The list it returns keeps the cursor's order.
 */
public final class AllRevertedWordsCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final RoomSQLiteQuery statement;

    public AllRevertedWordsCallable(UserDictionaryDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(UserDictionaryDaoImpl.getDatabase(dao), statement, false);
        try {
            int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            // The list is sized to the row count up front, so a query with no rows gives an empty
            // list, never null.
            ArrayList words = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                words.add(new RevertedWord(cursor.getString(wordIndex)));
            }
            return words;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}

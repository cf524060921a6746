package app.dictionary;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

/**
 * Reads at most one UserDictionaryWord from a prepared query. Only the cursor's first row is
 * converted, and an empty result gives null. The query is released after the read, so an instance
 * serves one call.
 */
public final class SingleWordCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final RoomSQLiteQuery statement;

    public SingleWordCallable(UserDictionaryDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(UserDictionaryDaoImpl.getDatabase(dao), statement, false);
        try {
            int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            int useCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "useCount");
            int lastUsedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUsed");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int shortCutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortCut");
            // moveToFirst is false on an empty cursor, which leaves the result null, and any rows
            // after the first are ignored. getWord matches the primary key word exactly, so it has
            // at most one row.
            boolean move = cursor.moveToFirst();
            Object userDictionaryWordentity = null;
            if (move) {
                String word = cursor.getString(wordIndex);
                int useCount = cursor.getInt(useCountIndex);
                long lastUsed = cursor.getLong(lastUsedIndex);
                String sourceName = cursor.getString(sourceIndex);
                                // SourceParser.fromName turns the stored source text back into a
                                // WordSource.
                                WordSource source = SourceParser.fromName(sourceName);
                String shortCut;
                // shortCut is the one nullable column in the table, so a SQL NULL is kept as a
                // Java null.
                if (cursor.isNull(shortCutIndex)) {
                    shortCut = null;
                } else {
                    shortCut = cursor.getString(shortCutIndex);
                }
                userDictionaryWordentity = new UserDictionaryWord(word, useCount, lastUsed, source, shortCut);
            }
            return userDictionaryWordentity;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}

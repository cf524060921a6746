package app.dictionary;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Turns the rows of a prepared query into a list of UserDictionaryWord in cursor order;
 * getNonTypedWords uses it for rows whose source is not TYPED. SourceParser maps each row's source
 * name back to a WordSource, and shortCut stays null when the column is NULL. The query is
 * released in the finally block, so an instance answers one call.
 */
public final class NonTypedWordsCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final RoomSQLiteQuery statement;

    public NonTypedWordsCallable(UserDictionaryDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = DBUtil.query(UserDictionaryDaoImpl.getDatabase(dao), statement, false);
        try {
            // Indexes are found by column name, so the column order in the table does not matter.
            // A missing column throws before any row is read.
            int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            int useCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "useCount");
            int lastUsedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastUsed");
            int sourceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "source");
            int shortCutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortCut");
            // The capacity equals the row count, and an empty result gives an empty list.
            ArrayList words = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String word = cursor.getString(wordIndex);
                int useCount = cursor.getInt(useCountIndex);
                long lastUsed = cursor.getLong(lastUsedIndex);
                String sourceName = cursor.getString(sourceIndex);
                WordSource source = SourceParser.fromName(sourceName);
                String shortCut = cursor.isNull(shortCutIndex) ? null : cursor.getString(shortCutIndex);
                words.add(new UserDictionaryWord(word, useCount, lastUsed, source, shortCut));
            }
            return words;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}

package app.dictionary;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Converts the rows of a prepared query into UserDictionaryWord objects and returns them as one
 * list in cursor order; for getShortcutOrDictionaryWords that is highest useCount first. Column
 * positions are found by name before the loop. The query is released along with the cursor, so an
 * instance answers one call.
 */
public final class ShortcutOrDictionaryWordsCallable implements Callable {
    final UserDictionaryDaoImpl dao;
    final RoomSQLiteQuery statement;

    public ShortcutOrDictionaryWordsCallable(UserDictionaryDaoImpl dao, RoomSQLiteQuery query) {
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
            ArrayList words = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String word = cursor.getString(wordIndex);
                int useCount = cursor.getInt(useCountIndex);
                long lastUsed = cursor.getLong(lastUsedIndex);
                String sourceName = cursor.getString(sourceIndex);
                                // SourceParser.fromName maps the stored source text back to a
                                // WordSource.
                                WordSource source = SourceParser.fromName(sourceName);
                // A NULL shortCut stays null and an empty one is read as an empty string. The
                // query in getShortcutOrDictionaryWords returns an empty shortCut only when the
                // row's source matches.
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

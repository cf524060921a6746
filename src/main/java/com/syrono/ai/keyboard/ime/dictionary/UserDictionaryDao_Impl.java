package com.syrono.ai.keyboard.ime.dictionary;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dictionary4.UserDictionaryEntry;
import com.syrono.ai.keyboard.lib.SyroNoLocale;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the `words` table of the older user dictionary database. Queries run on the
 * calling thread (the database allows main-thread queries).
 */
public final class UserDictionaryDao_Impl implements UserDictionaryDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<UserDictionaryEntry> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<UserDictionaryEntry> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<UserDictionaryEntry> updateAdapter;
    private final SharedSQLiteStatement deleteAllStatement;

    public UserDictionaryDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<UserDictionaryEntry>(db) {
            @Override
            protected String createQuery() {
                // An id of 0 becomes NULL through the nullif, so SQLite assigns a new one.
                return "INSERT OR ABORT INTO `words` (`_id`,`word`,`frequency`,`locale`,`shortcut`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, UserDictionaryEntry entry) {
                statement.bindLong(1, entry.getId());
                statement.bindString(2, entry.getWord());
                statement.bindLong(3, entry.getFreq());
                bindNullable(statement, 4, entry.getLocale());
                bindNullable(statement, 5, entry.getShortcut());
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserDictionaryEntry>(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM `words` WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, UserDictionaryEntry entry) {
                statement.bindLong(1, entry.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserDictionaryEntry>(db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `words` SET `_id` = ?,`word` = ?,`frequency` = ?,`locale` = ?,`shortcut` = ? WHERE `_id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, UserDictionaryEntry entry) {
                statement.bindLong(1, entry.getId());
                statement.bindString(2, entry.getWord());
                statement.bindLong(3, entry.getFreq());
                bindNullable(statement, 4, entry.getLocale());
                bindNullable(statement, 5, entry.getShortcut());
                statement.bindLong(6, entry.getId());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            protected String createQuery() {
                return "DELETE FROM words";
            }
        };
    }

    private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public List<UserDictionaryEntry> queryAll() {
        return query(RoomSQLiteQuery.acquire("SELECT * FROM words", 0));
    }

    /**
     * Exact word; the entry's locale is the given locale, its language alone, or none.
     */
    @Override
    public List<UserDictionaryEntry> queryExactFuzzyLocale(String word, SyroNoLocale locale) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM words WHERE word = ? AND (locale = ? OR locale = ? OR locale IS NULL)", 3);
        statement.bindString(1, word);
        statement.bindString(2, locale.buildLocaleString('_'));
        statement.bindString(3, locale.getLanguage());
        return query(statement);
    }

    @Override
    public List<UserDictionaryEntry> queryShortcut(String shortcut, SyroNoLocale locale) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM words WHERE shortcut = ? AND (locale = ? OR locale = ? OR locale IS NULL)", 3);
        statement.bindString(1, shortcut);
        statement.bindString(2, locale.buildLocaleString('_'));
        statement.bindString(3, locale.getLanguage());
        return query(statement);
    }

    @Override
    public void insert(UserDictionaryEntry entry) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(entry);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteAllStatement.release(statement);
        }
    }

    @Override
    public void delete(UserDictionaryEntry entry) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deletionAdapter.handle(entry);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(UserDictionaryEntry entry) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handle(entry);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<UserDictionaryEntry> query(RoomSQLiteQuery statement) {
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
            int wordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "word");
            int freqIndex = CursorUtil.getColumnIndexOrThrow(cursor, "frequency");
            int localeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "locale");
            int shortcutIndex = CursorUtil.getColumnIndexOrThrow(cursor, "shortcut");
            List<UserDictionaryEntry> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new UserDictionaryEntry(
                        cursor.getLong(idIndex),
                        cursor.getString(wordIndex),
                        cursor.getInt(freqIndex),
                        cursor.isNull(localeIndex) ? null : cursor.getString(localeIndex),
                        cursor.isNull(shortcutIndex) ? null : cursor.getString(shortcutIndex)));
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}

/*
 * Binds entity keys or full rows for delete and update statements, with classId choosing among
 * six: 0 deletes a note by id, 1 a user dictionary word by its text, 2 updates a whole note, 3
 * deletes a clipboard item, 4 deletes a words entry, and any other value updates a words entry.
 * createQuery supplies the SQL, and bind must fill its placeholders in the same order. The two
 * update forms bind the key twice, once in the SET list and once in the WHERE clause.
 */
package com.syrono.ai.keyboard.app.notes.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import co.syrono.keyboard.predictionengine.database.UserDictionaryWord;

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem;
import com.syrono.ai.keyboard.ime.dictionary.UserDictionaryEntry;

public final class NoteDao_Impl$2 extends EntityInsertionAdapter {
    // Selects which entity's deletion or update this shared adapter performs.
    public final int classId;

    /**
     * classId links bind and createQuery for the life of the instance.
     */
    public NoteDao_Impl$2(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.classId = i;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(FrameworkSQLiteStatement frameworkSQLiteStatement, Object obj) {
        switch (this.classId) {
            case 0:
                Note note = (Note) obj;
                // A null note id binds NULL, and `id` = NULL matches nothing, so the delete
                // removes no row.
                if (note.getId() == null) {
                    frameworkSQLiteStatement.bindNull(1);
                    return;
                } else {
                    frameworkSQLiteStatement.bindString(1, note.getId());
                    return;
                }
            case 1:
                // The word text itself is the key for this delete.
                frameworkSQLiteStatement.bindString(1, ((UserDictionaryWord) obj).word);
                return;
            case 2:
                Note note2 = (Note) obj;
                if (note2.getId() == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, note2.getId());
                }
                if (note2.getTitle() == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, note2.getTitle());
                }
                if (note2.getContent() == null) {
                    frameworkSQLiteStatement.bindNull(3);
                } else {
                    frameworkSQLiteStatement.bindString(3, note2.getContent());
                }
                frameworkSQLiteStatement.bindLong(4, note2.getCreatedAt());
                frameworkSQLiteStatement.bindLong(5, note2.getUpdatedAt());
                frameworkSQLiteStatement.bindLong(6, note2.isPinned() ? 1L : 0L);
                // Position 7 repeats the id for the WHERE clause; because it equals position 1,
                // the row keeps its key, so a note with id "n1" sets id to "n1" where id is "n1".
                if (note2.getId() == null) {
                    frameworkSQLiteStatement.bindNull(7);
                } else {
                    frameworkSQLiteStatement.bindString(7, note2.getId());
                }
                return;
            case 3:
                // The clipboard delete and the words delete (classIds 3 and 4) bind only the
                // numeric id.
                frameworkSQLiteStatement.bindLong(1, ((ClipboardItem) obj).id);
                return;
            case 4:
                frameworkSQLiteStatement.bindLong(1, ((UserDictionaryEntry) obj).id);
                return;
            default:
                UserDictionaryEntry userDictionaryEntry = (UserDictionaryEntry) obj;
                // Positions 1 to 5 follow the SET list and position 6 binds the same id again for
                // WHERE, so an entry with id 7 updates the row whose _id is 7.
                frameworkSQLiteStatement.bindLong(1, userDictionaryEntry.id);
                String word = userDictionaryEntry.word;
                if (word == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, word);
                }
                frameworkSQLiteStatement.bindLong(3, userDictionaryEntry.freq);
                String locale = userDictionaryEntry.locale;
                if (locale == null) {
                    frameworkSQLiteStatement.bindNull(4);
                } else {
                    frameworkSQLiteStatement.bindString(4, locale);
                }
                String shortcut = userDictionaryEntry.shortcut;
                if (shortcut == null) {
                    frameworkSQLiteStatement.bindNull(5);
                } else {
                    frameworkSQLiteStatement.bindString(5, shortcut);
                }
                frameworkSQLiteStatement.bindLong(6, userDictionaryEntry.id);
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.classId) {
            case 0:
                return "DELETE FROM `notes` WHERE `id` = ?";
            case 1:
                return "DELETE FROM `user_dictionary_words` WHERE `word` = ?";
            case 2:
                // OR ABORT: a constraint conflict during the update fails the statement.
                return "UPDATE OR ABORT `notes` SET `id` = ?,`title` = ?,`content` = ?,`createdAt` = ?,`updatedAt` = ?,`isPinned` = ? WHERE `id` = ?";
            case 3:
                return "DELETE FROM `clipboard_history` WHERE `_id` = ?";
            case 4:
                return "DELETE FROM `words` WHERE `_id` = ?";
            default:
                return "UPDATE OR ABORT `words` SET `_id` = ?,`word` = ?,`frequency` = ?,`locale` = ?,`shortcut` = ? WHERE `_id` = ?";
        }
    }
}

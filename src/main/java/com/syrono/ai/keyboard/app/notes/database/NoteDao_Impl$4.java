/*
 * Supplies one fixed SQL statement per classId, covering notes, user dictionary words, theme
 * images, clipboard data and prompts. Callers acquire the statement, bind its ? parameters in
 * order, run it and release it.
 */
package com.syrono.ai.keyboard.app.notes.database;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NoteDao_Impl$4 extends SharedSQLiteStatement {
    // Selects which shared SQL statement this instance represents.
    public final int classId;

    public NoteDao_Impl$4(RoomDatabase database, int classId) {
        super(database);
        this.classId = classId;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.classId) {
            case 0:
                return "DELETE FROM notes WHERE id = ?";
            case 1:
                return "DELETE FROM user_dictionary_words WHERE word = ?";
            case 2:
                // Gives every theme image with the given remote path a new local path; parameter 1
                // is the local path and parameter 2 the remote path.
                return "UPDATE ThemeImage SET localFilePath = ? WHERE remoteFilePath = ?";
            case 3:
                return "DELETE FROM ThemeImage WHERE themeID = ?";
            case 4:
                return "UPDATE notes SET isPinned = ? WHERE id = ?";
            case 5:
                // In SQLite, == is the same equality operator as =.
                return "DELETE FROM clipboard_files WHERE _id == (?)";
            case 6:
                return "DELETE FROM clipboard_history WHERE _id = ?";
            case 7:
                // Statements with no parameter, such as this one, delete every row of their table.
                return "DELETE FROM clipboard_history";
            case 8:
                // NOT isPinned deletes rows whose flag is 0; a non-zero flag keeps the row, and a
                // NULL flag makes NOT yield NULL, so those rows are kept as well.
                return "DELETE FROM clipboard_history WHERE NOT isPinned";
            case 9:
                return "DELETE FROM words";
            case 10:
                return "DELETE FROM PromptEntity WHERE id = ?";
            default:
                return "DELETE FROM PromptEntity";
        }
    }
}

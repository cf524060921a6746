/*
 * Holds one reusable delete statement, with the query chosen by classId. A classId of 0 deletes a
 * prompt by id, 1 deletes a clipboard file by _id, and any other value clears every row of words.
 * The owner is stored but not read here.
 */
package tech.syrono.prompt_library.db.internal;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

// Shared statement used by several DAOs; classId selects the query.
public final class PromptDao_Impl$2 extends SharedSQLiteStatement {
    public final int classId;
    public final Object owner;

    public PromptDao_Impl$2(Object owner, RoomDatabase database, int classId) {
        super(database);
        this.classId = classId;
        this.owner = owner;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        int i = this.classId;
        String query = null;
        switch (i) {
            case 0:
                query = "DELETE FROM PromptEntity WHERE id = ?";
                break;
            case 1:
                // Uses == with a parenthesised single placeholder, which SQLite treats the same as
                // = ?.
                query = "DELETE FROM clipboard_files WHERE _id == (?)";
                break;
            default:
                // Has no WHERE clause and no placeholder, so one execution removes the whole words
                // table.
                query = "DELETE FROM words";
                break;
        }
        return query;
    }
}

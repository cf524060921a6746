/*
 * Supplies the reusable SQL that deletes ThemeImage rows by themeID. DeleteThemeImageCallable
 * binds its single placeholder at index 1 before each run.
 */
package app.theme.dao;

import androidx.room.SharedSQLiteStatement;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase_Impl;

public final class DeleteThemeImageStatement extends SharedSQLiteStatement {

    final ThemeImageDaoImpl dao;

    public DeleteThemeImageStatement(ThemeImageDaoImpl dao, ThemeDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM ThemeImage WHERE themeID = ?";
    }
}

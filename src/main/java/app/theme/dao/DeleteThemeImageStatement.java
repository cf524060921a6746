package app.theme.dao;

import W3.SharedSQLiteStatement;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase_Impl;

/**
 * Deletes at most one row because themeID is the primary key. An unknown id affects nothing.
 */
public final class DeleteThemeImageStatement extends SharedSQLiteStatement {

    final ThemeImageDaoImpl dao;

    public DeleteThemeImageStatement(ThemeImageDaoImpl dao, ThemeDatabase_Impl database) {
        this.dao = dao;
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM ThemeImage WHERE themeID = ?";
    }
}

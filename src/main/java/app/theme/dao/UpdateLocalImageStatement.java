/*
 * Holds the reusable UPDATE that writes localFilePath for rows matching a remoteFilePath.
 * remoteFilePath is not the key, so one run can change several rows.
 */
package app.theme.dao;

import androidx.room.SharedSQLiteStatement;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase_Impl;

public final class UpdateLocalImageStatement extends SharedSQLiteStatement {

    final ThemeImageDaoImpl dao;

    public UpdateLocalImageStatement(ThemeImageDaoImpl dao, ThemeDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE ThemeImage SET localFilePath = ? WHERE remoteFilePath = ?";
    }
}

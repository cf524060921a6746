/*
 * Maps one ThemeImage onto the ten placeholders of an INSERT OR REPLACE into ThemeImage.
 * EntityInsertionAdapter compiles that statement and calls bind once for each entity when
 * InsertThemeImagesCallable passes a list. Indexes are 1-based and follow the column order in
 * createQuery.
 */
package app.theme.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase_Impl;
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage;

import androidx.room.EntityInsertionAdapter;

public final class ThemeImageInsertionAdapter extends EntityInsertionAdapter<ThemeImage> {

    final ThemeImageDaoImpl dao;

    public ThemeImageInsertionAdapter(ThemeImageDaoImpl dao, ThemeDatabase_Impl database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR REPLACE deletes a row with the same themeID and writes the new one, so every column
        // takes the new object's value, including localFilePath.
        return "INSERT OR REPLACE INTO `ThemeImage` (`themeID`,`localFilePath`,`remoteFilePath`,`backgroundAlpha`,`isCustomTheme`,`isImageTheme`,`isDayTheme`,`thumbnailImage`,`themeCategoryTitle`,`isRetired`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, ThemeImage image) {
        // Null strings are bound with bindNull, because Android's bindString does not accept null.
        if (image.getThemeID() == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, image.getThemeID());
        }
        if (image.getLocalFilePath() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, image.getLocalFilePath());
        }
        if (image.getRemoteFilePath() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, image.getRemoteFilePath());
        }
        // The float alpha widens to a double for SQLite REAL storage. For example, 0.5f is stored
        // as 0.5.
        statement.bindDouble(4, image.getBackgroundAlpha());
        // Flags are stored as 1 or 0, and the read callables turn them back into booleans with !=
        // 0.
        statement.bindLong(5, image.isCustomTheme() ? 1L : 0L);
        statement.bindLong(6, image.isImageTheme() ? 1L : 0L);
        statement.bindLong(7, image.isDayTheme() ? 1L : 0L);
        if (image.getThumbnailImage() == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, image.getThumbnailImage());
        }
        if (image.getThemeCategoryTitle() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, image.getThemeCategoryTitle());
        }
        statement.bindLong(10, image.isRetired() ? 1L : 0L);
    }
}

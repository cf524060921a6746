/*
 * Reads at most one ThemeImage from the single-parameter query that
 * ThemeImageDaoImpl.getThemeImage builds and binds. It finds columns by name, so the column order
 * of SELECT * does not matter. The finally block closes the cursor and releases the pooled query,
 * so each instance is meant for a single call.
 */
package app.theme.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage;

import java.util.concurrent.Callable;

public final class GetThemeImageCallable implements Callable {

    final RoomSQLiteQuery statement;
    final ThemeImageDaoImpl dao;

    public GetThemeImageCallable(ThemeImageDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(ThemeImageDaoImpl.getDb(dao), this.statement, false, null);
        try {
            // Each lookup throws if the result has no column of that name, instead of reading from
            // a wrong index.
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "themeID");
            int localFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "localFilePath");
            int remoteFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remoteFilePath");
            int backgroundAlphaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "backgroundAlpha");
            int isCustomThemeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCustomTheme");
            int isImageThemeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isImageTheme");
            int isDayThemeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDayTheme");
            int thumbnailImageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailImage");
            int themeCategoryTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "themeCategoryTitle");
            int isRetiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isRetired");
            // Stays null when no row matches, and that null is what the caller receives.
            ThemeImage themeImage = null;
            // Only the first row is read. themeID is the primary key, so at most one row can
            // match.
            if (cursor.moveToFirst()) {
                themeImage = new ThemeImage(cursor.isNull(themeIdIndex) ? null : cursor.getString(themeIdIndex), cursor.isNull(localFilePathIndex) ? null : cursor.getString(localFilePathIndex), cursor.isNull(remoteFilePathIndex) ? null : cursor.getString(remoteFilePathIndex), cursor.getFloat(backgroundAlphaIndex), cursor.getInt(isCustomThemeIndex) != 0, cursor.getInt(isImageThemeIndex) != 0, cursor.getInt(isDayThemeIndex) != 0, cursor.isNull(thumbnailImageIndex) ? null : cursor.getString(thumbnailImageIndex), cursor.isNull(themeCategoryTitleIndex) ? null : cursor.getString(themeCategoryTitleIndex), cursor.getInt(isRetiredIndex) != 0);
            }
            return themeImage;
        } finally {
            cursor.close();
            // Released right after the one read, unlike GetAllThemeImagesCallable, whose query the
            // Flow may run repeatedly.
            this.statement.release();
        }
    }
}

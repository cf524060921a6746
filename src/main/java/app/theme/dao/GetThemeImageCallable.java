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

    /**
     * Single use: the query is released in finally, so calling call() again would run a released
     * query.
     */
    @Override
    public Object call() {
        Cursor query = DBUtil.query(ThemeImageDaoImpl.getDb(dao), this.statement, false, null);
        try {
            // Columns are found by name because the query is SELECT *, whose order follows the
            // table. A missing column throws instead of misreading.
            int themeIdIndex = CursorUtil.getColumnIndexOrThrow(query, "themeID");
            int localFilePathIndex = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            int remoteFilePathIndex = CursorUtil.getColumnIndexOrThrow(query, "remoteFilePath");
            int backgroundAlphaIndex = CursorUtil.getColumnIndexOrThrow(query, "backgroundAlpha");
            int isCustomThemeIndex = CursorUtil.getColumnIndexOrThrow(query, "isCustomTheme");
            int isImageThemeIndex = CursorUtil.getColumnIndexOrThrow(query, "isImageTheme");
            int isDayThemeIndex = CursorUtil.getColumnIndexOrThrow(query, "isDayTheme");
            int thumbnailImageIndex = CursorUtil.getColumnIndexOrThrow(query, "thumbnailImage");
            int themeCategoryTitleIndex = CursorUtil.getColumnIndexOrThrow(query, "themeCategoryTitle");
            int isRetiredIndex = CursorUtil.getColumnIndexOrThrow(query, "isRetired");
            // Stays null when no row matches. Only the first row is read, since themeID is unique.
            ThemeImage themeImage = null;
            if (query.moveToFirst()) {
                themeImage = new ThemeImage(query.isNull(themeIdIndex) ? null : query.getString(themeIdIndex), query.isNull(localFilePathIndex) ? null : query.getString(localFilePathIndex), query.isNull(remoteFilePathIndex) ? null : query.getString(remoteFilePathIndex), query.getFloat(backgroundAlphaIndex), query.getInt(isCustomThemeIndex) != 0, query.getInt(isImageThemeIndex) != 0, query.getInt(isDayThemeIndex) != 0, query.isNull(thumbnailImageIndex) ? null : query.getString(thumbnailImageIndex), query.isNull(themeCategoryTitleIndex) ? null : query.getString(themeCategoryTitleIndex), query.getInt(isRetiredIndex) != 0);
            }
            return themeImage;
        } finally {
            query.close();
            this.statement.release();
        }
    }
}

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
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "themeID");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "localFilePath");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "remoteFilePath");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "backgroundAlpha");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "isCustomTheme");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "isImageTheme");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "isDayTheme");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "thumbnailImage");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "themeCategoryTitle");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "isRetired");
            // Stays null when no row matches. Only the first row is read, since themeID is unique.
            ThemeImage themeImage = null;
            if (query.moveToFirst()) {
                themeImage = new ThemeImage(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getFloat(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5) != 0, query.getInt(columnIndexOrThrow6) != 0, query.getInt(columnIndexOrThrow7) != 0, query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8), query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10) != 0);
            }
            return themeImage;
        } finally {
            query.close();
            this.statement.release();
        }
    }
}

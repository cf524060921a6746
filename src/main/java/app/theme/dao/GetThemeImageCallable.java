package app.theme.dao;

import W3.RoomSQLiteQuery;

import android.database.Cursor;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage;

import java.util.concurrent.Callable;

public final class GetThemeImageCallable implements Callable {

    final RoomSQLiteQuery statement;
    final ThemeImageDaoImpl dao;

    public GetThemeImageCallable(ThemeImageDaoImpl dao, RoomSQLiteQuery str) {
        this.dao = dao;
        this.statement = str;
    }

    /**
     * Single use: the query is released in finally, so calling call() again would run a released
     * query.
     */
    @Override
    public Object call() {
        Cursor query = a9.e_2.query(ThemeImageDaoImpl.getDb(dao), this.statement, false);
        try {
            // Columns are found by name because the query is SELECT *, whose order follows the
            // table. A missing column throws instead of misreading.
            int columnIndexOrThrow = a.a_2.getColumnIndexOrThrow(query, "themeID");
            int columnIndexOrThrow2 = a.a_2.getColumnIndexOrThrow(query, "localFilePath");
            int columnIndexOrThrow3 = a.a_2.getColumnIndexOrThrow(query, "remoteFilePath");
            int columnIndexOrThrow4 = a.a_2.getColumnIndexOrThrow(query, "backgroundAlpha");
            int columnIndexOrThrow5 = a.a_2.getColumnIndexOrThrow(query, "isCustomTheme");
            int columnIndexOrThrow6 = a.a_2.getColumnIndexOrThrow(query, "isImageTheme");
            int columnIndexOrThrow7 = a.a_2.getColumnIndexOrThrow(query, "isDayTheme");
            int columnIndexOrThrow8 = a.a_2.getColumnIndexOrThrow(query, "thumbnailImage");
            int columnIndexOrThrow9 = a.a_2.getColumnIndexOrThrow(query, "themeCategoryTitle");
            int columnIndexOrThrow10 = a.a_2.getColumnIndexOrThrow(query, "isRetired");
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

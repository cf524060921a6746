/*
 * Turns every row of the all-images query into a ThemeImage and returns them as a list.
 * ThemeImageDaoImpl.getAllThemeImages wraps this callable in a Room Flow. The Flow can run call
 * again each time ThemeImage changes, so one instance and its bound query serve many reads.
 */
package app.theme.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GetAllThemeImagesCallable implements Callable {

    final RoomSQLiteQuery statement;
    final ThemeImageDaoImpl dao;

    public GetAllThemeImagesCallable(ThemeImageDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        Cursor cursor = DBUtil.query(ThemeImageDaoImpl.getDb(dao), this.statement, false, null);
        try {
            // The list is presized from the row count. An empty table gives an empty list, never
            // null.
            ArrayList themeImages = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are read by position. This depends on the SELECT in getAllThemeImages
                // listing themeID at 0 through isRetired at 9 in exactly this order, so reordering
                // that query breaks this mapping.
                String themeId = cursor.isNull(0) ? null : cursor.getString(0);
                String localFilePath = cursor.isNull(1) ? null : cursor.getString(1);
                String remoteFilePath = cursor.isNull(2) ? null : cursor.getString(2);
                float backgroundAlpha = cursor.getFloat(3);
                // SQLite stores these flags as integers, and any nonzero value reads as true.
                boolean isCustomTheme = cursor.getInt(4) != 0;
                boolean isImageTheme = cursor.getInt(5) != 0;
                boolean isDayTheme = cursor.getInt(6) != 0;
                String thumbnailImage = cursor.isNull(7) ? null : cursor.getString(7);
                String themeCategoryTitle = cursor.isNull(8) ? null : cursor.getString(8);
                themeImages.add(new ThemeImage(themeId, localFilePath, remoteFilePath, backgroundAlpha, isCustomTheme, isImageTheme, isDayTheme, thumbnailImage, themeCategoryTitle, cursor.getInt(9) != 0));
            }
            return themeImages;
        } finally {
            cursor.close();
        }
    }

    /**
     * The pooled query is released only when this object is finalized, not after each read,
     * because the Flow may run call again and needs the query each time.
     */
    @Override
    protected void finalize() {
        this.statement.release();
    }
}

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

    /**
     * Columns are read by position 0 to 9, which relies on the explicit column order of the SELECT
     * in getAllThemeImages.
     */
    @Override
    public Object call() {
        Cursor query = DBUtil.query(ThemeImageDaoImpl.getDb(dao), this.statement, false, null);
        try {
            // Sized to the row count so the list is not resized while filling.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String themeId = query.isNull(0) ? null : query.getString(0);
                String localFilePath = query.isNull(1) ? null : query.getString(1);
                String remoteFilePath = query.isNull(2) ? null : query.getString(2);
                float backgroundAlpha = query.getFloat(3);
                boolean isCustomTheme = query.getInt(4) != 0;
                boolean isImageTheme = query.getInt(5) != 0;
                boolean isDayTheme = query.getInt(6) != 0;
                String thumbnailImage = query.isNull(7) ? null : query.getString(7);
                String themeCategoryTitle = query.isNull(8) ? null : query.getString(8);
                arrayList.add(new ThemeImage(themeId, localFilePath, remoteFilePath, backgroundAlpha, isCustomTheme, isImageTheme, isDayTheme, thumbnailImage, themeCategoryTitle, query.getInt(9) != 0));
            }
            return arrayList;
        } finally {
            query.close();
        }
    }

    /**
     * call() does not release the query, so the same query can run again. It is released only when
     * this object is collected.
     */
    @Override
    protected void finalize() {
        this.statement.release();
    }
}

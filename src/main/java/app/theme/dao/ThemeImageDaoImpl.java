package app.theme.dao;

import W3.CoroutinesRoom;
import W3.EntityInsertionAdapter;
import W3.RoomDatabase;
import W3.RoomSQLiteQuery;
import W3.SharedSQLiteStatement;

import android.os.CancellationSignal;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase_Impl;

import java.util.List;

import m2.Flow;
import Pb.Continuation;

/**
 * DAO implementation for [ThemeImage].
 */
public final class ThemeImageDaoImpl implements CloudClient {
    private final RoomDatabase db;
    private final EntityInsertionAdapter insertionAdapterOfThemeImage;
    private final SharedSQLiteStatement updateLocalImageStatement;
    private final SharedSQLiteStatement deleteStatement;

    /**
     * Each statement is built once here and shared by every call through this DAO.
     */
    public ThemeImageDaoImpl(ThemeDatabase_Impl themeDatabase_Impl) {
        this.db = themeDatabase_Impl;
        this.insertionAdapterOfThemeImage = new ThemeImageInsertionAdapter(this, themeDatabase_Impl);
        this.updateLocalImageStatement = new UpdateLocalImageStatement(this, themeDatabase_Impl);
        this.deleteStatement = new DeleteThemeImageStatement(this, themeDatabase_Impl);
    }

    @Override
    public Object deleteById(String str, Continuation continuation) {
        return CoroutinesRoom.d(this.db, new DeleteThemeImageCallable(this, str), continuation);
    }

    @Override
    public Flow getAllThemeImages() {
        // Explicit aliases fix the column order that GetAllThemeImagesCallable reads by position.
        // Changing this list means changing those reads too.
        RoomSQLiteQuery statement = RoomSQLiteQuery.e(
                0,
                "SELECT `ThemeImage`.`themeID` AS `themeID`, `ThemeImage`.`localFilePath` AS `localFilePath`, `ThemeImage`.`remoteFilePath` AS `remoteFilePath`, `ThemeImage`.`backgroundAlpha` AS `backgroundAlpha`, `ThemeImage`.`isCustomTheme` AS `isCustomTheme`, `ThemeImage`.`isImageTheme` AS `isImageTheme`, `ThemeImage`.`isDayTheme` AS `isDayTheme`, `ThemeImage`.`thumbnailImage` AS `thumbnailImage`, `ThemeImage`.`themeCategoryTitle` AS `themeCategoryTitle`, `ThemeImage`.`isRetired` AS `isRetired` FROM ThemeImage"
        );
        // The flow watches the ThemeImage table, so writes to it cause the list to be read again.
        return CoroutinesRoom.a(this.db, new String[]{"ThemeImage"}, new GetAllThemeImagesCallable(this, statement));
    }

    @Override
    public Object getThemeImage(String str, Continuation continuation) {
        // Bound on every call with a fresh query. A null id binds NULL and yields no row.
        RoomSQLiteQuery statement = RoomSQLiteQuery.e(1, "SELECT * FROM ThemeImage WHERE themeID = ?");
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        return CoroutinesRoom.c(this.db, new CancellationSignal(), new GetThemeImageCallable(this, statement), continuation);
    }

    @Override
    public Object insertThemeImages(List list, Continuation continuation) {
        return CoroutinesRoom.d(this.db, new InsertThemeImagesCallable(this, list), continuation);
    }

    /**
     * The first argument is the remote path to match and the second is the new local path. They
     * are swapped when passed on to match the callable's order.
     */
    @Override
    public Object updateLocalImage(String str, String str2, Continuation continuation) {
        return CoroutinesRoom.d(this.db, new UpdateLocalImageCallable(this, str2, str), continuation);
    }

    /**
     * Static accessors let the callables in this package reach the private fields.
     */
    public static RoomDatabase getDb(ThemeImageDaoImpl themeImageDaoImpl) {
        return themeImageDaoImpl.db;
    }

    public static EntityInsertionAdapter getInsertionAdapter(ThemeImageDaoImpl themeImageDaoImpl) {
        return themeImageDaoImpl.insertionAdapterOfThemeImage;
    }

    public static SharedSQLiteStatement getUpdateLocalImageStatement(ThemeImageDaoImpl themeImageDaoImpl) {
        return themeImageDaoImpl.updateLocalImageStatement;
    }

    public static SharedSQLiteStatement getDeleteStatement(ThemeImageDaoImpl themeImageDaoImpl) {
        return themeImageDaoImpl.deleteStatement;
    }
}

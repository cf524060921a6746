/*
 * Implements ThemeImageDao by wrapping each operation in a Callable and passing it to Room's
 * CoroutinesRoom helpers. Writes are marked as transactional, single reads are cancellable, and
 * the full list comes back as a Flow that re-queries when ThemeImage changes. The three
 * prepared-statement holders are created once per DAO and reused. The helper classes reach them,
 * and the database, through the static accessors at the end.
 */
package app.theme.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.os.CancellationSignal;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeDatabase_Impl;
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage;
import com.syrono.ai.keyboard.app.home.theme.database.ThemeImageDao;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * DAO implementation for [ThemeImage].
 */
public final class ThemeImageDaoImpl implements ThemeImageDao {
    /**
     * Declared as the generic RoomDatabase, though the constructor stores the ThemeDatabase_Impl
     * it receives.
     */
    private final RoomDatabase db;
    private final EntityInsertionAdapter<ThemeImage> insertionAdapterOfThemeImage;
    private final SharedSQLiteStatement updateLocalImageStatement;
    private final SharedSQLiteStatement deleteStatement;

    public ThemeImageDaoImpl(ThemeDatabase_Impl themeDatabase_Impl) {
        this.db = themeDatabase_Impl;
        // Every holder is bound to the same database passed in, so all statements and transactions
        // share one connection source.
        this.insertionAdapterOfThemeImage = new ThemeImageInsertionAdapter(this, themeDatabase_Impl);
        this.updateLocalImageStatement = new UpdateLocalImageStatement(this, themeDatabase_Impl);
        this.deleteStatement = new DeleteThemeImageStatement(this, themeDatabase_Impl);
    }

    @Override
    public Object deleteById(String id, Continuation<? super Unit> continuation) {
        // true marks the work as transactional, so Room runs it in its transaction context.
        return CoroutinesRoom.execute(this.db, true, new DeleteThemeImageCallable(this, id), continuation);
    }

    @Override
    public Flow<List<ThemeImage>> getAllThemeImages() {
        // Acquired from Room's query pool with 0 bind arguments. GetAllThemeImagesCallable
        // releases it in finalize, not after each read.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT `ThemeImage`.`themeID` AS `themeID`, `ThemeImage`.`localFilePath` AS `localFilePath`, `ThemeImage`.`remoteFilePath` AS `remoteFilePath`, `ThemeImage`.`backgroundAlpha` AS `backgroundAlpha`, `ThemeImage`.`isCustomTheme` AS `isCustomTheme`, `ThemeImage`.`isImageTheme` AS `isImageTheme`, `ThemeImage`.`isDayTheme` AS `isDayTheme`, `ThemeImage`.`thumbnailImage` AS `thumbnailImage`, `ThemeImage`.`themeCategoryTitle` AS `themeCategoryTitle`, `ThemeImage`.`isRetired` AS `isRetired` FROM ThemeImage",
                0
        );
        // The table-name array tells Room which table's invalidations trigger a new emission.
        // false means the reads are not wrapped in a transaction.
        return CoroutinesRoom.createFlow(this.db, false, new String[]{"ThemeImage"}, new GetAllThemeImagesCallable(this, statement));
    }

    @Override
    public Object getThemeImage(String id, Continuation<? super ThemeImage> continuation) {
        // The id is bound here, before execute, so the callable only reads. A null id binds NULL,
        // which matches no row and resolves to null.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM ThemeImage WHERE themeID = ?", 1);
        if (id == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, id);
        }
        // The new CancellationSignal lets Room cancel the running query if the calling coroutine
        // is cancelled.
        return CoroutinesRoom.execute(this.db, false, new CancellationSignal(), new GetThemeImageCallable(this, statement), continuation);
    }

    @Override
    public Object insertThemeImages(List<ThemeImage> themeImages, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.db, true, new InsertThemeImagesCallable(this, themeImages), continuation);
    }

    @Override
    public Object updateLocalImage(String remotePath, String localPath, Continuation<? super Unit> continuation) {
        // The callable takes localPath first and remotePath second, matching the SET placeholder
        // and then the WHERE placeholder in the update SQL.
        return CoroutinesRoom.execute(this.db, true, new UpdateLocalImageCallable(this, localPath, remotePath), continuation);
    }

    /**
     * These static accessors let the separate callable and statement classes reach this class's
     * private fields.
     */
    public static RoomDatabase getDb(ThemeImageDaoImpl themeImageDaoImpl) {
        return themeImageDaoImpl.db;
    }

    public static EntityInsertionAdapter<ThemeImage> getInsertionAdapter(ThemeImageDaoImpl themeImageDaoImpl) {
        return themeImageDaoImpl.insertionAdapterOfThemeImage;
    }

    public static SharedSQLiteStatement getUpdateLocalImageStatement(ThemeImageDaoImpl themeImageDaoImpl) {
        return themeImageDaoImpl.updateLocalImageStatement;
    }

    public static SharedSQLiteStatement getDeleteStatement(ThemeImageDaoImpl themeImageDaoImpl) {
        return themeImageDaoImpl.deleteStatement;
    }
}

/*
 * Inserts a list of ThemeImage entities through the DAO's insertion adapter in one transaction, so
 * all of the rows are written or none are. A row whose themeID already exists is replaced.
 */
package app.theme.dao;

import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class InsertThemeImagesCallable implements Callable {

    final List themeImages;
    final ThemeImageDaoImpl dao;

    public InsertThemeImagesCallable(ThemeImageDaoImpl dao, List themeImages) {
        this.dao = dao;
        this.themeImages = themeImages;
    }

    @Override
    public Object call() {
        ThemeImageDaoImpl.getDb(dao).beginTransaction();
        try {
            ThemeImageDaoImpl.getInsertionAdapter(dao).insert(themeImages);
            ThemeImageDaoImpl.getDb(dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // If insert throws before setTransactionSuccessful, this rolls back any rows already
            // written.
            ThemeImageDaoImpl.getDb(dao).endTransaction();
        }
    }
}

/*
 * Sets localFilePath on every ThemeImage row whose remoteFilePath matches, for
 * ThemeImageDaoImpl.updateLocalImage. It borrows the DAO's shared update statement, binds both
 * values, and runs the update in one transaction.
 */
package app.theme.dao;

import kotlin.Unit;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class UpdateLocalImageCallable implements Callable {

    final String localUrl;
    final String remoteUrl;
    final ThemeImageDaoImpl dao;

    public UpdateLocalImageCallable(ThemeImageDaoImpl dao, String localUrl, String remoteUrl) {
        this.dao = dao;
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
    }

    @Override
    public Object call() {
        SupportSQLiteStatement statement = ThemeImageDaoImpl.getUpdateLocalImageStatement(dao).acquire();
        // Index 1 is the new localFilePath in the SET clause, and index 2 is the remoteFilePath
        // filter in the WHERE clause. A null remoteUrl binds NULL and updates no rows.
        if (this.localUrl == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, this.localUrl);
        }
        if (this.remoteUrl == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, this.remoteUrl);
        }
        ThemeImageDaoImpl.getDb(dao).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ThemeImageDaoImpl.getDb(dao).setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            ThemeImageDaoImpl.getDb(dao).endTransaction();
            // Released after endTransaction, so the shared statement returns to its holder whether
            // the update succeeded or threw.
            ThemeImageDaoImpl.getUpdateLocalImageStatement(dao).release(statement);
        }
    }
}

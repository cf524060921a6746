/*
 * Room migration that adds the required isRetired integer column to ThemeImage. DEFAULT 0 gives
 * existing rows a value, so the NOT NULL constraint holds for them.
 */
package app.theme.dao;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddIsRetiredMigration extends Migration {
    public AddIsRetiredMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE ThemeImage ADD COLUMN isRetired INTEGER NOT NULL DEFAULT 0");
    }
}

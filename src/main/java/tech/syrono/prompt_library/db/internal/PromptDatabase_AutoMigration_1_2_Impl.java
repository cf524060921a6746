/*
 * Brings a version 1 prompt table up to version 2 by adding the isPopular and popularity columns.
 */
package tech.syrono.prompt_library.db.internal;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class PromptDatabase_AutoMigration_1_2_Impl extends Migration {
    public PromptDatabase_AutoMigration_1_2_Impl(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // SQLite requires a default when adding a NOT NULL column, so existing rows get isPopular
        // false, stored as 0.
        database.execSQL("ALTER TABLE `PromptEntity` ADD COLUMN `isPopular` INTEGER NOT NULL DEFAULT false");
        // Existing prompts start with popularity 0.
        database.execSQL("ALTER TABLE `PromptEntity` ADD COLUMN `popularity` INTEGER NOT NULL DEFAULT 0");
    }
}

package tech.syrono.prompt_library.db.internal;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class PromptDatabase_AutoMigration_1_2_Impl extends Migration {
    public PromptDatabase_AutoMigration_1_2_Impl(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Adding a NOT NULL column needs a DEFAULT. Existing rows read as not popular, with
        // popularity 0.
        supportSQLiteDatabase.execSQL("ALTER TABLE `PromptEntity` ADD COLUMN `isPopular` INTEGER NOT NULL DEFAULT false");
        supportSQLiteDatabase.execSQL("ALTER TABLE `PromptEntity` ADD COLUMN `popularity` INTEGER NOT NULL DEFAULT 0");
    }
}

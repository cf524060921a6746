/*
 * Applies one of three schema steps to PromptEntity, chosen by the variant number, not by the
 * version pair: variant 0 adds isPopular and popularity, variant 1 adds isSynced and isDeleted,
 * and any other value rebuilds the table to the current definition while keeping every row.
 */
package app.prompts.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class PromptMigration extends Migration {
    public final int variant;

    public PromptMigration(int startVersion, int endVersion, int variant) {
        super(startVersion, endVersion);
        this.variant = variant;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        switch (this.variant) {
            case 0:
                // SQLite rejects adding a NOT NULL column without a non-null default, and existing
                // rows take that default, so every old prompt gets isPopular false and popularity
                // 0.
                database.execSQL("ALTER TABLE `PromptEntity` ADD COLUMN `isPopular` INTEGER NOT NULL DEFAULT false");
                database.execSQL("ALTER TABLE `PromptEntity` ADD COLUMN `popularity` INTEGER NOT NULL DEFAULT 0");
                break;
            case 1:
                // Existing rows get isSynced false and isDeleted false, so straight after this
                // step getUnsyncedPrompts returns every old row.
                database.execSQL("ALTER TABLE `PromptEntity` ADD COLUMN `isSynced` INTEGER NOT NULL DEFAULT false");
                database.execSQL("ALTER TABLE `PromptEntity` ADD COLUMN `isDeleted` INTEGER NOT NULL DEFAULT false");
                break;
            default:
                // The new table declares isSynced DEFAULT true, matching createAllTables; the copy
                // below keeps each row's stored isSynced value, so only the column default
                // changes.
                database.execSQL("CREATE TABLE IF NOT EXISTS `_new_PromptEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `prompt` TEXT NOT NULL, `icon` TEXT, `description` TEXT, `isFavorite` INTEGER NOT NULL, `isAddedToKeyboard` INTEGER NOT NULL, `hint` TEXT, `category` TEXT NOT NULL, `isCustom` INTEGER NOT NULL, `isPopular` INTEGER NOT NULL DEFAULT false, `popularity` INTEGER NOT NULL DEFAULT 0, `isSynced` INTEGER NOT NULL DEFAULT true, `isDeleted` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`id`))");
                database.execSQL("INSERT INTO `_new_PromptEntity` (`id`,`name`,`prompt`,`icon`,`description`,`isFavorite`,`isAddedToKeyboard`,`hint`,`category`,`isCustom`,`isPopular`,`popularity`,`isSynced`,`isDeleted`) SELECT `id`,`name`,`prompt`,`icon`,`description`,`isFavorite`,`isAddedToKeyboard`,`hint`,`category`,`isCustom`,`isPopular`,`popularity`,`isSynced`,`isDeleted` FROM `PromptEntity`");
                // The copy above must finish before this drop or the rows would be lost; the
                // rename comes last, so the rebuilt table ends up under the PromptEntity name.
                database.execSQL("DROP TABLE `PromptEntity`");
                database.execSQL("ALTER TABLE `_new_PromptEntity` RENAME TO `PromptEntity`");
                break;
        }
    }
}

/*
 * Room database whose only entity is PromptEntity, at schema version 2. Opening a version 1 file
 * upgrades it through the 1-to-2 auto-migration.
 */
package tech.syrono.prompt_library.db.internal;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.AutoMigration;
import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(autoMigrations = {@AutoMigration(from = 1, to = 2)}, entities = {PromptEntity.class}, version = 2)
@StabilityInferred(parameters = 1)
public abstract class PromptDatabase extends RoomDatabase {

    // volatile makes a database assigned on one thread visible to the others that read this field.
    public static volatile PromptDatabase INSTANCE;

    public static final PromptDatabase$Companion Companion = new PromptDatabase$Companion();

    // Returns the DAO holding the prompt insert and delete statements.
    public abstract PromptDao_Impl PromptDao();
}

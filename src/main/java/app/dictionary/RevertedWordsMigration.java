package app.dictionary;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Creates reverted_words when moving between the versions given to the constructor. IF NOT EXISTS
 * makes running it on a database that already has the table harmless.
 */
public final class RevertedWordsMigration extends Migration {
    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `reverted_words` (\n    `word` TEXT NOT NULL,\n    PRIMARY KEY(`word`)\n)");
    }

    public RevertedWordsMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}

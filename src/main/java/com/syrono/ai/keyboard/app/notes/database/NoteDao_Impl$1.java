/*
 * Binds one entity object's fields to a prepared insert and supplies the matching SQL, with
 * classId choosing among five tables: 0 notes, 1 reverted words, 2 theme images, 3 user dictionary
 * words, and any other value prompts. Room prepares the statement from createQuery and then calls
 * bind for each object, so the parameter positions filled in bind must line up one-to-one with the
 * column list of the query for the same classId. Nullable strings go through bindNull, booleans
 * are stored as 1 or 0, and the conflict clause in each query decides what happens when a row with
 * the same key already exists.
 */
package com.syrono.ai.keyboard.app.notes.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import co.syrono.keyboard.predictionengine.database.RevertedWord;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage;
import com.syrono.ai.keyboard.ime.dictionary.UserDictionaryEntry;
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

public final class NoteDao_Impl$1 extends EntityInsertionAdapter {
    // Selects which entity's insertion this shared adapter performs.
    public final int classId;

    /**
     * classId is fixed here and drives both bind and createQuery, so an instance always pairs a
     * bind layout with its own query text.
     */
    public NoteDao_Impl$1(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.classId = i;
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(FrameworkSQLiteStatement frameworkSQLiteStatement, Object obj) {
        // Any classId other than 0 to 3, negatives included, falls through to the prompt layout in
        // the default branch.
        switch (this.classId) {
            case 0:
                // Note layout: id, title and content may be null and then go in as SQL NULL;
                // createdAt and updatedAt are bound as plain longs.
                Note note = (Note) obj;
                if (note.getId() == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, note.getId());
                }
                if (note.getTitle() == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, note.getTitle());
                }
                if (note.getContent() == null) {
                    frameworkSQLiteStatement.bindNull(3);
                } else {
                    frameworkSQLiteStatement.bindString(3, note.getContent());
                }
                frameworkSQLiteStatement.bindLong(4, note.getCreatedAt());
                frameworkSQLiteStatement.bindLong(5, note.getUpdatedAt());
                // isPinned is stored as an integer: true becomes 1, false becomes 0.
                frameworkSQLiteStatement.bindLong(6, note.isPinned() ? 1L : 0L);
                return;
            case 1:
                // The single parameter fills the only column named in the reverted_words insert.
                frameworkSQLiteStatement.bindString(1, ((RevertedWord) obj).word);
                return;
            case 2:
                ThemeImage themeImage = (ThemeImage) obj;
                if (themeImage.getThemeID() == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, themeImage.getThemeID());
                }
                if (themeImage.getLocalFilePath() == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, themeImage.getLocalFilePath());
                }
                if (themeImage.getRemoteFilePath() == null) {
                    frameworkSQLiteStatement.bindNull(3);
                } else {
                    frameworkSQLiteStatement.bindString(3, themeImage.getRemoteFilePath());
                }
                // backgroundAlpha is bound as a double at position 4, between the three path
                // strings and the three boolean flags that follow.
                frameworkSQLiteStatement.bindDouble(4, themeImage.getBackgroundAlpha());
                frameworkSQLiteStatement.bindLong(5, themeImage.isCustomTheme() ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(6, themeImage.isImageTheme() ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(7, themeImage.isDayTheme() ? 1L : 0L);
                if (themeImage.getThumbnailImage() == null) {
                    frameworkSQLiteStatement.bindNull(8);
                } else {
                    frameworkSQLiteStatement.bindString(8, themeImage.getThumbnailImage());
                }
                if (themeImage.getThemeCategoryTitle() == null) {
                    frameworkSQLiteStatement.bindNull(9);
                } else {
                    frameworkSQLiteStatement.bindString(9, themeImage.getThemeCategoryTitle());
                }
                return;
            case 3:
                UserDictionaryEntry userDictionaryEntry = (UserDictionaryEntry) obj;
                // The id is always bound, even when it is 0; the query wraps this parameter in
                // nullif(?, 0), so an id of 0 reaches the _id column as NULL while an id of 42 is
                // written as 42.
                frameworkSQLiteStatement.bindLong(1, userDictionaryEntry.id);
                String word = userDictionaryEntry.word;
                if (word == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, word);
                }
                frameworkSQLiteStatement.bindLong(3, userDictionaryEntry.freq);
                String locale = userDictionaryEntry.locale;
                if (locale == null) {
                    frameworkSQLiteStatement.bindNull(4);
                } else {
                    frameworkSQLiteStatement.bindString(4, locale);
                }
                String shortcut = userDictionaryEntry.shortcut;
                if (shortcut == null) {
                    frameworkSQLiteStatement.bindNull(5);
                    return;
                } else {
                    frameworkSQLiteStatement.bindString(5, shortcut);
                    return;
                }
            default:
                // Prompt layout: fourteen parameters made of seven nullable strings, six booleans
                // stored as 1 or 0, and one numeric popularity value.
                PromptEntity promptEntity = (PromptEntity) obj;
                if (promptEntity.getId() == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, promptEntity.getId());
                }
                if (promptEntity.getName() == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, promptEntity.getName());
                }
                if (promptEntity.getPrompt() == null) {
                    frameworkSQLiteStatement.bindNull(3);
                } else {
                    frameworkSQLiteStatement.bindString(3, promptEntity.getPrompt());
                }
                if (promptEntity.getIcon() == null) {
                    frameworkSQLiteStatement.bindNull(4);
                } else {
                    frameworkSQLiteStatement.bindString(4, promptEntity.getIcon());
                }
                if (promptEntity.getDescription() == null) {
                    frameworkSQLiteStatement.bindNull(5);
                } else {
                    frameworkSQLiteStatement.bindString(5, promptEntity.getDescription());
                }
                frameworkSQLiteStatement.bindLong(6, promptEntity.isFavorite() ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(7, promptEntity.isAddedToKeyboard() ? 1L : 0L);
                if (promptEntity.getHint() == null) {
                    frameworkSQLiteStatement.bindNull(8);
                } else {
                    frameworkSQLiteStatement.bindString(8, promptEntity.getHint());
                }
                if (promptEntity.getCategory() == null) {
                    frameworkSQLiteStatement.bindNull(9);
                } else {
                    frameworkSQLiteStatement.bindString(9, promptEntity.getCategory());
                }
                frameworkSQLiteStatement.bindLong(10, promptEntity.isCustom() ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(11, promptEntity.isPopular() ? 1L : 0L);
                // popularity is bound unchanged as a long at position 12, between the boolean
                // flags.
                frameworkSQLiteStatement.bindLong(12, promptEntity.getPopularity());
                frameworkSQLiteStatement.bindLong(13, promptEntity.isSynced() ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(14, promptEntity.isDeleted() ? 1L : 0L);
                return;
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Each query names its columns in the same order that bind fills positions 1 to n for the
        // matching classId.
        switch (this.classId) {
            case 0:
                // OR REPLACE: inserting a note whose key already exists removes the old row and
                // writes the new one in its place.
                return "INSERT OR REPLACE INTO `notes` (`id`,`title`,`content`,`createdAt`,`updatedAt`,`isPinned`) VALUES (?,?,?,?,?,?)";
            case 1:
                // OR IGNORE: a word that would break a uniqueness constraint leaves the existing
                // row as it is and skips the insert without an error.
                return "INSERT OR IGNORE INTO `reverted_words` (`word`) VALUES (?)";
            case 2:
                return "INSERT OR REPLACE INTO `ThemeImage` (`themeID`,`localFilePath`,`remoteFilePath`,`backgroundAlpha`,`isCustomTheme`,`isImageTheme`,`isDayTheme`,`thumbnailImage`,`themeCategoryTitle`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 3:
                // OR ABORT makes a constraint conflict fail the statement; the first placeholder
                // is wrapped in nullif(?, 0), so an id bound as 0 is stored as NULL.
                return "INSERT OR ABORT INTO `words` (`_id`,`word`,`frequency`,`locale`,`shortcut`) VALUES (nullif(?, 0),?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `PromptEntity` (`id`,`name`,`prompt`,`icon`,`description`,`isFavorite`,`isAddedToKeyboard`,`hint`,`category`,`isCustom`,`isPopular`,`popularity`,`isSynced`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }
}

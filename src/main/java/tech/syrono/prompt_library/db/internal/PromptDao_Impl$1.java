/*
 * Writes one entity per call into one of five tables, chosen at construction by classId: 0
 * prompts, 1 theme images, 2 clipboard files, 3 clipboard history, and any other value user
 * dictionary words. createQuery supplies the INSERT text and bind fills its placeholders from an
 * entity of the matching type. Both switches must keep the same classId-to-table mapping and the
 * same column order. The owner is read only in bind, for cases 2 and 3, where it is cast to reach
 * the Converters used for MIME types and item types.
 */
package tech.syrono.prompt_library.db.internal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.syrono.ai.keyboard.app.home.theme.database.ThemeImage;
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardFileInfo;
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem;
import com.syrono.ai.keyboard.ime.clipboard.provider.Converters;
import com.syrono.ai.keyboard.ime.clipboard.provider.ItemType;
import com.syrono.ai.keyboard.ime.dictionary.UserDictionaryEntry;
import com.google.protobuf.MapEntryLite$Metadata;

import io.grpc.NameResolver$Args$Builder;

// Insertion adapter shared by several DAOs; classId selects the entity type.
public final class PromptDao_Impl$1 extends EntityInsertionAdapter {
    /**
     * Selects the table for both createQuery and bind; values above 3, and negative values, all
     * fall to the words table.
     */
    public final int classId;
    /**
     * Object that created this adapter; for classId 2 it must be a MapEntryLite$Metadata and for 3
     * a NameResolver$Args$Builder, or bind throws ClassCastException.
     */
    public final Object owner;

    /**
     * Ties the adapter to roomDatabase through super; obj and i are stored unchanged.
     */
    public PromptDao_Impl$1(Object obj, RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.classId = i;
        this.owner = obj;
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.classId) {
            case 0:
                // INSERT OR REPLACE means a row whose key collides with an existing one replaces
                // it, so saving an edited prompt or theme overwrites the old row instead of
                // failing.
                return "INSERT OR REPLACE INTO `PromptEntity` (`id`,`name`,`prompt`,`icon`,`description`,`isFavorite`,`isAddedToKeyboard`,`hint`,`category`,`isCustom`,`isPopular`,`popularity`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `ThemeImage` (`themeID`,`localFilePath`,`remoteFilePath`,`backgroundAlpha`,`isCustomTheme`,`isImageTheme`,`isDayTheme`,`thumbnailImage`,`themeCategoryTitle`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 2:
                // INSERT OR ABORT means a key collision aborts the statement with a constraint
                // error rather than overwriting the existing row.
                return "INSERT OR ABORT INTO `clipboard_files` (`_id`,`_display_name`,`_size`,`mimeTypes`) VALUES (?,?,?,?)";
            case 3:
                // nullif(?, 0) turns a bound id of 0 into NULL, so an item with id 0 does not
                // insert the literal key 0.
                return "INSERT OR ABORT INTO `clipboard_history` (`_id`,`type`,`text`,`uri`,`creationTimestampMs`,`isPinned`,`mimeTypes`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            default:
                // Applies the same nullif handling of id 0 as the clipboard history insert.
                return "INSERT OR ABORT INTO `words` (`_id`,`word`,`frequency`,`locale`,`shortcut`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Read once before the switch; only cases 2 and 3 use it.
        Object obj2 = this.owner;
        switch (this.classId) {
            case 0:
                // obj must be the type that matches classId, or this cast throws
                // ClassCastException. Placeholder indexes are 1-based and follow the column list
                // in createQuery.
                PromptEntity promptEntity = (PromptEntity) obj;
                // Each nullable text column takes an explicit bindNull branch instead of passing
                // null to bindString.
                if (promptEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, promptEntity.getId());
                }
                if (promptEntity.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, promptEntity.getName());
                }
                if (promptEntity.getPrompt() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, promptEntity.getPrompt());
                }
                if (promptEntity.getIcon() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, promptEntity.getIcon());
                }
                if (promptEntity.getDescription() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, promptEntity.getDescription());
                }
                // Booleans are stored as integers, true as 1 and false as 0; the reader treats any
                // nonzero value as true.
                supportSQLiteStatement.bindLong(6, promptEntity.isFavorite() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, promptEntity.isAddedToKeyboard() ? 1L : 0L);
                if (promptEntity.getHint() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, promptEntity.getHint());
                }
                if (promptEntity.getCategory() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, promptEntity.getCategory());
                }
                supportSQLiteStatement.bindLong(10, promptEntity.isCustom() ? 1L : 0L);
                supportSQLiteStatement.bindLong(11, promptEntity.isPopular() ? 1L : 0L);
                // popularity is an int widened to long, so 42 binds as 42L.
                supportSQLiteStatement.bindLong(12, promptEntity.getPopularity());
                return;
            case 1:
                ThemeImage themeImage = (ThemeImage) obj;
                if (themeImage.getThemeID() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, themeImage.getThemeID());
                }
                if (themeImage.getLocalFilePath() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, themeImage.getLocalFilePath());
                }
                if (themeImage.getRemoteFilePath() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, themeImage.getRemoteFilePath());
                }
                // backgroundAlpha is stored as a REAL through bindDouble.
                supportSQLiteStatement.bindDouble(4, themeImage.getBackgroundAlpha());
                supportSQLiteStatement.bindLong(5, themeImage.isCustomTheme() ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, themeImage.isImageTheme() ? 1L : 0L);
                supportSQLiteStatement.bindLong(7, themeImage.isDayTheme() ? 1L : 0L);
                if (themeImage.getThumbnailImage() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, themeImage.getThumbnailImage());
                }
                if (themeImage.getThemeCategoryTitle() == null) {
                    supportSQLiteStatement.bindNull(9);
                    return;
                } else {
                    supportSQLiteStatement.bindString(9, themeImage.getThemeCategoryTitle());
                    return;
                }
            case 2:
                ClipboardFileInfo clipboardFileInfo = (ClipboardFileInfo) obj;
                // id and size are bound directly with bindLong and have no NULL branch.
                supportSQLiteStatement.bindLong(1, clipboardFileInfo.id);
                String str = clipboardFileInfo.displayName;
                if (str == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str);
                }
                supportSQLiteStatement.bindLong(3, clipboardFileInfo.size);
                ((Converters) ((MapEntryLite$Metadata) obj2).defaultKey).getClass();
                // The mimeTypes collection is flattened to one string by
                // Converters.mimeTypesToString and bound with bindString, with no NULL branch.
                supportSQLiteStatement.bindString(4, Converters.mimeTypesToString(clipboardFileInfo.mimeTypes));
                return;
            case 3:
                ClipboardItem clipboardItem = (ClipboardItem) obj;
                supportSQLiteStatement.bindLong(1, clipboardItem.id);
                NameResolver$Args$Builder nameResolver$Args$Builder = (NameResolver$Args$Builder) obj2;
                ((Converters) nameResolver$Args$Builder.syncContext).getClass();
                ItemType itemType = clipboardItem.type;
                // The enum is stored as its getValue() integer; a null type becomes a NULL column
                // rather than a number.
                Integer valueOf = itemType != null ? Integer.valueOf(itemType.getValue()) : null;
                if (valueOf == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, valueOf.intValue());
                }
                String str2 = clipboardItem.text;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, str2);
                }
                ((Converters) nameResolver$Args$Builder.syncContext).getClass();
                // String.valueOf binds the uri's text form; a null uri is stored as the
                // four-character text "null", not as SQL NULL.
                supportSQLiteStatement.bindString(4, String.valueOf(clipboardItem.uri));
                supportSQLiteStatement.bindLong(5, clipboardItem.creationTimestampMs);
                supportSQLiteStatement.bindLong(6, clipboardItem.isPinned ? 1L : 0L);
                ((Converters) nameResolver$Args$Builder.syncContext).getClass();
                supportSQLiteStatement.bindString(7, Converters.mimeTypesToString(clipboardItem.mimeTypes));
                return;
            default:
                UserDictionaryEntry userDictionaryEntry = (UserDictionaryEntry) obj;
                // An id of 0 becomes NULL through the nullif in the words insert.
                supportSQLiteStatement.bindLong(1, userDictionaryEntry.id);
                String str3 = userDictionaryEntry.word;
                if (str3 == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, str3);
                }
                // freq fills the frequency column, the third placeholder.
                supportSQLiteStatement.bindLong(3, userDictionaryEntry.freq);
                String str4 = userDictionaryEntry.locale;
                if (str4 == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, str4);
                }
                String str5 = userDictionaryEntry.shortcut;
                if (str5 == null) {
                    supportSQLiteStatement.bindNull(5);
                    return;
                } else {
                    supportSQLiteStatement.bindString(5, str5);
                    return;
                }
        }
    }
}

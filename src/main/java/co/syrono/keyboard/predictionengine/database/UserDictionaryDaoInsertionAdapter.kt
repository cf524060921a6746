/*
 * Binds one entity's fields to a Room insert statement for one of three tables, with the table
 * fixed by classId when the adapter is built. createQuery supplies the SQL, and bind fills its
 * placeholders in the same column order. For classId 0, owner must be a UserDictionaryDao_Impl,
 * because its source converter turns the entity's source into text. The entity passed in must
 * match the classId branch, or the cast throws ClassCastException. Nullable values are written as
 * SQL NULL, and mime types go through Converters.mimeTypesToString before binding.
 */
package co.syrono.keyboard.predictionengine.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardFileInfo
import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem
import com.syrono.ai.keyboard.ime.clipboard.provider.Converters

// Shared insertion adapter; classId picks the table: 0 user words, 1 clipboard files, else clipboard history.
class UserDictionaryDaoInsertionAdapter : EntityInsertionAdapter<Any> {
  /**
   * Read separately by createQuery and bind, so it must not change between them, or the SQL and
   * the bound values would describe different tables.
   */
  @JvmField
  public val classId: Int

  /**
   * Kept as Any; only the word branch casts it, to UserDictionaryDao_Impl, so the clipboard
   * branches accept any object here.
   */
  @JvmField
  public val owner: Any

  public constructor(
    __db: Any,
    database: RoomDatabase,
    id: Int
  ) : super(database) {
    classId = id
    owner = __db
  }

  /**
   * Words use OR REPLACE, so a conflicting row is overwritten; both clipboard tables use OR ABORT,
   * so a conflict fails the statement instead. In clipboard history, nullif(?, 0) stores an id of
   * 0 as NULL rather than 0.
   */
  public override fun createQuery(): String = when (classId) {
    0 ->
        "INSERT OR REPLACE INTO `user_dictionary_words` (`word`,`useCount`,`lastUsed`,`source`,`shortCut`) VALUES (?,?,?,?,?)"
    1 ->
        "INSERT OR ABORT INTO `clipboard_files` (`_id`,`_display_name`,`_size`,`mimeTypes`) VALUES (?,?,?,?)"
    else ->
        "INSERT OR ABORT INTO `clipboard_history` (`_id`,`type`,`text`,`uri`,`creationTimestampMs`,`isPinned`,`mimeTypes`) VALUES (nullif(?, 0),?,?,?,?,?,?)"
  }

  /**
   * Placeholder indexes start at 1 and follow the column list in createQuery; reordering either
   * side silently writes values into the wrong columns.
   */
  public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
    when (classId) {
      0 -> {
        entity as UserDictionaryWord
        statement.bindString(1, entity.word)
        statement.bindLong(2, entity.useCount.toLong())
        statement.bindLong(3, entity.lastUsed)
        // The source is written in its string form, which the query side turns back through
        // toUserDictionarySource on the same converter.
        val _tmp: String =
            (owner as UserDictionaryDao_Impl).__userDictionarySourceConverter.toSourceString(entity.source)
        statement.bindString(4, _tmp)
        // bindString takes no null, so an absent shortcut is written with bindNull instead.
        if (entity.shortCut == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.shortCut!!)
        }
      }

      1 -> {
        entity as ClipboardFileInfo
        statement.bindLong(1, entity.id)
        if (entity.displayName == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.displayName!!)
        }
        statement.bindLong(3, entity.size)
        // The converter may return null, for example when there are no mime types, and that is
        // stored as NULL rather than as text.
        val _tmp_4: String? = Converters.mimeTypesToString(entity.mimeTypes)
        if (_tmp_4 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_4)
        }
      }

      else -> {
        entity as ClipboardItem
        statement.bindLong(1, entity.id)
        // The type is stored as its integer value, not its name.
        statement.bindLong(2, entity.type.value.toLong())
        if (entity.text == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.text!!)
        }
        // The uri is always written as its string form; there is no null branch for it.
        statement.bindString(4, entity.uri.toString())
        statement.bindLong(5, entity.creationTimestampMs)
        // SQLite has no boolean type, so pinned is stored as 1 and unpinned as 0.
        val _tmp_2: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        val _tmp_3: String? = Converters.mimeTypesToString(entity.mimeTypes)
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp_3)
        }
      }
    }
  }
}

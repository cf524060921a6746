/*
 * Binds one entity to a Room UPDATE statement for either the user words table or the clipboard
 * history table, with the table fixed by classId. Each statement sets every column and then
 * matches the row by its key, so the key value is bound twice, last in the WHERE clause. OR ABORT
 * makes a constraint conflict fail the statement. For classId 0, owner must be a
 * UserDictionaryDao_Impl so that its source converter can write the source as text.
 */
package co.syrono.keyboard.predictionengine.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import com.syrono.ai.keyboard.ime.clipboard.provider.ClipboardItem
import com.syrono.ai.keyboard.ime.clipboard.provider.Converters

// Shared update adapter; classId picks the table: 0 user words, else clipboard history.
class UserDictionaryDaoUpdateAdapter : EntityDeletionOrUpdateAdapter<Any> {
  @JvmField
  public val classId: Int

  /**
   * Cast to UserDictionaryDao_Impl only in the word branch, so the clipboard branch accepts any
   * owner.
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
   * The final placeholder in each query is the WHERE key, which bind fills after the SET values.
   */
  public override fun createQuery(): String = when (classId) {
    0 ->
        "UPDATE OR ABORT `user_dictionary_words` SET `word` = ?,`useCount` = ?,`lastUsed` = ?,`source` = ?,`shortCut` = ? WHERE `word` = ?"
    else ->
        "UPDATE OR ABORT `clipboard_history` SET `_id` = ?,`type` = ?,`text` = ?,`uri` = ?,`creationTimestampMs` = ?,`isPinned` = ?,`mimeTypes` = ? WHERE `_id` = ?"
  }

  public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
    when (classId) {
      0 -> {
        entity as UserDictionaryWord
        statement.bindString(1, entity.word)
        statement.bindLong(2, entity.useCount.toLong())
        statement.bindLong(3, entity.lastUsed)
        val _tmp: String =
            (owner as UserDictionaryDao_Impl).__userDictionarySourceConverter.toSourceString(entity.source)
        statement.bindString(4, _tmp)
        if (entity.shortCut == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.shortCut!!)
        }
        // The same word fills both the SET value and the WHERE key. The row is therefore found by
        // its current word, and the word itself is never changed by this update.
        statement.bindString(6, entity.word)
      }

      else -> {
        entity as ClipboardItem
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.type.value.toLong())
        if (entity.text == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.text!!)
        }
        statement.bindString(4, entity.uri.toString())
        statement.bindLong(5, entity.creationTimestampMs)
        // Pinned is stored as 1 or 0, matching what the insertion adapter writes for the same
        // column.
        val _tmp_2: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        val _tmp_3: String? = Converters.mimeTypesToString(entity.mimeTypes)
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmp_3)
        }
        // Binds the id a second time as the WHERE key. An item whose id matches no row updates
        // nothing, and that is not an error.
        statement.bindLong(8, entity.id)
      }
    }
  }
}

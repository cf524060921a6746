/*
 * Implements the user dictionary DAO on top of UserDictionaryDatabase_Impl. The constructor builds
 * every adapter and prepared statement once, and all of them share a single source converter. The
 * shared callables in this package reach the database, the converter and the word adapters through
 * this object's fields, so those fields are read from outside as well as here. getWord runs its
 * lookup as a suspend call through CoroutinesRoom, with a cancellation signal attached. Its
 * statement is released after that single run.
 */
package co.syrono.keyboard.predictionengine.database

import android.database.Cursor
import android.os.CancellationSignal

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

import com.syrono.ai.keyboard.app.notes.database.`NoteDao_Impl$1`
import com.syrono.ai.keyboard.app.notes.database.`NoteDao_Impl$2`
import com.syrono.ai.keyboard.app.notes.database.`NoteDao_Impl$4`

import java.util.concurrent.Callable

class UserDictionaryDao_Impl(
  __db: UserDictionaryDatabase_Impl
) {
  /**
   * Read by UserDictionaryDaoQueryCallable and UserDictionaryDaoTransactionCallable, which run
   * their queries and transactions on this database.
   */
  val __db: UserDictionaryDatabase_Impl

  /**
   * A single instance converts the source in both directions, for the adapters here and for the
   * outer-based callables. Writing and reading therefore always use the same text form.
   */
  val __userDictionarySourceConverter: UserDictionarySourceConverter =
      UserDictionarySourceConverter()

  /**
   * Writes with INSERT OR REPLACE, so inserting a word whose row conflicts with an existing one
   * overwrites that row. UserDictionaryDaoTransactionCallable uses it for its insert case.
   */
  val __insertionAdapterOfUserDictionaryWord: EntityInsertionAdapter<UserDictionaryWord>

  /**
   * Built with this database and the id 1, and kept for the lifetime of this DAO.
   */
  val __insertionAdapterOfRevertedWord: `NoteDao_Impl$1`

  /**
   * Matches rows by word, so it can change a word's counts, source and shortcut but never the word
   * itself. UserDictionaryDaoTransactionCallable uses it for its update case.
   */
  val __updateAdapterOfUserDictionaryWord: EntityDeletionOrUpdateAdapter<UserDictionaryWord>

  /**
   * Built with this database and the id 1, like the reverted-word adapter.
   */
  val __preparedStmtOfDelete: `NoteDao_Impl$4`

  init {
    this.__db = __db
    this.__insertionAdapterOfUserDictionaryWord = object :
        EntityInsertionAdapter<UserDictionaryWord>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `user_dictionary_words` (`word`,`useCount`,`lastUsed`,`source`,`shortCut`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: UserDictionaryWord) {
        statement.bindString(1, entity.word)
        statement.bindLong(2, entity.useCount.toLong())
        statement.bindLong(3, entity.lastUsed)
        // The source is converted at bind time with the converter declared above, which is already
        // initialized by then.
        val _tmp: String = __userDictionarySourceConverter.toSourceString(entity.source)
        statement.bindString(4, _tmp)
        if (entity.shortCut == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.shortCut!!)
        }
      }
    }
    this.__insertionAdapterOfRevertedWord = `NoteDao_Impl$1`(__db, 1)
    // The adapter is constructed but not kept.
    `NoteDao_Impl$2`(__db, 1)
    this.__updateAdapterOfUserDictionaryWord = object :
        EntityDeletionOrUpdateAdapter<UserDictionaryWord>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `user_dictionary_words` SET `word` = ?,`useCount` = ?,`lastUsed` = ?,`source` = ?,`shortCut` = ? WHERE `word` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: UserDictionaryWord) {
        statement.bindString(1, entity.word)
        statement.bindLong(2, entity.useCount.toLong())
        statement.bindLong(3, entity.lastUsed)
        val _tmp: String = __userDictionarySourceConverter.toSourceString(entity.source)
        statement.bindString(4, _tmp)
        if (entity.shortCut == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.shortCut!!)
        }
        // The sixth placeholder is the WHERE key, so the word is bound twice, once for SET and
        // once for the match.
        statement.bindString(6, entity.word)
      }
    }
    this.__preparedStmtOfDelete = `NoteDao_Impl$4`(__db, 1)
  }

  /**
   * Returns the stored row for an exact word match, or null when no row has that word.
   */
  public suspend fun getWord(word: String): UserDictionaryWord? {
    val _sql: String = "SELECT * FROM user_dictionary_words WHERE word = ?"
    // Acquires a pooled statement sized for one argument; the single placeholder is filled just
    // below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, word)
    // Lets cancelling the calling coroutine interrupt the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The false argument runs the query outside a transaction, and Room dispatches the callable
    // off the caller's thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object :
        Callable<UserDictionaryWord?> {
      public override fun call(): UserDictionaryWord? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfWord: Int = getColumnIndexOrThrow(_cursor, "word")
          val _cursorIndexOfUseCount: Int = getColumnIndexOrThrow(_cursor, "useCount")
          val _cursorIndexOfLastUsed: Int = getColumnIndexOrThrow(_cursor, "lastUsed")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
          val _cursorIndexOfShortCut: Int = getColumnIndexOrThrow(_cursor, "shortCut")
          val _result: UserDictionaryWord?
          if (_cursor.moveToFirst()) {
            val _tmpWord: String
            _tmpWord = _cursor.getString(_cursorIndexOfWord)
            val _tmpUseCount: Int
            _tmpUseCount = _cursor.getInt(_cursorIndexOfUseCount)
            val _tmpLastUsed: Long
            _tmpLastUsed = _cursor.getLong(_cursorIndexOfLastUsed)
            val _tmpSource: UserDictionarySource
            val _tmp: String
            _tmp = _cursor.getString(_cursorIndexOfSource)
            _tmpSource = __userDictionarySourceConverter.toUserDictionarySource(_tmp)
            val _tmpShortCut: String?
            if (_cursor.isNull(_cursorIndexOfShortCut)) {
              _tmpShortCut = null
            } else {
              _tmpShortCut = _cursor.getString(_cursorIndexOfShortCut)
            }
            _result = UserDictionaryWord(_tmpWord, _tmpUseCount, _tmpLastUsed, _tmpSource,
                _tmpShortCut)
          } else {
            _result = null
          }
          return _result
        } finally {
          // The statement is released after the one read, so each getWord call acquires and binds
          // a fresh one.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }
}

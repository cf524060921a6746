/*
 * Runs one read query against the dictionary database and maps the cursor into the result that
 * classId selects. Case 0 gives one UserDictionaryWord or null, cases 1 to 3 give a list of words,
 * and case 4 gives one RevertedWord or null. Any other id gives the integer in column 0, or 0 when
 * there is no row. Every branch closes its cursor in finally. Cases 0, 1, 4 and the default also
 * release the statement after one run, so such a callable must run at most once. Cases 2 and 3
 * leave the statement bound, so call can run again on the same query. Source text is turned back
 * into a UserDictionarySource through the outer DAO's converter.
 */
package co.syrono.keyboard.predictionengine.database

import android.database.Cursor

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

import java.util.ArrayList
import java.util.concurrent.Callable

// Shared query callable; classId picks the query shape and when the statement is released.
class UserDictionaryDaoQueryCallable : Callable<Any?> {
  /**
   * 0 means single word, 1 to 3 mean word list, 4 means single RevertedWord, and any other value
   * means an integer result. It also decides whether call or finalize releases the statement.
   */
  @JvmField
  public val classId: Int

  /**
   * Already bound by the caller. After release it goes back to Room's pool and must not be queried
   * again through this callable.
   */
  @JvmField
  public val `_statement`: RoomSQLiteQuery

  /**
   * Supplies both the database the query runs on and the converter used for the source column.
   */
  @JvmField
  public val outer: UserDictionaryDao_Impl

  public constructor(
    outer: UserDictionaryDao_Impl,
    statement: RoomSQLiteQuery,
    id: Int
  ) {
    classId = id
    this.outer = outer
    _statement = statement
  }

  /**
   * Each branch opens the cursor with no cancellation signal. Column indexes are looked up once by
   * name, then every row is read through those indexes.
   */
  public override fun call(): Any? {
    when (classId) {
      0 -> {
        // Run outside any try, so if the query itself throws, no cursor exists to close, and the
        // finally below never runs.
        val `_cursor`: Cursor = query(outer.__db, `_statement`, false, null)
        try {
          // Throws IllegalArgumentException if the query's result lacks a word column; the same
          // applies to the four lookups that follow.
          val _cursorIndexOfWord: Int = getColumnIndexOrThrow(`_cursor`, "word")
          val _cursorIndexOfUseCount: Int = getColumnIndexOrThrow(`_cursor`, "useCount")
          val _cursorIndexOfLastUsed: Int = getColumnIndexOrThrow(`_cursor`, "lastUsed")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(`_cursor`, "source")
          val _cursorIndexOfShortCut: Int = getColumnIndexOrThrow(`_cursor`, "shortCut")
          val `_result`: UserDictionaryWord?
          if (`_cursor`.moveToFirst()) {
            val `_tmpWord`: String
            _tmpWord = `_cursor`.getString(_cursorIndexOfWord)
            val `_tmpUseCount`: Int
            _tmpUseCount = `_cursor`.getInt(_cursorIndexOfUseCount)
            val `_tmpLastUsed`: Long
            _tmpLastUsed = `_cursor`.getLong(_cursorIndexOfLastUsed)
            val `_tmpSource`: UserDictionarySource
            val `_tmp`: String
            `_tmp` = `_cursor`.getString(_cursorIndexOfSource)
            `_tmpSource` =
                outer.__userDictionarySourceConverter.toUserDictionarySource(`_tmp`)
            val `_tmpShortCut`: String?
            if (`_cursor`.isNull(_cursorIndexOfShortCut)) {
              `_tmpShortCut` = null
            } else {
              `_tmpShortCut` = `_cursor`.getString(_cursorIndexOfShortCut)
            }
            `_result` = UserDictionaryWord(`_tmpWord`, `_tmpUseCount`, `_tmpLastUsed`, `_tmpSource`,
                `_tmpShortCut`)
          } else {
            `_result` = null
          }
          return `_result`
        } finally {
          // Closing comes before releasing, so the statement is returned to the pool only after
          // its cursor is finished.
          `_cursor`.close()
          `_statement`.release()
        }
      }

      1 -> {
        val `_cursor`: Cursor = query(outer.__db, `_statement`, false, null)
        try {
          val _cursorIndexOfWord: Int = getColumnIndexOrThrow(`_cursor`, "word")
          val _cursorIndexOfUseCount: Int = getColumnIndexOrThrow(`_cursor`, "useCount")
          val _cursorIndexOfLastUsed: Int = getColumnIndexOrThrow(`_cursor`, "lastUsed")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(`_cursor`, "source")
          val _cursorIndexOfShortCut: Int = getColumnIndexOrThrow(`_cursor`, "shortCut")
          // The row count is used as the initial capacity, so filling the list does not need to
          // regrow it.
          val `_result`: ArrayList<UserDictionaryWord> = ArrayList<UserDictionaryWord>(`_cursor`.count)
          // The cursor starts before the first row, so moveToNext visits every row in order, and
          // an empty result leaves the list empty.
          while (`_cursor`.moveToNext()) {
            val `_item`: UserDictionaryWord
            val `_tmpWord`: String
            `_tmpWord` = `_cursor`.getString(_cursorIndexOfWord)
            val `_tmpUseCount`: Int
            _tmpUseCount = `_cursor`.getInt(_cursorIndexOfUseCount)
            val `_tmpLastUsed`: Long
            _tmpLastUsed = `_cursor`.getLong(_cursorIndexOfLastUsed)
            val `_tmpSource`: UserDictionarySource
            val `_tmp`: String
            `_tmp` = `_cursor`.getString(_cursorIndexOfSource)
            `_tmpSource` =
                outer.__userDictionarySourceConverter.toUserDictionarySource(`_tmp`)
            val `_tmpShortCut`: String?
            if (`_cursor`.isNull(_cursorIndexOfShortCut)) {
              `_tmpShortCut` = null
            } else {
              `_tmpShortCut` = `_cursor`.getString(_cursorIndexOfShortCut)
            }
            `_item` = UserDictionaryWord(`_tmpWord`, `_tmpUseCount`, `_tmpLastUsed`, `_tmpSource`,
                `_tmpShortCut`)
            `_result`.add(`_item`)
          }
          return `_result`
        } finally {
          `_cursor`.close()
          `_statement`.release()
        }
      }

      // Same mapping as case 1, but the statement is not released here, so this callable can be
      // invoked again for a fresh list.
      2 -> {
        val `_cursor`: Cursor = query(outer.__db, `_statement`, false, null)
        try {
          val _cursorIndexOfWord: Int = getColumnIndexOrThrow(`_cursor`, "word")
          val _cursorIndexOfUseCount: Int = getColumnIndexOrThrow(`_cursor`, "useCount")
          val _cursorIndexOfLastUsed: Int = getColumnIndexOrThrow(`_cursor`, "lastUsed")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(`_cursor`, "source")
          val _cursorIndexOfShortCut: Int = getColumnIndexOrThrow(`_cursor`, "shortCut")
          val `_result`: ArrayList<UserDictionaryWord> = ArrayList<UserDictionaryWord>(`_cursor`.count)
          while (`_cursor`.moveToNext()) {
            val `_item`: UserDictionaryWord
            val `_tmpWord`: String
            `_tmpWord` = `_cursor`.getString(_cursorIndexOfWord)
            val `_tmpUseCount`: Int
            _tmpUseCount = `_cursor`.getInt(_cursorIndexOfUseCount)
            val `_tmpLastUsed`: Long
            _tmpLastUsed = `_cursor`.getLong(_cursorIndexOfLastUsed)
            val `_tmpSource`: UserDictionarySource
            val `_tmp`: String
            `_tmp` = `_cursor`.getString(_cursorIndexOfSource)
            `_tmpSource` =
                outer.__userDictionarySourceConverter.toUserDictionarySource(`_tmp`)
            val `_tmpShortCut`: String?
            if (`_cursor`.isNull(_cursorIndexOfShortCut)) {
              `_tmpShortCut` = null
            } else {
              `_tmpShortCut` = `_cursor`.getString(_cursorIndexOfShortCut)
            }
            `_item` = UserDictionaryWord(`_tmpWord`, `_tmpUseCount`, `_tmpLastUsed`, `_tmpSource`,
                `_tmpShortCut`)
            `_result`.add(`_item`)
          }
          return `_result`
        } finally {
          // Only the cursor is closed; the statement stays bound until finalize releases it.
          `_cursor`.close()
        }
      }

      // Maps rows exactly like case 2, and likewise keeps its statement alive after each call.
      3 -> {
        val `_cursor`: Cursor = query(outer.__db, `_statement`, false, null)
        try {
          val _cursorIndexOfWord: Int = getColumnIndexOrThrow(`_cursor`, "word")
          val _cursorIndexOfUseCount: Int = getColumnIndexOrThrow(`_cursor`, "useCount")
          val _cursorIndexOfLastUsed: Int = getColumnIndexOrThrow(`_cursor`, "lastUsed")
          val _cursorIndexOfSource: Int = getColumnIndexOrThrow(`_cursor`, "source")
          val _cursorIndexOfShortCut: Int = getColumnIndexOrThrow(`_cursor`, "shortCut")
          val `_result`: ArrayList<UserDictionaryWord> = ArrayList<UserDictionaryWord>(`_cursor`.count)
          while (`_cursor`.moveToNext()) {
            val `_item`: UserDictionaryWord
            val `_tmpWord`: String
            `_tmpWord` = `_cursor`.getString(_cursorIndexOfWord)
            val `_tmpUseCount`: Int
            _tmpUseCount = `_cursor`.getInt(_cursorIndexOfUseCount)
            val `_tmpLastUsed`: Long
            _tmpLastUsed = `_cursor`.getLong(_cursorIndexOfLastUsed)
            val `_tmpSource`: UserDictionarySource
            val `_tmp`: String
            `_tmp` = `_cursor`.getString(_cursorIndexOfSource)
            `_tmpSource` =
                outer.__userDictionarySourceConverter.toUserDictionarySource(`_tmp`)
            val `_tmpShortCut`: String?
            if (`_cursor`.isNull(_cursorIndexOfShortCut)) {
              `_tmpShortCut` = null
            } else {
              `_tmpShortCut` = `_cursor`.getString(_cursorIndexOfShortCut)
            }
            `_item` = UserDictionaryWord(`_tmpWord`, `_tmpUseCount`, `_tmpLastUsed`, `_tmpSource`,
                `_tmpShortCut`)
            `_result`.add(`_item`)
          }
          return `_result`
        } finally {
          `_cursor`.close()
        }
      }

      // Only the word column is read, so the query may select just that column.
      4 -> {
        val `_cursor`: Cursor = query(outer.__db, `_statement`, false, null)
        try {
          val _cursorIndexOfWord: Int = getColumnIndexOrThrow(`_cursor`, "word")
          val `_result`: RevertedWord?
          if (`_cursor`.moveToFirst()) {
            val `_tmpWord`: String
            `_tmpWord` = `_cursor`.getString(_cursorIndexOfWord)
            `_result` = RevertedWord(`_tmpWord`)
          } else {
            `_result` = null
          }
          return `_result`
        } finally {
          `_cursor`.close()
          `_statement`.release()
        }
      }

      else -> {
        val `_cursor`: Cursor = query(outer.__db, `_statement`, false, null)
        try {
          val `_result`: Int
          if (`_cursor`.moveToFirst()) {
            val _tmp: Int
            // Reads column 0 by position, not by name. For example, a single-row result holding 7
            // returns 7.
            _tmp = `_cursor`.getInt(0)
            `_result` = _tmp
          } else {
            // No row maps to 0, so callers cannot tell an empty result from a stored zero.
            `_result` = 0
          }
          return `_result`
        } finally {
          `_cursor`.close()
          `_statement`.release()
        }
      }
    }
  }

  // Queries 2 and 3 are observed and keep their statement until this callable is collected.
  protected fun finalize() {
    // Only the ids whose call leaves the statement bound release it here; releasing it again for
    // other ids would free a statement that call already released.
    when (classId) {
      2 -> `_statement`.release()
      3 -> `_statement`.release()
      else -> Unit
    }
  }
}

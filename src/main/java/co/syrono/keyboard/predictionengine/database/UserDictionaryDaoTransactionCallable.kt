/*
 * Performs one write of a UserDictionaryWord inside a database transaction, as a Callable the
 * caller can hand to an executor. classId picks between the outer DAO's insertion adapter and its
 * update adapter, and both write the row stored in the entity field.
 */
package co.syrono.keyboard.predictionengine.database

import java.util.concurrent.Callable

// classId 0 inserts the word, any other value updates it, each inside a transaction.
class UserDictionaryDaoTransactionCallable(
  outer: UserDictionaryDao_Impl,
  entity: UserDictionaryWord,
  id: Int
) : Callable<Unit?> {
  @JvmField
  public val classId: Int

  @JvmField
  public val `entity`: UserDictionaryWord

  @JvmField
  public val outer: UserDictionaryDao_Impl

  init {
    classId = id
    this.outer = outer
    this.entity = entity
  }

  override fun call() {
    when (classId) {
      0 -> {
        outer.__db.beginTransaction()
        try {
          outer.__insertionAdapterOfUserDictionaryWord.insert(`entity`)
          // If the adapter throws, this line is skipped, so endTransaction in finally rolls the
          // write back instead of committing it.
          outer.__db.setTransactionSuccessful()
        } finally {
          outer.__db.endTransaction()
        }
      }

      else -> {
        outer.__db.beginTransaction()
        try {
          outer.__updateAdapterOfUserDictionaryWord.handle(`entity`)
          outer.__db.setTransactionSuccessful()
        } finally {
          outer.__db.endTransaction()
        }
      }
    }
  }
}

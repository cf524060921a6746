/*
 * A Room insertion adapter that stores a UserDictionaryWord as one row of user_dictionary_words.
 * Room runs the query from createQuery and calls bind once for each entity, filling the five
 * placeholders in column order.
 */
package app.dictionary

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl

class UserDictionaryWordInsertAdapter : EntityInsertionAdapter<UserDictionaryWord> {

    private val dao: UserDictionaryDaoImpl

    /**
     * OR REPLACE deletes a row that conflicts on a unique or primary key and inserts the new one
     * in its place. Re-inserting a word therefore overwrites its count, time, source and shortcut
     * instead of failing.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `user_dictionary_words` (`word`,`useCount`,`lastUsed`,`source`,`shortCut`) VALUES (?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, value: UserDictionaryWord) {
        statement.bindString(1, value.word)
        // useCount is widened to Long because SQLite integers are bound as 64-bit values.
        statement.bindLong(2, value.useCount.toLong())
        statement.bindLong(3, value.lastUsed)
        // The source is stored by its enum name
        statement.bindString(4, value.source.name)
        val shortCut = value.shortCut
        if (shortCut == null) {
            // A missing shortcut is bound as SQL NULL rather than as a string.
            statement.bindNull(5)
        } else {
            statement.bindString(5, shortCut)
        }
    }

    /**
     * The database is passed to Room's base adapter, which prepares the statement against it.
     */
    constructor(daoImpl: UserDictionaryDaoImpl, database: UserDictionaryDatabase_Impl) : super(database) {
        dao = daoImpl
    }
}

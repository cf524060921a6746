/*
 * A Room update adapter that rewrites a row of user_dictionary_words from a UserDictionaryWord,
 * matching the row by its word. bind fills the five SET placeholders in column order, then the
 * WHERE placeholder.
 */
package app.dictionary

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl

class UserDictionaryWordUpdateAdapter : EntityDeletionOrUpdateAdapter<UserDictionaryWord> {

    private val dao: UserDictionaryDaoImpl

    /**
     * OR ABORT makes a constraint violation fail this statement and back out its own changes.
     * Earlier statements in the same transaction are kept.
     */
    override fun createQuery(): String = "UPDATE OR ABORT `user_dictionary_words` SET `word` = ?,`useCount` = ?,`lastUsed` = ?,`source` = ?,`shortCut` = ? WHERE `word` = ?"

    override fun bind(statement: SupportSQLiteStatement, value: UserDictionaryWord) {
        statement.bindString(1, value.word)
        statement.bindLong(2, value.useCount.toLong())
        statement.bindLong(3, value.lastUsed)
        // The source is stored by its enum name
        statement.bindString(4, value.source.name)
        val shortCut = value.shortCut
        if (shortCut == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, shortCut)
        }
        // The WHERE key is the same word bound at index 1. This adapter therefore updates the
        // other columns of a matching row but cannot rename a word. An entity whose word has no
        // row updates nothing.
        statement.bindString(6, value.word)
    }

    /**
     * The database is passed to Room's base adapter, which prepares the statement against it.
     */
    constructor(daoImpl: UserDictionaryDaoImpl, database: UserDictionaryDatabase_Impl) : super(database) {
        dao = daoImpl
    }
}

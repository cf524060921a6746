package app.dictionary

import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl

class UserDictionaryWordInsertAdapter : W3.l<UserDictionaryWord> {

    private val dao: UserDictionaryDaoImpl

    /**
     * On a key conflict the existing row is replaced instead of the insert failing.
     */
    override fun c(): String = "INSERT OR REPLACE INTO `user_dictionary_words` (`word`,`useCount`,`lastUsed`,`source`,`shortCut`) VALUES (?,?,?,?,?)"

    /**
     * Positions are 1-based and follow the column order in the SQL.
     */
    override fun e(statement: f4.i_2, value: UserDictionaryWord) {
        statement.j(1, value.word)
        statement.w(2, value.useCount.toLong())
        statement.w(3, value.lastUsed)
        // The source is stored by its enum name
        statement.j(4, value.source.name)
        val shortCut = value.shortCut
        if (shortCut == null) {
            // A missing shortcut is bound with O rather than as a string.
            statement.O(5)
        } else {
            statement.j(5, shortCut)
        }
    }

    constructor(daoImpl: UserDictionaryDaoImpl, database: UserDictionaryDatabase_Impl) : super(database) {
        dao = daoImpl
    }
}

package app.dictionary

import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase_Impl

class UserDictionaryWordUpdateAdapter : W3.k<UserDictionaryWord> {

    private val dao: UserDictionaryDaoImpl

    /**
     * The row is matched by word, and OR ABORT stops the statement on a constraint conflict.
     */
    override fun c(): String = "UPDATE OR ABORT `user_dictionary_words` SET `word` = ?,`useCount` = ?,`lastUsed` = ?,`source` = ?,`shortCut` = ? WHERE `word` = ?"

    override fun e(statement: f4.i_2, value: UserDictionaryWord) {
        statement.j(1, value.word)
        statement.w(2, value.useCount.toLong())
        statement.w(3, value.lastUsed)
        // The source is stored by its enum name
        statement.j(4, value.source.name)
        val shortCut = value.shortCut
        if (shortCut == null) {
            statement.O(5)
        } else {
            statement.j(5, shortCut)
        }
        // Parameter 6 repeats the same word, so an update never renames a row's word.
        statement.j(6, value.word)
    }

    constructor(daoImpl: UserDictionaryDaoImpl, database: UserDictionaryDatabase_Impl) : super(database) {
        dao = daoImpl
    }
}

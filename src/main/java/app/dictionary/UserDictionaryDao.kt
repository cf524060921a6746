package app.dictionary

import kotlinx.coroutines.flow.Flow

/**
 * Data access for the user_dictionary_words and reverted_words tables of "syrono_dictionary";
 * UserDictionaryDaoImpl stands in for the generated implementation.
 */
interface UserDictionaryDao {
    suspend fun getAllWords(): List<UserDictionaryWord>

    suspend fun getWord(word: String): UserDictionaryWord?

    suspend fun insertWord(word: UserDictionaryWord)

    suspend fun updateWord(word: UserDictionaryWord)

    suspend fun deleteWord(word: String)

    suspend fun getShortcutOrDictionaryWords(): List<UserDictionaryWord>

    suspend fun getNonTypedWords(): List<UserDictionaryWord>

    fun getWordsByPrefix(prefix: String): Flow<List<UserDictionaryWord>>

    fun getWordsByShortcutPrefix(prefix: String): Flow<List<UserDictionaryWord>>

    suspend fun getRevertedWords(): List<RevertedWord>

    suspend fun getRevertedWord(word: String): RevertedWord?

    suspend fun revertWord(word: RevertedWord)
}

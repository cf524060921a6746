package app.prediction

import android.content.Context
import app.userdictionary.UserDictionaryManager

/** Checks that a word really reached the user dictionary. */
object WordWriteChecker {
    suspend fun isWordStored(context: Context, word: String): Boolean =
        UserDictionaryManager.getInstance(context).getAllWords().any { it.word == word }
}

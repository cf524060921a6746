/*
 * Records a word with the reverted-words manager and returns true, or logs the failure and returns
 * false for any exception except cancellation, which is rethrown so coroutine cancellation still
 * propagates.
 */
package app.dictionary4

import android.content.Context
import app.dictionary.ManagerRegistry
import timber.log.Timber
import java.util.concurrent.CancellationException

object DictionaryWordReverter {

    suspend fun revertWord(
        context: Context,
        word: String,
    ) = try {
        ManagerRegistry
            .getRevertedWordsManager(context)
            .addRevertedWord(word)
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.v("Reverted word not recorded: ${e.message}")
        false
    }
}

package app.dictionary4

import android.content.Context
import app.dictionary.ManagerRegistry
import app.logging.DebugLogger
import java.util.concurrent.CancellationException

object DictionaryWordReverter {

    suspend fun revertWord(
        context: Context,
        word: String,
    ) = try {
        ManagerRegistry
            .getRevertedWordsManager(context)
            .recordRevert(word)
        true
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Other failures are logged and reported as false, never thrown.
        if (DebugLogger.isEnabled(Int.MIN_VALUE, 2)) DebugLogger.log(2, "Reverted word not recorded: ${e.message}")
        false
    }
}

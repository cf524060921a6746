/*
 * Checks whether the user has reverted the last word, answering false if the lookup throws
 * anything.
 */
package co.syrono.keyboard.predictionengine

import co.syrono.keyboard.predictionengine.database.UserDictionaryProvider

suspend fun runParallelRevertedWordCheckDeferred(manager: PredictionManager, lastWord: String): Boolean {
    return try {
        UserDictionaryProvider.getRevertedWordsManager(manager.context).isWordReverted(lastWord)
    } catch (e: Throwable) {
        false
    }
}

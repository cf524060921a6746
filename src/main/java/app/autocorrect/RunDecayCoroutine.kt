package app.autocorrect

import app.dictionary.ManagerRegistry
import app.userdictionary.pruneStaleWordsCoroutine

/**
 * Failures, including the registry lookup, come back as a failed Result.
 */
suspend fun RunDecayCoroutine(manager: PredictionManager) = runCatching {
    val mgr = ManagerRegistry.getUserDictionaryManager(manager.context)
    mgr.runGuarded(
        tag = "runDecayJob", default = Unit, block = { mgr.pruneStaleWordsCoroutine() }
    )
}

package app.autocorrect

import app.dictionary.ManagerRegistry

/**
 * Failures, including the registry lookup, come back as a failed Result.
 */
suspend fun RunDecayCoroutine(manager: PredictionManager) = runCatching {
    val mgr = ManagerRegistry.getUserDictionaryManager(manager.context)
    mgr.runGuarded(
        kind = "runDecayJob", default = Unit, block = { mgr.pruneStaleWords() }
    )
}

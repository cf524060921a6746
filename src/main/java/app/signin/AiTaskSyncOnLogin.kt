/*
 * Runs the prompt repository's gated sync at login; any Exception is logged at debug level and not
 * rethrown.
 */
package app.signin

import timber.log.Timber

class AiTaskSyncOnLogin(private val authRepository: AuthRepository) {

    suspend fun run() =
        try {
            authRepository.promptRepository.runSyncGated()
        } catch (error: Exception) {
            Timber.d("Error syncing AI tasks on Login: ${error.message}")
        }
}

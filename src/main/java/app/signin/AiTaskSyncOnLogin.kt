package app.signin

import app.log.Logger3

class AiTaskSyncOnLogin(private val authRepository: AuthRepository) {

    /**
     * Sync failures are logged at debug level and never reach the caller.
     */
    suspend fun run() =
        try {
            authRepository.promptRepository.runSyncGated()
        } catch (error: Exception) {
            Logger3.logger.debug("Error syncing AI tasks on Login: ${error.message}")
        }
}

package app.signin2

import android.content.Context
import app.signin.AuthRepository

/**
 * Confirms an emailed verification code through the auth repository.
 */
class CodeExchangeCoroutine(
    private val context: Context,
    private val code: String
) {
    suspend fun run(): Result<Any?> {
        // Creates a fresh session manager on every run, so nothing is kept between runs.
        val session = AuthRepository.createSessionManager(context)
        return session.applyActionCode(code)
    }
}

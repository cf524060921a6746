/*
 * Creates an AuthRepository from the context and returns whether applyVerificationCode accepted
 * the code. VerifyOtherAccountCoroutine runs this block on the IO dispatcher.
 */
package app.navigation

import app.signin.AuthRepository

import android.content.Context

import kotlinx.coroutines.CoroutineScope

class VerifyCodeCoroutine(
    private val context: Context,
    private val code: String,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val authRep: AuthRepository = AuthRepository.createSessionManager(context)
        return authRep.applyVerificationCode(code)
    }
}

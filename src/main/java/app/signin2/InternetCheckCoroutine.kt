package app.signin2

import android.content.Context
import app.signin.AuthRepository

private class InternetCheckCoroutine(private val context: Context) {
    /**
     * Any error the helper does not flag yields true, so false only ever comes from
     * verifyInternetAccess itself.
     */
    suspend operator fun invoke(): Boolean {
        return try {
            // Use the AuthRepository internet check
            val authRepo = AuthRepository.getInstance(context)
            authRepo.verifyInternetAccess()
        } catch (e: Throwable) {
            // Fatal errors are rethrown; any other failure counts as online
            if (E7.q_2.O(e)) {
                throw e
            }
            true
        }
    }
}

/*
 * Checks internet access on the IO dispatcher. It then either calls navigateAfterVerification with
 * the source or shows the check-your-connection message. A check failing with a non-fatal error
 * counts as online, so navigation still proceeds.
 */
package app.signin2

import android.content.Context
import com.syrono.ai.keyboard.R
import app.ui.message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class NavigateIfOnlineCoroutine(
    private val navController: L3.o_2,
    private val context: Context,
    private val stringContext: Context,
    private val source: String
) {
    suspend operator fun invoke() {
        val hasInternet = withContext(Dispatchers.IO) {
            InternetCheckCoroutine(context).invoke()
        }
        if (hasInternet) {
            navigateAfterVerification(navController, source)
        } else {
            stringContext.message(
                R.string.please_check_your_internet_connection_and_try_again,
                context,
                0
            )
        }
    }
}

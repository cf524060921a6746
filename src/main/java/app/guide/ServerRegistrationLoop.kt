/*
 * Asks the server to send the Chrome Web Store link for the stored user email and name, then waits
 * 3 seconds. It then increments the shared counter, shows a sent toast and saves the count. Any
 * failure other than cancellation shows a failure toast instead. In every case, isLoadingEmail is
 * cleared at the end.
 */
package app.guide

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.navigation.AppPrefs
import app.network.ApiRepository
import com.syrono.ai.keyboard.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref

suspend fun serverRegistrationLoop(
    count: Ref.IntRef,
    syroNoServer: Lazy<ApiRepository>,
    prefs: AppPrefs,
    context: Context,
    stringContext: Context,
    isLoadingEmail: MutableState<Boolean>
) {
    // Any failure, including a cast, skips the count and the sent message and shows the error instead.
    runCatching {
        syroNoServer.value.requestChromeWebStoreLink(
            prefs.user.email.get(),
            prefs.user.name.get()
        )
        delay(3000)
        // Incremented only after the request returns, then stored as chromeLinkSentCount.
        count.element = count.element + 1
        // Both toasts are shown on Dispatchers.Main, because the suspend call itself may run
        // elsewhere.
        withContext(Dispatchers.Main) {
            Toast.makeText(context, stringContext.getString(R.string.chrome_webstore_link_sent), Toast.LENGTH_SHORT).show()
        }
        prefs.user.chromeLinkSentCount.set(count.element)
    }.onFailure { error ->
        if (error !is CancellationException) {
            withContext(Dispatchers.Main) {
                Toast.makeText(context, stringContext.getString(R.string.app_link_send_failed), Toast.LENGTH_SHORT).show()
            }
        }
    }
    // This is reached after success, after failure and after a caught cancellation, so the loading
    // flag never stays set.
    isLoadingEmail.value = false
}

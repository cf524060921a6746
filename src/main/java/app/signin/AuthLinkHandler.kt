package app.signin

import android.net.Uri
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * E-mail links opened in the app (verification or sign-in links carrying an oobCode): each link's
 * code is announced on [emailLinkFlow] and kept as the pending code until a sign-in screen
 * consumes it or the screen is left for good.
 */
object AuthLinkHandler {
    private val links = MutableSharedFlow<String?>(replay = 1, extraBufferCapacity = 4)
    private val pending = MutableStateFlow<String?>(null)

    /** Hands on the code of an opened e-mail link; links without an oobCode are ignored. */
    @JvmStatic
    fun onLinkOpened(link: String) {
        val code = runCatching { Uri.parse(link).getQueryParameter("oobCode") }.getOrNull()
            ?: Regex("[?&]oobCode=([^&#]+)").find(link)?.groupValues?.get(1)
            ?: return
        pending.value = code
        links.tryEmit(code)
    }

    @JvmStatic
    fun emailLinkFlow(): SharedFlow<String?> = links

    @JvmStatic
    fun getPending(): StateFlow<String?> = pending

    /** Makes [code] the pending one, for the screen that verifies it. */
    @JvmStatic
    fun submitCode(code: String) {
        pending.value = code
    }

    /** The screen took [code]; a newer pending code stays. */
    @JvmStatic
    fun consume(code: String) {
        if (pending.compareAndSet(code, null)) links.resetReplayCache()
    }

    @JvmStatic
    fun clearPending() {
        pending.value = null
        links.resetReplayCache()
    }
}

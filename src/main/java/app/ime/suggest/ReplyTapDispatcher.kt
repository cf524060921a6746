package app.ime.suggest

import android.content.Context
import androidx.compose.ui.geometry.Offset
import app.backup.AppResolver

/**
 * Lambdas that route reply-touch events to the keyboard manager looked up from a [Context]:
 * - record -> recordPress(confirmedAtMs, position) on its tap tracker
 * - isDropped -> isTapDroppedAfterPanelClose(confirmedAtMs, tap)
 */
object ReplyTapDispatcher {
    /**
     * The keyboard manager is looked up on every call, not when the lambda is created.
     */
    fun record(context: Context): (Long, Offset) -> Unit =
        { confirmedAtMs, position ->
            AppResolver.getKeyboardManager(context).value.tapTracker.recordPress(confirmedAtMs, position)
        }

    /**
     * The lambda takes (tap, confirmedAtMs) but passes them on in the reverse order.
     */
    fun isDropped(context: Context): (String, Long) -> Boolean =
        { tap, confirmedAtMs ->
            AppResolver.getKeyboardManager(context).value.isTapDroppedAfterPanelClose(confirmedAtMs, tap)
        }
}

/*
 * Click action with two behaviours chosen by kind. With kind 0 it submits the pending chat message
 * to the sink, shows an error toast with the failure's message if that throws, and then clears the
 * message state in every case. Any other kind records an analytics event, clears the clipboard
 * history, shows a confirmation toast and sets the state to false. Each public constructor fixes
 * both kind and the state's element type, and the unchecked casts in invoke depend on that
 * pairing.
 */
package app.currency2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import app.clipboard2.ClipboardHistoryManager
import app.holder.UiHelpers
import app.messages.ChatMessage
import app.messages.ChatMessageSink
import app.ui.ToastHelper
import preference.dialog.PrefState

class SaveOrClearAction private constructor(
    val kind: Int,
    val context: Context,
    val repository: Lazy<*>,
    val busyState: MutableState<*>,
) : () -> Unit {
    constructor(
        prefs: PrefState,
        state: Lazy<ChatMessageSink>,
        delegate: MutableState<ChatMessage?>,
        context: Context,
    ) : this(0, context, state, delegate)

    constructor(
        currentSheetState: Context,
        selectedName: Lazy<ClipboardHistoryManager>,
        delegate: MutableState<Boolean?>,
    ) : this(1, currentSheetState, selectedName, delegate)

    override fun invoke() {
        when (kind) {
            0 -> {
                // A null message makes the !! throw inside runCatching, so that case also ends in
                // the error toast.
                runCatching {
                    (repository.value as ChatMessageSink).submit((busyState as MutableState<ChatMessage?>).value!!)
                }.onFailure {
                    UiHelpers.showFormattedToast(
                        context,
                        StringResources.error__snackbar_message,
                        "error_message" to it.localizedMessage,
                    )
                }
                (busyState as MutableState<ChatMessage?>).value = null
            }
            else -> {
                AnalyticsFacade.trackEvent("clipboard_clear_history", null)
                (repository.value as ClipboardHistoryManager).clearHistory()
                ToastHelper.show(
                    context,
                    StringResources.clipboard__cleared_history,
                )
                (busyState as MutableState<Boolean?>).value = false
            }
        }
    }
}

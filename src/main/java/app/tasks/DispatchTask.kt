/*
 * Runs one small task chosen by kind. Kind 4 is the only branch, and any other kind throws
 * IllegalArgumentException. Kind 4 runs a callback and logs a paste event. It then checks the
 * clipboard against the pasted text and may show a long toast.
 */
package app.tasks

import android.content.ClipboardManager
import android.widget.Toast
import app.rennebex.FocusController
import app.rennebex.RenneBexAnalytics
import com.syrono.ai.keyboard.R
import kotlinx.coroutines.CoroutineScope
import app.rennebex.ClipboardPasteChecker

/**
 * Runnable that runs one of several small tasks, chosen by [kind], on up to four captured values.
 * (The kinds that nothing builds are in DispatchTaskLeftovers.kt, out of the build.)
 */
class DispatchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {

    /**
     * Drops scope and maps the other arguments in order to first through fourth, with kind fixed
     * at 4.
     */
    constructor(
        function: Function0<*>?,
        scope: CoroutineScope?,
        clipboardManager: ClipboardManager?,
        pastedText: String?,
        sheet: FocusController?
    ) : this(function, clipboardManager, pastedText, sheet, 4)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            4 -> {
                val clipboardManager = second as ClipboardManager
                val pastedText = third as String?
                val sheet = fourth as FocusController?
                (first as Function0<*>).invoke()
                RenneBexAnalytics.sendEvent("write_anywhere_paste_unconfirmed", mapOf("surface" to "write_anywhere"))
                // Any exception while reading the clipboard or showing the toast is swallowed, so
                // the callback and the event that already ran still stand.
                runCatching {
                    var primaryClip = clipboardManager.primaryClip
                    val label = primaryClip?.description?.label
                    // A clip with no items is treated as absent, so getItemAt(0) is never called
                    // on an empty clip. Its label was already read before this step.
                    if (primaryClip != null && primaryClip.itemCount <= 0) {
                        primaryClip = null
                    }
                    val text = primaryClip?.getItemAt(0)?.text
                    if (pastedText != null && ClipboardPasteChecker.matchesSyroNoPaste(label, text, pastedText)) {
                        Toast.makeText(FocusController.contextOf(sheet), FocusController.contextOf(sheet).getString(R.string.wa_toast_copy_fallback), Toast.LENGTH_LONG).show()
                    }
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}

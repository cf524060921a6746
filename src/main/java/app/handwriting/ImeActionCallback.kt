/*
 * Zero-argument callback whose kind picks one action on target. Kind 0 builds a
 * ClipboardHistoryManager from up to 64 characters on each side of the cursor. Kind 1 records
 * analytics and enables or selects the keyboard, kind 2 clears a Boolean state, and the rest style
 * the system bars. The secondary constructor fixes kind 3 for bar styling.
 */
package app.handwriting

import android.content.Context
import android.os.Build
import android.view.inputmethod.InputConnection
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.country.KeyboardStatus
import app.editor.compose.WindowStyler
import colorspace.ColorUtils2

public class ImeActionCallback(public final val flag: Boolean, public final val target: Any?, public final val kind: Int) : Function0<Any?> {

    public constructor(styler: WindowStyler, value: Boolean) : this(value, styler, 3) {
        
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> { val connection = target as InputConnection
                // Each read is wrapped, so a connection that throws gives null text instead of an
                // exception. Text after the cursor is read only when flag is true.
                return ClipboardHistoryManager(runCatching { 
                    connection.getTextBeforeCursor(64, 0)?.toString()
                 }.getOrNull(), if (flag) runCatching { 
                     connection.getTextAfterCursor(64, 0)?.toString()
                  }.getOrNull() else null) }
            1 -> { val forSelect = flag
                val context = target as Context
                // flag false means enable and true means select, and each records its own event
                // first.
                if (!forSelect) {
                    AnalyticsFacade.trackEvent("clicked_enable_keyboard", mapOf("source" to "home_screen", "is_for_voice" to false.toString()))
                    KeyboardStatus.enableKeyboard(context)
                } else {
                    AnalyticsFacade.trackEvent("clicked_select_keyboard", mapOf("source" to "home_screen"))
                    KeyboardStatus.selectKeyboard(context)
                } }
            // The state is only ever set to false, and only when flag is true.
            2 -> { if (flag) {
                    val state = target as MutableState<Boolean>
                    state.value = false
                } }
            else -> { val cgsColorspace = ColorUtils2.cgsColorspace
                val styler = target as WindowStyler
                val value = flag
                WindowStyler.applyStatusBar(styler, cgsColorspace, value)
                styler.setLightStatusBars(value)
                // Navigation bar styling needs API 26 or later, while status bar styling runs on
                // every level.
                if (Build.VERSION.SDK_INT >= 26) {
                    WindowStyler.applyNavigationBar(styler, cgsColorspace, value, false)
                } }
        }
        return Unit
    }

}

/*
 * Binds a path, stylesheet editor and load-time state to ThemeEditorUi.writeScratch as a
 * no-argument function; unlike the lifecycle save, it writes without comparing modification times.
 */
package app.theme2

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetEditor

class WriteScratchAction(
    private val editPath: String,
    private val stylesheetEditor: SnyggStylesheetEditor,
    private val loadedAt: MutableState<Long>,
) : Function0<Unit> {
    override fun invoke() {
        ThemeEditorUi.writeScratch(editPath, stylesheetEditor, loadedAt)
    }
}

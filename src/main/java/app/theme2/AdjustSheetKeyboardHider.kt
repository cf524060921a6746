package app.theme2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

/**
 * Effect that clears focus and hides the keyboard while the adjust sheet is open,
 * if the adjust sheet is set to hide the keyboard.
 */
class AdjustSheetKeyboardHider(
    private val adjustSheetHidesKeyboard: Boolean,
    private val focusManager: FocusManager,
    private val keyboard: SoftwareKeyboardController?,
    private val isAdjustSheetOpen: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Does nothing unless the sheet is open and hiding is enabled. A null keyboard controller only
     * skips the hide; focus is still cleared.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (isAdjustSheetOpen.value && adjustSheetHidesKeyboard) {
            focusManager.clearFocus()
            keyboard?.hide()
        }
    }
}

/*
 * Closes the dictionary bottom sheet when invoked, by handing the keyboard controller and the
 * sheet, word, shortcut and selected-item states to closeBottomSheet. Both classId branches make
 * the identical call, so classId does not change the outcome.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

@Suppress(
    "ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE",
    "JAVA_CLASS_ON_COMPANION",
    "JAVA_CLASS_ON_COMPANION",
    "JAVA_CLASS_ON_COMPANION",
)
public class CloseBottomSheetAction(
    public val keyboardController: SoftwareKeyboardController?,
    public val showBottomSheet: MutableState<*>,
    public val word: MutableState<*>,
    public val shortcut: MutableState<*>,
    public val selectedDictItem: MutableState<*>,
    public val classId: Int,
) : Function0<Unit> {
    public override fun invoke() {
        when (this.classId) {
            0 -> closeBottomSheet(this.keyboardController,
                this.showBottomSheet, this.word, this.shortcut, this.selectedDictItem)
            else -> closeBottomSheet(this.keyboardController,
                this.showBottomSheet, this.word, this.shortcut, this.selectedDictItem)
        }
    }
}

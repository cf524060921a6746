/*
 * Renders InputFieldToTryTheme with the stored focus manager and focus requester; classId is
 * stored, but invoke() never reads it.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

class ThemeScreenContent3(val focusManager: FocusManager, val focusRequester: FocusRequester, val classId: Int) {
    // Every classId renders the same input field
    @Composable
    operator fun invoke() {
        InputFieldToTryTheme(focusManager, focusRequester)
    }
}

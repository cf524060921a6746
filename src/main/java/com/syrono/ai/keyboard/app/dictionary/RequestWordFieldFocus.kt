/*
 * Focuses the word text field once, only when a focus request is pending and the bottom sheet is
 * shown.
 */
package com.syrono.ai.keyboard.app.dictionary

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

import timber.log.Timber

suspend fun requestWordFieldFocus(
    focusRequester: FocusRequester,
    shouldFocusTextField: MutableState<Boolean>,
    showBottomSheet: MutableState<Boolean>,
) {
    if (shouldFocusTextField.value && showBottomSheet.value) {
        delay(200)
        focusRequester.requestFocus()
        // Clearing the flag keeps later calls from focusing again.
        shouldFocusTextField.value = false
        Timber.d("Requesting focus on word text field")
    }
}

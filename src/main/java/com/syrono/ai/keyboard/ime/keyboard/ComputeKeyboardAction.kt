/*
 * Wraps one layout request: run suspends until the layout manager's asynchronous computation for
 * the given mode and subtype finishes, then returns its result.
 */
package com.syrono.ai.keyboard.ime.keyboard

import app.currency.KeyboardMode
import com.syrono.ai.keyboard.ime.core.Subtype

class ComputeKeyboardAction(private val keyboardManager: KeyboardManager,
                            private val mode: KeyboardMode,
                            private val subtype: Subtype) {
    suspend fun run() =
        keyboardManager.layoutManager.computeKeyboardAsync(mode, subtype).await()
}

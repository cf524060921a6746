/*
 * Same as dismissAfterDelay: waits 250 ms, then calls onDismiss.
 */
package com.syrono.ai.keyboard.app.notes

import kotlinx.coroutines.delay

internal suspend fun dismissAfterDelayAlt(onDismiss: () -> Unit) {
    delay(250)
    onDismiss()
}

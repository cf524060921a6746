/*
 * Suspends 250 ms, then invokes onDismiss in the calling coroutine.
 */
package com.syrono.ai.keyboard.app.notes

import kotlinx.coroutines.delay

internal suspend fun dismissAfterDelay(onDismiss: () -> Unit) {
    delay(250)
    onDismiss()
}

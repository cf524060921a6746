/*
 * Provides one shared zero-argument callback whose invocation does nothing.
 */
package com.syrono.ai.keyboard.app.components

object NoOpErrorAlertAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}

/*
 * A callback object whose invoke does nothing, usable wherever a () -> Unit listener is required.
 */
package com.syrono.ai.keyboard.app.home

internal object TutorialBuilderNoOp : () -> Unit {
    override fun invoke() {
        // No-op
    }
}

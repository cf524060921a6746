/*
 * Click handler for the free-trial card that does nothing when invoked.
 */
package com.syrono.ai.keyboard.app.setup

internal object FreeTrialCardNoOpAction : (() -> Unit) {
    override fun invoke() = Unit
}

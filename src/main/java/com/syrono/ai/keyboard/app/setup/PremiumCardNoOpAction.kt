/*
 * Click handler for the premium card that ignores the click and does nothing.
 */
package com.syrono.ai.keyboard.app.setup

internal object PremiumCardNoOpAction : (() -> Unit) {
    override fun invoke() = Unit
}

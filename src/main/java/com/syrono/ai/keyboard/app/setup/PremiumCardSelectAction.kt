/*
 * Wraps a select callback so that clicking an already selected premium card does nothing;
 * otherwise onSelect runs.
 */
package com.syrono.ai.keyboard.app.setup

internal class PremiumCardSelectAction(
    private val isSelected: Boolean,
    private val onSelect: () -> Unit,
) : (() -> Unit) {
    override fun invoke() {
        if (!isSelected) {
            onSelect()
        }
    }
}

/*
 * Holds the arguments of one ContinueButton call so Compose can call it again with the same step,
 * enabled flag and click handler when that scope recomposes.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Re-invokes ContinueButton with its captured arguments on recomposition.
internal class ContinueButtonContent(
    private val step: Int,
    private val enabled: Boolean,
    private val onClick: Function0<Unit>,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        ContinueButton(step, enabled, onClick, composer, updateChangedFlags(changed or 1))
    }
}

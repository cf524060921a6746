/*
 * Decides from stored counters whether to offer turning auto-correction off. When auto-correction
 * is disabled, the offer is hidden. Otherwise it needs at least 20 corrections, a high enough
 * revert percentage and 21 days since the offer was last shown.
 */
package com.syrono.ai.keyboard.ime.text

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.fleskiLib.KeyboardSuggestionRepository

internal fun updateTurnOffAutoCorrection(
    canShowTurnOffAutoCorrection: MutableState<Boolean>,
    keyboardSuggestionRepository: Lazy<KeyboardSuggestionRepository>
) {
    with(keyboardSuggestionRepository.value) {
        if (!prefs.suggestion.autoCorrection.get()) {
            canShowTurnOffAutoCorrection.value = false
        } else {
            val totalShownCount = prefs.suggestion.totalAutoCorrection.get()
            val removedCount = prefs.suggestion.totalAutoCorrectionReverts.get()
            val lastShown = prefs.suggestion.lastTimeAutoCorrectionDisableShown.get()
            val showTurnOfAutoCorrectionDays = 21L
            // Offer the banner only when enough suggestions were removed and it was not shown recently
            val showTurnOffAutoCorrection = when {
                totalShownCount < 20 -> false
                // The required revert percentage is 30 for 20–50 corrections, 25 for 51–100 and 20
                // above 100. For example, 60 corrections with 14 reverts is 23.3%, which is below
                // 25, so the offer is hidden. With 15 reverts it reaches 25% and passes.
                removedCount.toDouble() / totalShownCount * 100 < when {
                    totalShownCount > 100 -> 20
                    totalShownCount > 50 -> 25
                    else -> 30
                } -> false
                else -> {
                    val sowTurnOfAutoCorrectionDiff: Long = System.currentTimeMillis() - lastShown
                    val sowTurnOfAutoCorrectionDiffDays: Long =
                        sowTurnOfAutoCorrectionDiff / (1000 * 60 * 60 * 24)
                    sowTurnOfAutoCorrectionDiffDays >= showTurnOfAutoCorrectionDays
                }
            }

            canShowTurnOffAutoCorrection.value = showTurnOffAutoCorrection
        }
    }
}

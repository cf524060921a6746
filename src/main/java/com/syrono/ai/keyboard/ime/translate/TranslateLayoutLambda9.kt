/*
 * Calls TranslateLayout again with every argument captured at construction, drawing it on
 * whichever composer is passed in.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

class TranslateLayoutLambda9(
    private val modifier: Modifier,
    private val sourceLanguage: String,
    private val targetLanguage: String,
    private val onSourceLanguageSelected: (String) -> Unit,
    private val onTargetLanguageSelected: (String) -> Unit,
    private val onSwap: () -> Unit,
    private val padding: Dp,
    private val showSource: Boolean,
    private val showTarget: Boolean,
    private val isLoading: Boolean,
    private val changedFlags: Int,
    private val extraFlags: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is ignored. The flags come from the captured changedFlags
        // with the lowest bit set and passed through updateChangedFlags, so changedFlags = 6
        // becomes 7 before that call. extraFlags goes through as captured.
        TranslateLayout(
            modifier = modifier,
            sourceLanguage = sourceLanguage,
            targetLanguage = targetLanguage,
            onSourceLanguageSelected = onSourceLanguageSelected,
            onTargetLanguageSelected = onTargetLanguageSelected,
            onSwap = onSwap,
            padding = padding,
            showSource = showSource,
            showTarget = showTarget,
            isLoading = isLoading,
            composer = composer,
            changed = updateChangedFlags(changedFlags or 1),
            extraFlags = extraFlags
        )
    }
}

/*
 * Wraps one CandidateItem call as a function of a composer and a changed mask, holding all of its
 * arguments so that it can be invoked again with a composer.
 */
package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.ime.nlp.SuggestionCandidate
import kotlin.jvm.functions.Function0

internal class CandidatesRowLambda2(
    private val candidate: SuggestionCandidate,
    private val mode: CandidatesDisplayMode,
    private val modifier: Modifier,
    private val callback0: Function0<*>,
    private val callback1: Function0<*>,
    private val callback2: Function0<*>,
    private val longValue: Long,
    private val flag: Boolean,
    private val changedFlags: Int,
) : (Composer?, Int) -> Unit {

    /**
     * The changed argument is ignored; the flags captured at construction, with the lowest bit
     * forced on, go through updateChangedFlags instead.
     */
    override fun invoke(composer: Composer?, changed: Int) {
        // Delegate to CandidateItem with the captured parameters
        CandidateItem(
            candidate,
            mode,
            modifier,
            callback0,
            callback1,
            callback2,
            longValue,
            flag,
            composer,
            AnchoredGroupPath.updateChangedFlags(changedFlags or 1)
        )
    }
}

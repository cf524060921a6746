/*
 * Handles a tap on a clever-meme option. It logs an analytics event, applies the option through
 * selectMeme or selectCaption, and then hides the bottom sheet. Implementing () -> Unit lets an
 * instance be passed directly as a click handler.
 */
package com.syrono.ai.keyboard.app.clever_meme

import android.content.Context

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class CleverMemeSelectAction(
    private val selectedItemState: MutableState<String>,
    private val selectedPlan: String,
    private val isTriedFeatureState: MutableState<Boolean>,
    private val memeTextState: MutableState<String>,
    private val captionTextState: MutableState<String>,
    private val context: Context,
    private val item: String,
    private val scope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // The branch depends on the current selectedItemState compared with the localized meme
        // string, not on the tapped item. Any other value takes the caption path.
        if (selectedItemState.value == context.getString(R.string.meme)) {
            Analytics.track( "CleverVision Selected From More Option List",
                mapOf(
                    "type" to "meme",
                    "name" to item,
                    "clever_type_plan" to selectedPlan
                )
            )
            selectMeme(
                isTriedFeatureState,
                memeTextState,
                context,
                item
            )
        } else {
            // The caption event records the tapped item under the "caption" key, whereas the meme
            // event records it under "name".
            Analytics.track("CleverVision Selected From More Option List",
                mapOf(
                    "type" to "caption",
                    "caption" to item,
                    "clever_type_plan" to selectedPlan
                )
            )
            selectCaption(
                isTriedFeatureState,
                captionTextState,
                context,
                item
            )
        }
        // hide is a suspend call, so it is launched in scope on the main dispatcher after either
        // branch. invoke returns before the sheet has finished hiding.
        scope.launch(Dispatchers.Main) { modalSheetState.hide() }
    }
}

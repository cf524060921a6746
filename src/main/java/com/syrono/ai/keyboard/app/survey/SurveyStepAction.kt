/*
 * Runs one of several click handlers on two shared states, chosen by variant; because both states
 * are typed Any, each branch assumes its own value types.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.MutableState
import androidx.room.util.CursorUtil

import coil.util._Bitmaps

import com.syrono.ai.keyboard.analytics.Analytics

internal class SurveyStepAction(
    private val variant: Int,
    private val firstState: MutableState<Any>,
    private val secondState: MutableState<Any>,
) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            // Variants 0, 3, 4, 6 and 7 all turn the first state off and the second state on.
            0 -> {
                firstState.value = false
                secondState.value = true
            }
            1 -> {
                // Variants 1 and 2 both hand their states to this same helper.
                CursorUtil.`_access$SyroNoDictionaryScreen$toggleSearchMode`(firstState, secondState)
            }
            2 -> {
                CursorUtil.`_access$SyroNoDictionaryScreen$toggleSearchMode`(firstState, secondState)
            }
            3 -> {
                firstState.value = false
                secondState.value = true
            }
            4 -> {
                firstState.value = false
                secondState.value = true
            }
            5 -> {
                firstState.value = false
                // Here the second state receives a Float, not a Boolean.
                secondState.value = 0f
            }
            6 -> {
                firstState.value = false
                secondState.value = true
            }
            7 -> {
                firstState.value = false
                secondState.value = true
            }
            8 -> {
                _Bitmaps.`_access$NotesScreen$lambda$10`(firstState, false)
                secondState.value = emptySet<String>()
            }
            9 -> {
                // Throws ClassCastException unless the first state holds a String; empty text
                // leaves everything unchanged and logs nothing.
                if ((firstState.value as String).isNotEmpty()) {
                    Analytics.track("clicked_proceed_ai_task", null)
                    secondState.value = true
                }
            }
            else -> {
                firstState.value = false
                // Flips the second state, which must hold a Boolean or the cast throws.
                secondState.value = !(secondState.value as Boolean)
                Analytics.track("clicked_retry_on_lanlatec", null)
            }
        }
    }
}

/*
 * Acts as a no-argument callback that writes into one MutableState, with the integer classId
 * choosing the write. Most codes set a fixed true, false or null, and some codes flip a Boolean.
 * Codes 14 and 25 also send an analytics event after updating the state. Any code outside 0..27
 * sets false.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import androidx.compose.runtime.MutableState

import com.syrono.ai.keyboard.analytics.Analytics

class StateWriteAction(
    private val state: MutableState<Any?>,
    private val classId: Int,
) : () -> Unit {

    override fun invoke() {
        when (classId) {
            0 -> state.value = false
            1 -> state.value = false
            2 -> state.value = false
            3 -> state.value = false
            4 -> state.value = true
            5 -> state.value = null
            6 -> state.value = true
            7 -> state.value = false
            8 -> state.value = false
            9 -> state.value = false
            10 -> state.value = true
            11 -> state.value = false
            // Toggle codes (12, 21, 22, 25) require the state to hold a non-null Boolean;
            // otherwise the cast throws.
            12 -> state.value = !(state.value as Boolean)
            13 -> state.value = false
            14 -> {
                state.value = true
                // The event is tracked after the state is set to true.
                Analytics.track("dismissed_keyboard_prompt", mapOf(Pair("source", "notes_editor")))
            }
            15 -> state.value = false
            16 -> state.value = true
            17 -> state.value = false
            18 -> state.value = true
            19 -> state.value = false
            20 -> state.value = false
            21 -> state.value = !(state.value as Boolean)
            22 -> state.value = !(state.value as Boolean)
            23 -> state.value = true
            24 -> state.value = false
            25 -> {
                state.value = !(state.value as Boolean)
                // This reads the value after the flip, so the event reports the new state; for
                // example, false becomes true and is_for_register is sent as true.
                val isForRegister = state.value as Boolean
                Analytics.track("sign_in_or_up_clicked", mapOf(Pair("is_for_register", isForRegister)))
            }
            26 -> state.value = false
            27 -> state.value = true
            else -> state.value = false
        }
    }
}

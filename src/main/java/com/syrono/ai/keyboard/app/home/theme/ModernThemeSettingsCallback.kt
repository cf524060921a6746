/*
 * Hands the current value of a shared MutableState to a callback, with classId choosing the
 * variant. Only branch 1 needs a String. The else branch throws on null.
 */
package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.runtime.MutableState

class ModernThemeSettingsCallback(
    val classId: Int,
    val state: MutableState<Any?>,
    val callback: (Any?)-> Unit
) : ()-> Any {

    override fun invoke(): Any {
        when (classId) {
        0 -> {
            callback(
                state.value
            )
            return Unit
        }

        1 -> {
            callback(
                state.value as String
            )
            // The reset runs after the callback, so the callback still receives the entered text.
            state.value = ""
            return Unit
        }

        2 -> {
            callback(
                state.value
            )
            return Unit
        }

        else -> {
            callback(
                (state.value)!!
            )
            return Unit
        }
    }
    }
}

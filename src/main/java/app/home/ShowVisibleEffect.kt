/*
 * Sets the given visibility state to true and returns at once.
 */
package app.home

import androidx.compose.runtime.MutableState

internal suspend fun ShowVisibleEffect(visible: MutableState<Boolean>) {
    visible.value = true
}

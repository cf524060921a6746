/*
 * Sets the given visibility state to true, recomposing whatever reads it.
 */
package app.home

import androidx.compose.runtime.MutableState

internal suspend fun ShowVisibleSecondEffect(visible: MutableState<Boolean>) {
    visible.value = true
}

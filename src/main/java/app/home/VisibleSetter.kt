/*
 * Sets the visibility flag to true without ever suspending.
 */
package app.home

import androidx.compose.runtime.MutableState

suspend fun visibleSetter(visible: MutableState<Boolean>) {
    visible.value = true
}

/*
 * Marks a visibility state as shown by setting it to true.
 */
package app.home

import androidx.compose.runtime.MutableState

fun markVisibleCoroutine(isVisible: MutableState<Boolean>) {
    isVisible.value = true
}

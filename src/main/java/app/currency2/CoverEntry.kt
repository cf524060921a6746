/*
 * Click handler that flips one entry in a shared checkbox list but never unchecks the last checked
 * entry. An index outside the list leaves it as it is.
 */
package app.currency2

import androidx.compose.runtime.MutableState

class CoverEntry(val index: Int, val selectedDelegate: MutableState<List<Boolean>>) : () -> Unit {
override fun invoke() {
    val currentState = selectedDelegate
    var current = currentState.value
    if (index in 0..current.lastIndex) {
        val currentlyChecked = current[index]
        if (currentlyChecked) {
            val count = current.fold(0) { acc, isChecked -> acc + if (isChecked) 1 else 0 }
            // the last checked entry stays checked
            if (count == 1) {
                currentState.value = current
                return
            }
        }
        // This builds a new list so the state gets a fresh value, for example [true, false] with
        // index 1 becomes [true, true].
        current = current.mapIndexed { i, checked -> if (i == index) !checked else checked }
    }
    currentState.value = current
}
}

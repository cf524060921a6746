/*
 * Builds the per-index item lambda for a lazy list of layout groups. Each item renders as a
 * LayoutItem whose selected flag and toggle action come from a shared MutableState list of
 * booleans. An index past that list counts as unselected.
 */
package app.currency2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal fun LayoutPickerSheet(
    items: List<LayoutGroup>,
    columns: LayoutColumns,
    selectedState: MutableState<List<Boolean>>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val layout = items[index]
    val selectedGroups = selectedState.value
    val anySelected = index in selectedGroups.indices && selectedGroups[index]
    val onToggle = remember(selectedState, index) {
        // Remembered per state and index, so recomposition reuses the same toggle action.
        ToggleSelectionAction(index, selectedState)
    }
    LayoutItem(
        group = layout,
        selected = anySelected,
        columns = columns,
        onToggle = onToggle
    )
}

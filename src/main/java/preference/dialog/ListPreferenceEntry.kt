/*
 * One choice in a list preference: the key compared with the current value, the label and
 * description strings with the composables that draw them, and whether the description shows only
 * when selected.
 */
package preference.dialog

import androidx.compose.runtime.Composable

data class ListPreferenceEntry<T : Any>(
    val key: T,
    val label: String,
    val labelComposer: @Composable (String) -> Unit,
    val description: String,
    val descriptionComposer: @Composable (String) -> Unit,
    val showDescriptionOnlyIfSelected: Boolean
)

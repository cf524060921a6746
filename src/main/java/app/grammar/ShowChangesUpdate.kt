package app.grammar

import androidx.compose.runtime.MutableState

/**
 * Opens the changes panel when content was dropped and the changes can be shown.
 * Otherwise [showChanges] is left as it is.
 */
internal fun showChangesUpdate(
    dropped: Boolean,
    canShowChanges: Boolean,
    showChanges: MutableState<Boolean>,
) {
    // Only ever sets true, never false, so this cannot close the panel.
    if (dropped && canShowChanges) showChanges.value = true
}

package app.autocorrect.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Each run of the returned block hides the same sheetState.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
fun hideSheetEffect(
    sheetState: androidx.compose.material3.SheetState
): suspend CoroutineScope.() -> Unit = {
    sheetState.hide()
}

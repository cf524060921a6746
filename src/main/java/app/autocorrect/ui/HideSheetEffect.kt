package app.autocorrect.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Each run of the returned block calls b on the same sheetState.
 */
fun hideSheetEffect(
    sheetState: g0.K1_2
): suspend CoroutineScope.() -> Unit = {
    sheetState.b()
}

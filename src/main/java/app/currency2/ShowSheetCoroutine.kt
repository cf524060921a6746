package app.currency2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the sheet state's suspending call.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class ShowSheetCoroutine(
    private val sheetState: SheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The coroutine ends only when hide() returns.
        sheetState.hide()
    }
}

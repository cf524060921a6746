package app.currency2

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the sheet state's suspending call.
 */
internal class ShowSheetCoroutine(
    private val sheetState: g0.K1_2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The coroutine ends only when b() returns.
        sheetState.b()
    }
}

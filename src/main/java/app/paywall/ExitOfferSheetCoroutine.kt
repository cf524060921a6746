/*
 * Observes the modal sheet's settled value as a snapshot flow and passes each change to an
 * ExitOfferCollector, which receives the open flag and close-reason states; collecting suspends
 * until the launching scope is cancelled.
 */
package app.paywall

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class ExitOfferSheetCoroutine(
    private val modalSheetState: SheetState,
    private val isExitOfferOpen: MutableState<Boolean>,
    private val exitOfferCloseReason: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { modalSheetState.currentValue }
            .collect(ExitOfferCollector(isExitOfferOpen, exitOfferCloseReason))
    }
}

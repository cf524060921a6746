/*
 * Logs the exit offer as a user property and a parameterless analytics event, then opens the
 * sheet.
 */
package app.paywall

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class ShowExitOfferCoroutine(
    private val modalSheetState: SheetState,
    private val isExitOfferOpen: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AnalyticsFacade.setUserProperty("show_offer_bottom_sheet", "true")
        AnalyticsFacade.trackEvent("show_offer_bottom_sheet", null)
        // The flag is raised before show() suspends for its animation, so it stays true even if
        // the coroutine is cancelled before the sheet is fully open.
        isExitOfferOpen.value = true
        modalSheetState.show()
    }
}

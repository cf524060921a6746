package app.paywall

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/** Marks the plan view wait as over after three seconds. */
private suspend fun startPlanViewWaitTimer(planViewWaitOver: MutableState<Boolean>) {
    // After this, recordPlanView logs the view even without a price.
    delay(3000L)
    planViewWaitOver.value = true
}

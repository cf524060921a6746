package app.paywall

import android.content.Context
import app.editor.compose.VisitTracker
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Logs the plan view once, as soon as a price is known, the wait is over or billing is unavailable.
private inline fun recordPlanView(selectedPrice: String, isBillingUnavailable: Boolean, planVisit: VisitTracker, planViewSent: MutableState<Boolean>, planViewWaitOver: MutableState<Boolean>, context: Context, planViewPrice: State<PlanInfo?>) {
    // An empty selectedPrice means no price yet. The timer or unavailable billing still lets the
    // view log, but only while planViewSent is false.
    if (!planViewSent.value && (selectedPrice.length > 0 || planViewWaitOver.value || isBillingUnavailable)) {
        logViewPlanScreen(context, planViewSent, planViewPrice, planVisit)
    }
}

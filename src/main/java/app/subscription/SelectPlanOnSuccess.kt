/*
 * Bundles the completion state, view model, scope and nav controller into a no-argument function
 * object. Billing code such as PurchaseAfterSignIn calls it later, and it passes them to
 * onPurchaseCompleted.
 */
package app.subscription

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

class SelectPlanOnSuccess(
    private val isSuccess: MutableState<Boolean>,
    private val viewModel: SelectPlanViewModel,
    private val scope: CoroutineScope,
    private val navController: NavController
) : () -> Unit {
    override fun invoke(
    ) {
        onPurchaseCompleted(isSuccess, viewModel, scope, navController)
    }
}

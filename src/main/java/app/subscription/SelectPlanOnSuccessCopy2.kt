/*
 * Stores the success flag, view model, coroutine scope and nav controller at construction. Each
 * no-argument invocation hands them to onPurchaseCompleted, the same path SelectPlanOnSuccess and
 * SelectPlanOnSuccessCopy take.
 */
package app.subscription

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

/**
 * Callback for successful purchase completion
 */
class SelectPlanOnSuccessCopy2(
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

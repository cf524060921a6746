/*
 * Holds the same four values as SelectPlanOnSuccess and works the same way. When invoked with no
 * arguments, it forwards them to onPurchaseCompleted, so every call repeats the same completion
 * handling with the captured references.
 */
package app.subscription

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

/**
 * Callback for successful purchase completion
 */
class SelectPlanOnSuccessCopy(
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

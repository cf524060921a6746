/*
 * Reads both state values once per run rather than observing them, and calls
 * resolveStartDestination with the controller, context and onboarding preference only if both are
 * true; otherwise it returns without navigating, so it must be relaunched when either value
 * changes.
 */
package app.paywall

import android.content.Context
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope

/**
 * Navigates on once SyroNo is both enabled and selected.
 */
class OnboardingNavigationCoroutine(
    private val isSyroNoEnabled: State<Boolean>,
    private val isSyroNoSelected: State<Boolean>,
    private val navController: NavHostController,
    private val context: Context,
    private val onBoardingPreference: Lazy<Any?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (isSyroNoEnabled.value && isSyroNoSelected.value) {
            resolveStartDestination(
                navController,
                context,
                onBoardingPreference
            )
        }
    }
}

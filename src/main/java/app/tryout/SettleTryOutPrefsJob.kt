package app.tryout

import androidx.navigation.NavController
import app.signin.OnboardingPrefs
import app.tips.TryOutState
import kotlinx.coroutines.CoroutineScope

/**
 * Leaves the try-out screen: stops the coordinator and, when the try-out was
 * turned down ([switchState] is false), marks it settled in the prefs.
 * Then opens the keyboard settings screen.
 */
class SettleTryOutPrefsJob(
    private val coordinator: TryOutState,
    private val switchState: Boolean?,
    private val navController: NavController,
    private val onBoardingPreference: Lazy<OnboardingPrefs>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        coordinator.stop()
        // Only an explicit false writes prefs; null leaves them as they are, like true.
        if (switchState == false) {
            // When editor is null, the two flags are not written, but setTryOutPending(false)
            // still runs.
            onBoardingPreference.value.apply {
                setTryOutPending(false)
                getEditor()?.putBoolean("tryOutSettled", true)
                getEditor()?.apply()
                getEditor()?.putBoolean("onboardingResumeOff", true)
                getEditor()?.apply()
            }
        }
        navController.navigate("onBoardingKeyboardSettingsScreen") {
            // Popping the whole graph inclusively clears the back stack, so back does not return
            // to the try-out.
            popUpTo(navController.graph.id) { inclusive = true }
        }
    }
}

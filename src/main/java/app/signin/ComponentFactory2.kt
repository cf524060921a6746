/*
 * Builds an AiTextRepository from an ApiRepository and an OnBoardingPreference, both resolved
 * through AppResolver, plus cached AppPrefs.
 */
package app.signin

import android.content.Context
import app.backup.AppResolver
import app.compose.util.ComposeHelpers
import app.navigation.AppPrefs
import app.network.ApiRepository

object ComponentFactory2 {
    fun createComponents(context: Context): AiTextRepository {
        val prefs: AppPrefs by ComposeHelpers.getCachedFactory()
        // Each cast throws ClassCastException if the resolved value has a different type; the
        // preference lookup uses the application context.
        val apiRepository = AppResolver.getAppFlowE(context).value as ApiRepository
        val onboardingPreference = AppResolver.getAppFlowD(context.getApplicationContext()).value as OnBoardingPreference
        return AiTextRepository(apiRepository, onboardingPreference, prefs)
    }
}

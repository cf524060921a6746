package app.signin

import android.content.Context
import app.backup.AppResolver
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel

/**
 * Builds a [BannerPolicy] from [AppPrefs] and the value of the
 * lazily resolved app flow for the given context.
 */
object PrefsServiceFactory {

    fun buildService(context: Context): BannerPolicy {
        val prefs: AppPrefs by florisPreferenceModel()
        val appFlowB = AppResolver.resolveApp(context).tutorialManager
        // Passes the flow's value as it is when the policy is built.
        return BannerPolicy(prefs, appFlowB.value)
    }
}

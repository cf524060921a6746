package app.locale

import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.navigation.AppPrefs
import app.pointers.LanguageTag
import com.syrono.ai.keyboard.app.florisPreferenceModel
import dev.patrickgold.jetpref.datastore.model.observeAsState

/** The current context with the app's chosen settings language ("auto" follows the system), for strings shown in that language. */
@Composable
fun rememberLocalizedContext(): Context {
    val prefs: AppPrefs by florisPreferenceModel()
    val language by prefs.advanced.settingsLanguage.observeAsState()
    val context = LocalContext.current
    return remember(context, language) {
        val configuration = Configuration(context.resources.configuration)
        val tag = if (language == "auto") {
            LanguageTag.system()
        } else {
            LanguageTag.fromTag(language)
        }
        configuration.setLocale(tag.locale)
        context.createConfigurationContext(configuration)
    }
}

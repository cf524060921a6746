/*
 * Maps an integer case index to one context-bound action or lookup, run each time the instance is
 * invoked with no arguments. Some cases return an object (user dictionary database, dictionary
 * provider, common-word lookup, shared preferences), while others fire analytics, start an
 * activity or run a click handler and return Unit. Indices with no branch, such as 0, 3, 5, 8 or
 * 9, fall to the else branch and return the dictionary provider. The result is typed Any?, so
 * callers must cast it to match the index they passed.
 */
package app.handwriting

import android.content.Context
import android.content.Intent
import app.analytics2.AnalyticsFacade
import app.analytics2.ServerAnalytics
import app.autocorrect.DictionaryProvider
import app.nextsentence.CommonWordLoader
import app.nextsentence.CommonWordLookup
import app.paywall.onEnableKeyboardClick
import app.paywall.onSelectKeyboardClick
import app.subtype.Subtype
import app.subtype.SubtypeManager
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.subtypeManager
import co.syrono.keyboard.predictionengine.database.UserDictionaryDatabase

class ContextFactory(val context: Context, val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        val ctx = context
        return when (caseIndex) {
            // Cases 1 and 2 give the same result, the user dictionary database for this context.
            1 -> UserDictionaryDatabase.Companion.getDatabase(ctx)
            2 -> UserDictionaryDatabase.Companion.getDatabase(ctx)
            4 -> {
                AnalyticsFacade.trackEvent("viewed_home", null)
                (ctx.serverAnalytics().value as ServerAnalytics).trackOnboarding("viewed_home")
                Unit
            }
            6 -> {
                val intent = Intent()
                intent.action = "android.settings.SOUND_SETTINGS"
                intent.addCategory("android.intent.category.DEFAULT")
                // startActivity returns Unit, so this branch yields Unit like the analytics cases.
                ctx.startActivity(intent)
            }
            7 -> {
                // Read outside the try, so a cast failure here is not caught by the handler below.
                val locale = ((ctx.subtypeManager().value as SubtypeManager).activeSubtypeFlow.value as Subtype).primaryLocale
                var lookup: CommonWordLookup? = null
                try {
                    val manager = DictionaryProvider.getInstance(ctx.applicationContext)
                    val language = manager.getLastLoadedLanguage()
                    // A lookup is built only when the engine is loaded and the lowercased first
                    // segment of the last loaded language matches that of the subtype locale
                    // written with hyphens.
                    if (manager.isEngineLoaded() && language != null &&
                        CommonWordLoader.firstSegmentLowercase(language) ==
                        CommonWordLoader.firstSegmentLowercase(locale.toTag('-'))
                    ) {
                        // The word list is loaded under a key joining language, pack version and
                        // pack variant with "|" separators.
                        lookup = CommonWordLookup(
                            manager,
                            CommonWordLoader.loadCommonWords(
                                manager,
                                language + "|" + manager.getPackVersion() + "|" + manager.getPackVariant(),
                            ),
                        )
                    }
                } catch (e: Exception) {
                    // No lookup when the prediction engine is unavailable
                }
                // Any exception from the provider or loader leaves lookup null, so callers must
                // handle a null result.
                lookup
            }
            10 -> {
                (ctx.serverAnalytics().value as ServerAnalytics).trackOnboarding("viewed_setup_screen")
                Unit
            }
            11 -> {
                onEnableKeyboardClick(ctx)
                Unit
            }
            12 -> {
                onSelectKeyboardClick(ctx)
                Unit
            }
            13 -> {
                AnalyticsFacade.trackEvent("view_launch_tutorial", null)
                (ctx.serverAnalytics().value as ServerAnalytics).trackOnboarding("first_app_open")
                Unit
            }
            // Mode 0 opens the file as private to the app.
            14 -> ctx.getSharedPreferences("ai_writing_activity", 0)
            else -> DictionaryProvider.getInstance(ctx.applicationContext)
        }
    }

}

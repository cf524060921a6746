/*
 * Supplies composable bodies for preference screens, chosen by an index fixed at construction.
 * Indices 0 to 8 report whether devtools are enabled in the AppPrefs held by state, and every
 * other index fills a list preference with one entry per supported app language. invoke wraps
 * render in a composable lambda and calls it with the composer and flags it was given, so the
 * scope argument must already have the type that the chosen branch casts to.
 */
package app.settings.preferences

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.navigation.AppPrefs
import app.pointers.LanguageTag
import app.subtype.LocaleSource
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.stringRes
import dev.patrickgold.jetpref.datastore.model.observeAsState
import preference.dialog.ListPreferenceBuilder
import preference.dialog.PrefState
import preference.dialog.PrefsScope

class PreferenceRenderer(
    private val state: PrefState<*>,
    private val index: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, captured: Any?): Any? {
        // A @Composable lambda is called at runtime with the Composer and the change flags as
        // trailing arguments, so this cast lets the body join the caller's composition.
        val body: @Composable () -> Any? = { render(scope) }
        @Suppress("UNCHECKED_CAST")
        return (body as (Composer, Int) -> Any?).invoke(composer as Composer, captured as Int)
    }

    @Composable
    private fun render(scope: Any?): Any? {
        // Branches 0 to 8 are nine separate devtools conditions that read the same preference.
        when (index) {
            0 -> return devtoolsEnabled(scope as PrefsScope)
            1 -> return devtoolsEnabled(scope as PrefsScope)
            2 -> return devtoolsEnabled(scope as PrefsScope)
            3 -> return devtoolsEnabled(scope as PrefsScope)
            4 -> return devtoolsEnabled(scope as PrefsScope)
            5 -> return devtoolsEnabled(scope as PrefsScope)
            6 -> return devtoolsEnabled(scope as PrefsScope)
            7 -> return devtoolsEnabled(scope as PrefsScope)
            8 -> return devtoolsEnabled(scope as PrefsScope)
            else -> {
                // Any index outside 0 to 8, negative ones included, lands here and needs a
                // ListPreferenceBuilder scope; any other scope type makes the cast throw
                // ClassCastException.
                val builder = scope as ListPreferenceBuilder
                val localesList = listOf("auto", "ar", "bg", "bs", "ca", "ckb", "cs", "da", "de", "el", "en", "eo", "es", "fa", "fi", "fr", "hr", "hu", "in", "it", "iw", "ja", "ko-KR", "ku", "lv-LV", "mk", "nds-DE", "nl", "no", "pl", "pt", "pt-BR", "ru", "sk", "sl", "sr", "sv", "tr", "uk", "zgh", "zh-CN")
                for (locale in localesList) {
                    // The "auto" entry is labelled with the system default string and skips the
                    // LanguageTag parsing below.
                    if (locale == "auto") {
                        val text = stringRes(R.string.settings__system_default)
                        builder.addEntry(key = "auto", label = text)
                        continue
                    }
                    // The display-name setting is observed as composable state, so a change to it
                    // recomposes and relabels the entries.
                    val localizationSource = (state.prefs as AppPrefs).localization.displayLanguageNamesIn.observeAsState()
                    val tag = LanguageTag.fromTag(locale)
                    // Entry keys are rebuilt from the parsed tag with '-' as the separator, so the
                    // stored value follows LanguageTag's form rather than the raw list text.
                    val key = tag.toTag('-')
                    // NATIVE_LOCALE names each language in that language itself, while
                    // SYSTEM_LOCALE names it in the language given by LanguageTag.system().
                    val text = when (localizationSource.value) {
                        LocaleSource.NATIVE_LOCALE -> tag.displayName(tag)
                        LocaleSource.SYSTEM_LOCALE -> tag.displayName(LanguageTag.system())
                    }
                    builder.addEntry(key = key, label = text)
                }
                return kotlin.Unit
            }
        }
    }

    @Composable
    private fun devtoolsEnabled(scope: PrefsScope): Boolean =
        with(scope) { (state.prefs as AppPrefs).devtools.enabled.isTrue() }
}

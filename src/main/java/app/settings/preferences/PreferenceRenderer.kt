package app.settings.preferences

import app.analytics.AnalyticsHelpers
import app.backup.StringResources as BackupStringResources
import app.editor.compose.StringResources
import app.navigation.AppPrefs
import app.pointers.LanguageTag
import app.subtype.LocaleSource
import j0.o_2
import preference.dialog.ListPreferenceBuilder
import preference.dialog.PrefState
import preference.scope.PrefsScope

/**
 * The index picks the behaviour. Indices 0 to 8 return whether devtools is enabled, and any other
 * index fills a list preference with language entries. The arguments are cast without checks, so a
 * wrong type throws ClassCastException.
 */
class PreferenceRenderer(
    private val state: PrefState,
    private val index: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, captured: Any?): Any? {
        // Branches 0 to 8 differ only in the number passed to app.subtype.Y. Each pairs that call
        // with composer.p(false) around the read, so keep both when editing a branch.
        when (index) {
            0 -> {
                scope as PrefsScope
                composer as o_2
                app.subtype.Y(50698264)
                val result = PrefsScope.isTrue((state.prefs as AppPrefs).devtools.enabled, composer)
                composer.p(false)
                return result
            }
            1 -> {
                scope as PrefsScope
                composer as o_2
                app.subtype.Y(-873274285)
                val result = PrefsScope.isTrue((state.prefs as AppPrefs).devtools.enabled, composer)
                composer.p(false)
                return result
            }
            2 -> {
                scope as PrefsScope
                composer as o_2
                app.subtype.Y(170513684)
                val result = PrefsScope.isTrue((state.prefs as AppPrefs).devtools.enabled, composer)
                composer.p(false)
                return result
            }
            3 -> {
                scope as PrefsScope
                composer as o_2
                app.subtype.Y(1214301653)
                val result = PrefsScope.isTrue((state.prefs as AppPrefs).devtools.enabled, composer)
                composer.p(false)
                return result
            }
            4 -> {
                scope as PrefsScope
                composer as o_2
                app.subtype.Y(-2036877674)
                val result = PrefsScope.isTrue((state.prefs as AppPrefs).devtools.enabled, composer)
                composer.p(false)
                return result
            }
            5 -> {
                scope as PrefsScope
                composer as o_2
                app.subtype.Y(-993089705)
                val result = PrefsScope.isTrue((state.prefs as AppPrefs).devtools.enabled, composer)
                composer.p(false)
                return result
            }
            6 -> {
                scope as PrefsScope
                composer as o_2
                app.subtype.Y(2054830278)
                val result = PrefsScope.isTrue((state.prefs as AppPrefs).devtools.enabled, composer)
                composer.p(false)
                return result
            }
            7 -> {
                scope as PrefsScope
                composer as o_2
                app.subtype.Y(-1997936131)
                val result = PrefsScope.isTrue((state.prefs as AppPrefs).devtools.enabled, composer)
                composer.p(false)
                return result
            }
            8 -> {
                scope as PrefsScope
                composer as o_2
                app.subtype.Y(-1559637860)
                val result = PrefsScope.isTrue((state.prefs as AppPrefs).devtools.enabled, composer)
                composer.p(false)
                return result
            }
            else -> {
                val builder = scope as ListPreferenceBuilder
                composer as o_2
                // Entries appear in this order, so "auto" comes first. Keys go through toTag('-'),
                // so forms like "ko-KR" and "pt-BR" are stored hyphenated.
                val localesList = listOf("auto", "ar", "bg", "bs", "ca", "ckb", "cs", "da", "de", "el", "en", "eo", "es", "fa", "fi", "fr", "hr", "hu", "in", "it", "iw", "ja", "ko-KR", "ku", "lv-LV", "mk", "nds-DE", "nl", "no", "pl", "pt", "pt-BR", "ru", "sk", "sl", "sr", "sv", "tr", "uk", "zgh", "zh-CN")
                for (locale in localesList) {
                    // "auto" is titled from the settings__system_default string, not a locale
                    // name. continue skips the per-locale lookup.
                    if (locale == "auto") {
                        app.subtype.Y(-2076179505)
                        val text = StringResources.stringRes(BackupStringResources.settings__system_default, emptyArray(), composer)
                        builder.addEntry(key = "auto", title = text)
                        composer.p(false)
                        continue
                    }
                    app.subtype.Y(-2075961823)
                    // The locale source is collected once per entry, inside the loop.
                    val localizationSource = AnalyticsHelpers.collectAsState((state.prefs as AppPrefs).localization.localeSource, composer)
                    val tag = LanguageTag.fromTag(locale)
                    val key = tag.toTag('-')
                    // NATIVE_LOCALE names each language in itself, and SYSTEM_LOCALE names it in
                    // the device language. The when must cover every LocaleSource value, so a new
                    // value will not compile until it is handled here.
                    val text = when (localizationSource.value) {
                        LocaleSource.NATIVE_LOCALE -> tag.displayNameIn(tag)
                        LocaleSource.SYSTEM_LOCALE -> tag.displayNameInSystemLocale()
                    }
                    builder.addEntry(key = key, title = text)
                    composer.p(false)
                }
                // The list branch yields Unit, and only indices 0 to 8 return a devtools result.
                return kotlin.Unit
            }
        }
    }
}

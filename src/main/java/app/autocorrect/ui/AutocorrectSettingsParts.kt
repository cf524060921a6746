package app.autocorrect.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.analytics2.AnalyticsFacade
import app.navigation.AppPrefs
import app.pointers.LanguageTag
import app.spelling.LanguageSettings
import app.spelling.Setting
import app.subtype.Subtype
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.home.typing.IOSSwitch
import com.syrono.ai.keyboard.lib.compose.LocalResourcesContext
import java.text.NumberFormat
import java.util.Locale
import com.syrono.ai.keyboard.app.apptheme.black as themeBlack
import com.syrono.ai.keyboard.app.apptheme.grey500 as themeGrey500
import com.syrono.ai.keyboard.app.apptheme.grey600 as themeGrey600
import com.syrono.ai.keyboard.app.apptheme.settingsCardBgColor as themeCardBackground
import com.syrono.ai.keyboard.app.apptheme.white as themeWhite

// The pieces the autocorrect-languages screen (AutocorrectSettingsKt.kt) calls that the tree holds under no other name.

/** One autocorrect language: its code as [LanguageSettings] normalizes it, and its name. */
data class LanguageOption(val tag: String, val label: String)

/** The screen's names for the app palette (apptheme/Color.kt). */
object AutocorrectColors {
    val grey500 = themeGrey500
    val textPrimary = themeBlack
    val rowTitle = themeBlack
    val rowSubtitle = themeGrey600
    val cardBackground = themeCardBackground
    val cardSubtitle = themeGrey600
    val sheetBackground = themeWhite
}

/** Runs [block] once when the screen is first shown; not again after a configuration change. */
@Composable
fun OnFirstShown(block: () -> Unit) {
    val shown = rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!shown.value) {
            shown.value = true
            block()
        }
    }
}

/** The locale the app's texts are shown in. */
@Composable
fun currentLocale(): Locale =
    (LocalResourcesContext.current ?: LocalContext.current).resources.configuration.locales[0]

/** Language names as written in [locale]. */
data class LanguageNames(val locale: Locale) {
    companion object {
        fun from(locale: Locale): LanguageNames = LanguageNames(locale)
    }
}

/** The language's name in [names]' locale, capitalized. */
fun LanguageTag.formattedName(names: LanguageNames): String =
    displayLanguage(LanguageTag(names.locale)).replaceFirstChar { it.titlecase(names.locale) }

/** The subtype's autocorrect language code (language, and script if any). */
fun Subtype.languageTag(): String = LanguageSettings.normalizeLanguageCode(primaryLocale.languageTag())

/** The first subtype of each autocorrect language code, in list order. */
fun List<Subtype>.distinctLanguageTags(): List<Subtype> = distinctBy { it.languageTag() }

/** Whether the subtype's composer writes transliterated text (the tree's test for such composers). */
fun Subtype.injected(): Boolean = composer.componentId.contains("transliteration")

/** The settings switch: [IOSSwitch], named by [contentDescription]; a disabled one ignores taps. */
@Composable
fun SettingsSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    contentDescription: String,
    enabled: Boolean = true
) {
    IOSSwitch(
        checked = checked,
        onCheckedChange = { if (enabled) onCheckedChange(it) },
        modifier = Modifier.semantics { this.contentDescription = contentDescription }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AutocorrectTopBar(navController: NavController) {
    TopAppBar(
        title = { Text(stringResource(R.string.autocorrect_by_language)) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(painterResource(R.drawable.ic_arrow_back), stringResource(R.string.cd_back))
            }
        }
    )
}

/**
 * The autocorrect switch (turning it off with two or more languages on opens the language sheet), one row per
 * language, and one row per transliteration language for its auto-write.
 */
@Composable
fun AutocorrectSettingsContent(
    padding: PaddingValues,
    languageNames: LanguageNames,
    offLanguages: State<String>,
    autocorrectEnabled: State<Boolean>,
    showLanguageSheet: MutableState<Boolean>,
    autocorrectState: State<String>,
    languageOptions: List<LanguageOption>,
    languageTags: List<String>,
    enabledSubtypes: List<Subtype>,
    prefs: AppPrefs
) {
    val enabled = autocorrectEnabled.value
    val activeOff = LanguageSettings.getActiveOffLanguages(offLanguages.value, languageTags)
    val offNames = languageOptions.filter { it.tag in activeOff }.joinToString(", ") { it.label }
    val summary = when {
        !enabled -> stringResource(R.string.autocorrect_languages_all_off)
        offNames.isEmpty() -> stringResource(R.string.autocorrect_languages_all_on)
        else -> stringResource(R.string.autocorrect_languages_except, offNames)
    }
    Column(
        modifier = Modifier
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
    ) {
        SettingsToggleCard(
            title = stringResource(R.string.auto_correction),
            subtitle = summary,
            checked = enabled,
            onCheckedChange = { checked ->
                if (!checked && LanguageSettings.getEnabledLanguages(offLanguages.value, languageTags).size >= 2) {
                    showLanguageSheet.value = true
                } else {
                    loggingPref(prefs.suggestion.autoCorrection.key, "autocorrect_languages", checked)
                    prefs.suggestion.autoCorrection.set(checked, true)
                }
            }
        )
        if (languageOptions.size >= 2) {
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.languages_autocorrect_for),
                style = MaterialTheme.typography.titleSmall.copy(color = AutocorrectColors.grey500)
            )
            for (option in languageOptions) {
                val on = option.tag !in activeOff
                SettingsRowCheck(
                    title = option.label,
                    subtitle = stringResource(if (on) R.string.autocorrect_language_on else R.string.autocorrect_language_off),
                    checked = enabled && on,
                    enabled = enabled,
                    onCheckedChange = { checked -> setLanguageEnabled(prefs, option.tag, checked, languageTags) }
                )
            }
        }
        for (subtype in enabledSubtypes) {
            val tag = subtype.languageTag()
            SettingsRowCheck(
                title = stringResource(R.string.autocorrect_language_translit_title, subtype.primaryLocale.formattedName(languageNames)),
                subtitle = stringResource(R.string.autocorrect_language_translit_independent),
                checked = tag !in LanguageSettings.parseLanguageSet(autocorrectState.value),
                enabled = enabled,
                onCheckedChange = { checked ->
                    val pref = prefs.suggestion.transliterationAutoWriteOff
                    val off = LanguageSettings.parseLanguageSet(pref.get())
                    pref.set(LanguageSettings.joinLanguages(if (checked) off - tag else off + tag), true)
                }
            )
        }
    }
}

// One language's row: the stored values are read at toggle time; each pref is written only when it changed.
private fun setLanguageEnabled(prefs: AppPrefs, language: String, enabled: Boolean, languageTags: List<String>) {
    val current = Setting(prefs.suggestion.autoCorrection.get(), prefs.suggestion.autoCorrectionOffLanguages.get())
    val updated = LanguageSettings.updateLanguageState(current, language, enabled, languageTags)
    if (updated.offLanguages != current.offLanguages) {
        prefs.suggestion.autoCorrectionOffLanguages.set(updated.offLanguages, true)
    }
    if (updated.autocorrect != current.autocorrect) {
        prefs.suggestion.autoCorrection.set(updated.autocorrect, true)
        loggingPref(prefs.suggestion.autoCorrection.key, "autocorrect_languages", updated.autocorrect)
    }
    AnalyticsFacade.trackEvent(
        "autocorrect_language_changed",
        mapOf("language" to language, "enabled" to enabled, "source" to "autocorrect_languages")
    )
}

/**
 * The turn-off sheet: the language most often undone (with its undo rate), one choice per language and one for all
 * languages. [selection] holds the chosen code, null for all; languages already off are marked so.
 */
@Composable
fun LanguageSheetContent(
    suggested: String?,
    languages: List<LanguageOption>,
    source: String?,
    selection: MutableState<String?>,
    offLanguageOptions: List<LanguageOption>,
    currentSettingRaw: String,
    percentFormat: NumberFormat,
    onClose: () -> Unit,
    onApply: (List<String>, Boolean) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
        Text(text = stringResource(R.string.autocorrect_turn_off_title), style = MaterialTheme.typography.titleLarge)
        val worst = languages.firstOrNull { it.tag == suggested }
        val counts = suggested?.let { LanguageSettings.parseLanguageCounts(currentSettingRaw)[it] }
        if (worst != null) {
            Text(text = stringResource(R.string.autocorrect_turn_off_worst, worst.label))
            if (counts != null && counts.corrections > 0) {
                val rate = percentFormat.format(counts.reverts.toDouble() / counts.corrections)
                Text(
                    text = stringResource(R.string.autocorrect_turn_off_undo_rate, rate),
                    style = MaterialTheme.typography.bodySmall.copy(color = AutocorrectColors.cardSubtitle)
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        for (option in languages) {
            val alreadyOff = option in offLanguageOptions
            SheetChoiceRow(
                label = if (alreadyOff) option.label + " · " + stringResource(R.string.autocorrect_language_off) else option.label,
                selected = selection.value == option.tag,
                onSelect = { selection.value = option.tag }
            )
        }
        SheetChoiceRow(
            label = stringResource(R.string.autocorrect_turn_off_all),
            selected = selection.value == null,
            onSelect = { selection.value = null }
        )
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onClose) { Text(stringResource(R.string.cancel)) }
            Spacer(modifier = Modifier.weight(1f))
            Button(onClick = { onApply(listOfNotNull(selection.value), selection.value == null) }) {
                Text(stringResource(R.string.autocorrect_turn_off_confirm))
            }
        }
    }
}

@Composable
private fun SheetChoiceRow(label: String, selected: Boolean, onSelect: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = onSelect)
        Text(text = label, color = AutocorrectColors.textPrimary)
    }
}

/*
 * Builds the autocorrect settings screen and the bottom sheet that turns autocorrect off for
 * chosen languages or entirely. AutocorrectScreen reads preferences and keyboard subtypes, derives
 * the language options and hands them to the content and, while its flag is set, to
 * LanguageSelectionSheet. The sheet reads the raw off-language and count preferences when it
 * enters composition and preselects a dominant language. On apply, applyLanguageSelection re-reads
 * the preferences, writes only the values that changed, logs analytics and then hides the sheet.
 * The remaining composables are reusable toggle rows, a toggle card and a navigation row.
 */
package app.autocorrect.ui

import app.analytics2.AnalyticsFacade
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.subtypeManager
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.LocalNavController
import java.text.NumberFormat
import kotlinx.coroutines.launch
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.compose.stringRes
import app.spelling.LanguageSettings
import app.spelling.Setting
import app.subtype.Subtype
import dev.patrickgold.jetpref.datastore.model.observeAsState

@Composable
fun AutocorrectScreen(
) {
    // Used both by the top bar and to publish the language count into the current back stack
    // entry's saved state.
    val navController = LocalNavController.current
    val context = LocalContext.current
    val prefs by florisPreferenceModel()
    // Collected as state, so a change in subtypes recomposes the screen and re-keys the remembered
    // option lists below.
    val subtypes by context.subtypeManager().value.subtypesFlow.collectAsState()
    val autocorrectEnabled = prefs.suggestion.autoCorrection.observeAsState()
    val offLanguages = prefs.suggestion.autoCorrectionOffLanguages.observeAsState()
    val autocorrectState = prefs.suggestion.transliterationAutoWriteOff.observeAsState()
    val languageNames = LanguageNames.from(currentLocale())
    // Recomputed only when subtypes or languageNames change; this list is shared by the analytics
    // count, the saved-state count, the tag list and the sheet.
    val languageOptions = remember(subtypes, languageNames) {
        subtypes.buildLanguageItems(languageNames)
    }
    // Keeps subtypes passing injected() and dedupes them by primary locale tag joined with '-', so
    // two subtypes sharing a locale yield one entry; passed on as enabledSubtypes.
    val languageOptionsDistinct = remember(subtypes) {
        subtypes.filter { it.injected() }
            .distinctBy { it.primaryLocale.toTag('-') }
    }
    // Saveable so an open sheet stays open across activity recreation.
    val showLanguageSheet = rememberSaveable { mutableStateOf(false) }

    // The event carries the number of language options under the key "languages".
    OnFirstShown {
        AnalyticsFacade.trackEvent(
            "autocorrect_settings_shown",
            mapOf("languages" to languageOptions.size)
        )
    }

    // Keyed on the count, so the write runs again only when the number of options changes; the
    // safe calls make it a no-op when there is no current entry.
    LaunchedEffect(languageOptions.size) {
        navController.currentBackStackEntry?.savedStateHandle?.set("languageCount", languageOptions.size)
    }

    val languageTags = remember(languageOptions) { languageOptions.map { it.tag } }

    Scaffold(
        topBar = { AutocorrectTopBar(navController) }
    ) { padding ->
        AutocorrectSettingsContent(
            padding = padding,
            languageNames = languageNames,
            offLanguages = offLanguages,
            autocorrectEnabled = autocorrectEnabled,
            showLanguageSheet = showLanguageSheet,
            autocorrectState = autocorrectState,
            languageOptions = languageOptions,
            languageTags = languageTags,
            enabledSubtypes = languageOptionsDistinct,
            prefs = prefs
        )
    }

    // The sheet is composed only while the flag is true, and its dismiss callback clears the flag,
    // which removes it from composition.
    if (showLanguageSheet.value) {
        LanguageSelectionSheet(
            languageOptions,
            "autocorrect_languages",
            onDismiss = { showLanguageSheet.value = false }
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LanguageSelectionSheet(
    languages: List<LanguageOption>,
    source: String?,
    onDismiss: () -> Unit
) {
    val prefs by florisPreferenceModel()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    // Read once for the sheet's lifetime because remember has no key; any exception from the read
    // falls back to an empty string.
    val currentSettingRaw = remember {
        runCatching { prefs.suggestion.autoCorrectionLanguageCounts.get() }.getOrDefault("")
    }
    val offLanguagesRaw = remember {
        runCatching { prefs.suggestion.autoCorrectionOffLanguages.get() }.getOrDefault("")
    }

    // Options whose tags LanguageSettings reports as active off languages, given the raw off list
    // and the current tags; order follows languages.
    val selectedLanguages = remember(languages) {
        val activeOffLanguages =
            LanguageSettings.getActiveOffLanguages(offLanguagesRaw, languages.map { it.tag }).toSet()
        languages.filter { activeOffLanguages.contains(it.tag) }
    }

    // The result is both the initial selection and the "suggested" value sent to analytics and to
    // applyLanguageSelection.
    val selectedTags = remember(selectedLanguages) {
        LanguageSettings.pickDominantLanguage(currentSettingRaw, selectedLanguages.map { it.tag })
    }

    // Initialised only on first composition, so a later change to selectedTags does not overwrite
    // what the user picked; saveable across recreation.
    val selection = rememberSaveable { mutableStateOf(selectedTags) }

    // Locale-aware percent formatter passed to the sheet content as percentFormat.
    val numberFormat = NumberFormat.getPercentInstance(currentLocale())

    // Animates the sheet away before reporting the dismissal.
    val hideSheet: () -> Unit = {
        scope.launch { sheetState.hide() }.invokeOnCompletion { onDismiss() }
    }

    // A null source is sent as an empty string.
    OnFirstShown {
        AnalyticsFacade.trackEvent(
            "autocorrect_turn_off_sheet_shown",
            mapOf(
                "source" to (source ?: ""),
                "suggested" to selectedTags
            )
        )
    }

    // Swipe or outside-tap dismissal calls onDismiss directly, skipping the hide animation; close
    // and apply go through hideSheet instead.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = AutocorrectColors.sheetBackground,
        contentColor = AutocorrectColors.textPrimary
    ) {
        LanguageSheetContent(
            suggested = selectedTags,
            languages = languages,
            source = source,
            selection = selection,
            offLanguageOptions = selectedLanguages,
            currentSettingRaw = currentSettingRaw,
            percentFormat = numberFormat,
            onClose = hideSheet,
            onApply = { chosen, turnOffAll ->
                applyLanguageSelection(languages, source, selectedTags, hideSheet, prefs, chosen, turnOffAll)
            }
        )
    }
}

// Turns autocorrect off entirely when every language that is still on gets chosen,
// otherwise adds the chosen languages to the off list.
private fun applyLanguageSelection(
    languageOption: List<LanguageOption>,
    source: String?,
    suggestedOff: String?,
    onDismiss: () -> Unit,
    prefs: AppPrefs,
    selectedTags: List<String>,
    isAllOff: Boolean
) {
    // Built from the preferences read at apply time, not from the strings cached when the sheet
    // opened.
    val initialParsed = Setting(
        prefs.suggestion.autoCorrection.get(),
        prefs.suggestion.autoCorrectionOffLanguages.get()
    )

    // Choosing "all" only flips the enabled flag; the off-language list is left as it was.
    val finalParsed = if (isAllOff) {
        initialParsed.copy(autocorrect = false)
    } else {
        val languageTags = languageOption.map { it.tag }
        val normalizedSelectedOff = selectedTags
            .map { LanguageSettings.normalizeLanguageCode(it) }
            .toSet()
        // An empty selection without turnOffAll changes nothing, but analytics is still sent and
        // the sheet still closes.
        if (normalizedSelectedOff.isEmpty()) {
            initialParsed
        } else {
            val allLanguageTags = languageTags
                .map { LanguageSettings.normalizeLanguageCode(it) }
                .filter { it.isNotEmpty() }
                .toSet()

            // The off list returned here is the baseline both for stillOn and for the union below.
            val keepParsed = LanguageSettings.applyOffLanguages(initialParsed, allLanguageTags)
            // Example: tags {en, de, fr} with fr already off gives stillOn {en, de}.
            val stillOn = allLanguageTags
                .subtract(LanguageSettings.parseLanguageSet(keepParsed.offLanguages))
            // With stillOn {en, de}, choosing {en, de} disables autocorrect and keeps fr in the
            // off list, while choosing {en} stores fr and en as off; if stillOn is empty, any
            // non-empty selection disables autocorrect.
            if (allLanguageTags.isNotEmpty() && normalizedSelectedOff.containsAll(stillOn)) {
                keepParsed.copy(autocorrect = false)
            } else {
                keepParsed.copy(
                    offLanguages = LanguageSettings.joinLanguages(
                        LanguageSettings
                            .parseLanguageSet(keepParsed.offLanguages)
                            .union(normalizedSelectedOff)
                    )
                )
            }
        }
    }

    // Each preference is written only when its value differs, so an unchanged setting is not
    // rewritten.
    if (finalParsed.offLanguages != initialParsed.offLanguages) {
        prefs.suggestion.autoCorrectionOffLanguages.set(finalParsed.offLanguages)
    }
    if (finalParsed.autocorrect != initialParsed.autocorrect) {
        // The switch-change event is logged only when the enabled flag actually changed.
        prefs.suggestion.autoCorrection.set(finalParsed.autocorrect, true)
        loggingPref(prefs.suggestion.autoCorrection.key, source, finalParsed.autocorrect)
    }

    // Scope is "all" whenever autocorrect ends up off, including when it was already off before
    // applying.
    val isAll = !finalParsed.autocorrect
    // Analytics gets the tags as chosen, before normalisation.
    val offLanguages = selectedTags.joinToString(",")
    AnalyticsFacade.trackEvent(
        "autocorrect_turn_off_sheet_applied",
        mapOf(
            "source" to source,
            "scope" to if (isAll) "all" else "language",
            "languages" to offLanguages,
            "suggested" to (suggestedOff ?: "")
        )
    )
    // From the sheet this is hideSheet, so the dismissal callback fires only after the hide
    // animation finishes.
    onDismiss()
}

/**
 * One option per tag returned by distinctLanguageTags, labelled with the primary locale's name
 * formatted through names.
 */
fun List<Subtype>.buildLanguageItems(
    names: LanguageNames
): List<LanguageOption> {
    return distinctLanguageTags().map { subtype ->
        LanguageOption(
            tag = subtype.languageTag(),
            label = subtype.primaryLocale.formattedName(names)
        )
    }
}

/**
 * Shared analytics helper for switch changes; a null source is passed through unchanged.
 */
fun loggingPref(prefKey: String, source: String?, value: Boolean) {
    AnalyticsFacade.trackEvent(
        "switch_preference_change",
        mapOf(
            "pref_name" to prefKey,
            "value" to value,
            "source" to source
        )
    )
}

@Composable
fun SettingsRowNavigate(
    onClick: () -> Unit
) {
    // Clipping before clickable keeps the press indication inside the rounded corners; height is
    // at least 44dp.
    Row(
        modifier = Modifier
            .heightIn(min = 44.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 2.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringRes(R.string.autocorrect_by_language),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = AutocorrectColors.grey500,
                fontWeight = FontWeight.Bold
            )
        )
        // A space and a single right-pointing angle quotation mark drawn in the same style as the
        // label, acting as a chevron.
        Text(
            text = " \u203a",
            style = MaterialTheme.typography.bodyMedium.copy(
                color = AutocorrectColors.grey500,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

@Composable
fun SettingsRowCheck(
    title: String,
    subtitle: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // The whole row is the toggle target, with a Switch role; when disabled it is drawn at half
    // opacity and toggling is blocked.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .alpha(if (enabled) 1f else 0.5f)
            .toggleable(
                value = checked,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = onCheckedChange
            )
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 lets the text take the remaining width, which keeps the switch at the end of
        // the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                style = MaterialTheme.typography.bodyLarge.copy(
                    color = AutocorrectColors.rowTitle,
                    fontWeight = FontWeight.Bold
                )
            )
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 2.dp),
                style = MaterialTheme.typography.bodySmall.copy(color = AutocorrectColors.rowSubtitle)
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The switch receives the same callback and enabled state as the row, so both paths report
        // the same change.
        SettingsSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            contentDescription = title,
            enabled = enabled
        )
    }
}

@Composable
fun SettingsToggleCard(
    title: String,
    subtitle: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Clip with 16dp corners runs before the rectangular background, so the card is drawn rounded;
    // unlike SettingsRowCheck, this card has no disabled state.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(AutocorrectColors.cardBackground, RectangleShape)
            .toggleable(
                value = checked,
                role = Role.Switch,
                onValueChange = onCheckedChange
            )
            .padding(horizontal = 20.dp, vertical = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = AutocorrectColors.textPrimary,
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = subtitle,
                style = MaterialTheme.typography.bodySmall.copy(color = AutocorrectColors.cardSubtitle)
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        // No enabled argument is passed, so the switch gets whatever default SettingsSwitch uses.
        SettingsSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            contentDescription = title
        )
    }
}

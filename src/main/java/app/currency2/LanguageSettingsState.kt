/*
 * Holds what the language settings screen reads and calls: subtypes, groups and presets, callbacks
 * for naming and describing, connectivity and utility-key settings, and callbacks for actions. The
 * open sheet and a pending delete live in MutableStates passed in from outside, and the sheet and
 * pendingDelete properties read and write them, so composables that read them recompose on change.
 * shouldShowLanguageKey combines the subtype count with the utility-key settings.
 */
package app.currency2

import androidx.compose.runtime.MutableState
import app.handwriting.ModelState
import app.keyboard.KeyboardModes
import app.keyboard.SmartbarState
import app.langpack.PackDescriptor
import app.pointers.LanguageTagCompanion
import app.subtype.Subtype
import app.subtype.SubtypePreset

class LanguageSettingsState(
    val source: String?,
    val subtypes: List<Subtype>,
    val   groups: List<LanguageGroup>,
    val subtypePresets: List<SubtypePreset>,
    val presetsByGroup: Map<String, List<SubtypePreset>>,
    val   languageName: (LanguageTagCompanion) -> String,
    val   namesWrittenIn: LanguageTagCompanion?,
    val   describe: (LanguageTagCompanion, LanguageTagCompanion) -> String,
    val   describeRow: (LanguageTagCompanion, LayoutIdentity) -> LayoutDescription,
    val   rowPack: (LanguageTagCompanion) -> PackDescriptor?,
    val   online: Boolean,
    val   utilityKeyEnabled: Boolean,
    val   utilityKeyAction: SmartbarState,
    val   currencySymbol: (LanguageTagCompanion) -> String?,
    val   handwritingStates: Map<String, ModelState>,
    val   addPresets: (LanguageTagCompanion, LanguageTagCompanion, Boolean, Boolean) -> Unit,
    val   applyPicker: (SwitcherTab, LanguageTagCompanion, DictionarySource?, Collection<LanguageTagCompanion>) -> Boolean,
    val   onLanguagesChanged: () -> Unit,
    private val   sheetState: MutableState<NavKey?>,
    private val   pendingDeleteState: MutableState<PendingDelete?>,
) {
    var sheet: NavKey?
        get() = sheetState.value
        set(value) {
            sheetState.value = value
        }
    var pendingDelete: PendingDelete?
        get() = pendingDeleteState.value
        set(value) {
            pendingDeleteState.value = value
        }

    fun shouldShowLanguageKey(): Boolean {
    val multipleLanguages = subtypes.size > 1
    // With one subtype or none, the key stays hidden and the utility-key settings are never
    // consulted.
    if (!multipleLanguages) return false
    // A value of true is passed here, since only the case with more than one subtype gets this
    // far.
    val utilityChoice = KeyboardModes.resolveChoice(
        utilityKeyEnabled,
        utilityKeyAction,
        multipleLanguages,
    )
    // There is no else branch, so each new SmartbarState value must be listed here.
    return when (utilityChoice) {
        // Both switch-language choices show the key, including the dynamic one that also covers
        // emojis. The emoji-only choice and the disabled choice hide it.
        SmartbarState.SWITCH_LANGUAGE, SmartbarState.DYNAMIC_SWITCH_LANGUAGE_EMOJIS -> true
        SmartbarState.SWITCH_TO_EMOJIS, SmartbarState.DISABLED -> false
    }
}
}

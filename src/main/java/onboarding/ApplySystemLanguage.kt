/*
 * Picks a keyboard language from the device locale once during onboarding. An in-memory flag and
 * the persisted "personaliseLanguageApplied" flag both guard it. The system locale is matched
 * against the presets. For English, only a non-US match counts: a lone default subtype is replaced
 * by it, and otherwise only the source and analytics are recorded. For other languages, the best
 * preset's subtype is added. Errors other than cancellation are swallowed, and both flags are set
 * at the end so the work is not repeated.
 */
package onboarding

import app.analytics2.AnalyticsFacade
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import locales.analyticsName
import preferences.PrefsDelegate
import signin.OnBoardingPreference
import app.subtype.Subtype
import app.subtype.SubtypeManager
import subtype.SubtypePreset
import subtype.findBestPreset
import subtype.getSystemLocale
import subtype.isSubtypeListValid
import java.util.concurrent.CancellationException

internal suspend fun applySystemLanguage(
    languagesReady: Boolean,
    systemLanguageApplied: MutableState<Boolean>,
    onBoardingPreference: Lazy<OnBoardingPreference>,
    subtypePresets: State<List<SubtypePreset>>,
    allSubtypes: State<List<Subtype>>,
    prefs: PrefsDelegate,
    subtypeManager: Lazy<SubtypeManager>,
    mainLanguageSource: MutableState<String?>,
) {
    // Waits until languages are loaded. The in-memory flag stops a second run while this state
    // lives.
    if (!languagesReady || systemLanguageApplied.value) return
    // Already applied in an earlier visit: only remember it in the state.
    if (onBoardingPreference.value.preferences?.getBoolean("personaliseLanguageApplied", false) == true) {
        systemLanguageApplied.value = true
        return
    }
    @Suppress("TooGenericExceptionCaught")
    try {
        val locale = getSystemLocale()
        // The match uses language, country and script, and gives null when no preset fits.
        val bestPreset = findBestPreset(
            locale.language,
            locale.country,
            subtypePresets.value,
            locale.script,
        ) { preset -> preset.locale }
        if ("en" == locale.language) {
            // True only when exactly one subtype exists and it matches Subtype.DEFAULT.
            val englishOnly = allSubtypes.value.size == 1 &&
                allSubtypes.value[0].matchesConfig(Subtype.DEFAULT)
            // A US preset is dropped. For en-US, enPreset becomes null and only the flags change,
            // while en-GB keeps its preset.
            val enPreset = bestPreset?.takeUnless { it.locale.country.equals("US", ignoreCase = true) }
            if (enPreset != null && englishOnly) {
                val englishSubtype = allSubtypes.value[0]
                val subtypeToAdd = enPreset.subtype
                // Read before the add, so the check at the end sees the hint state from before
                // this change.
                val hintArmedBefore = prefs.getPrefs().languageHint.hintArmed.get()
                if (subtypeManager.value.addSubtype(subtypeToAdd)) {
                    // The wait, the switch and the persisted flag finish even if the caller is
                    // cancelled part way.
                    withContext(NonCancellable) {
                        // Wait until the added subtype shows up in the manager's list.
                        val waitSubtype = withTimeoutOrNull(2000L) {
                            // The first list that contains the new subtype is taken, then its
                            // matching element. After 2000 ms the result is null instead.
                            subtypeManager.value.subtypesFlow()
                                .first { it.any { subtype -> subtype.matchesConfig(subtypeToAdd) } }
                                .first { it.matchesConfig(subtypeToAdd) }
                        }
                        // On timeout, nothing is switched or removed, but the flag below is still
                        // written.
                        if (waitSubtype != null) {
                            subtypeManager.value.setActiveSubtype(waitSubtype, fromDefaultPreset = false)
                            // Removing the original default English subtype makes the preset
                            // replace it rather than sit beside it.
                            subtypeManager.value.updateSubtypeList(
                                removedPreviousSubtypes = listOf(englishSubtype),
                            )
                            // A hint armed by this change is cleared. A hint that was armed before
                            // is left alone.
                            if (!hintArmedBefore) {
                                prefs.getPrefs().languageHint.hintVisible.set(false, now = true)
                                prefs.getPrefs().languageHint.hintArmed.set(false, now = true)
                            }
                            saveLanguageSource(mainLanguageSource, onBoardingPreference, "system")
                            val name = analyticsName(subtypeToAdd.primaryLocale)
                            AnalyticsFacade.trackEvent(
                                eventId = "set_system_language",
                                params = mapOf("subtype_name" to name),
                            )
                        }
                        val pref = onBoardingPreference.value
                        pref.editor?.putBoolean("personaliseLanguageApplied", true)
                        pref.editor?.commit()
                    }
                }
            } else if (enPreset != null && isSubtypeListValid(allSubtypes.value, enPreset.subtype)) {
                // The preset fits the current list, so only the source and analytics are recorded
                // and no subtype is added.
                saveLanguageSource(mainLanguageSource, onBoardingPreference, "system")
                val name = analyticsName(enPreset.subtype.primaryLocale)
                AnalyticsFacade.trackEvent(
                    eventId = "set_system_language",
                    params = mapOf("subtype_name" to name),
                )
            }
        } else if (bestPreset != null) {
            val name = analyticsName(bestPreset.subtype.primaryLocale)
            AnalyticsFacade.trackEvent(
                eventId = "set_system_language",
                params = mapOf("subtype_name" to name),
            )
            saveLanguageSource(mainLanguageSource, onBoardingPreference, "system")
            // The result of addSubtype is not checked here.
            subtypeManager.value.addSubtype(bestPreset.subtype)
        }
    } catch (t: Throwable) {
        // Cancellation is rethrown so the coroutine stops. Any other error falls through, and the
        // flags are still set.
        if (t is CancellationException) throw t
    }
    systemLanguageApplied.value = true
    val pref = onBoardingPreference.value
    pref.editor?.putBoolean("personaliseLanguageApplied", true)
    pref.editor?.commit()
}

package onboarding

import androidx.compose.runtime.MutableState
import preferences.PrefsDelegate
import signin.OnBoardingPreference

// Runs once per screen; the first time the defaults are applied, auto-correct is switched off.
internal suspend fun applyPersonaliseDefaults(
    autoCorrectDefaulted: MutableState<Boolean>,
    onBoardingPreference: Lazy<OnBoardingPreference>,
    prefs: PrefsDelegate,
) {
    if (autoCorrectDefaulted.value) return
    // The flag is set before the stored marker is read, so a second call on the same screen
    // returns at once, even when the defaults were applied on an earlier visit.
    autoCorrectDefaulted.value = true
    val pref = onBoardingPreference.value
    if (pref.preferences?.getBoolean("personaliseDefaultsApplied", false) == true) return
    // The stored marker makes auto-correct switch off only once across visits.
    pref.editor?.putBoolean("personaliseDefaultsApplied", true)
    pref.editor?.commit()
    prefs.getPrefs().correction.autoCorrect.set(false, now = true)
}

package app.grammar

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Copies the stored language into the local selection unless a language was picked this session
suspend fun LanguageSyncCoroutine(
    languagePickedThisSession: MutableState<Boolean>,
    selectedLanguageFromTranslation: MutableState<String?>,
    refresh: MutableState<Boolean>,
    storedLanguage: State<String>
) {
    // A language chosen this session takes precedence over the stored one.
    if (!languagePickedThisSession.value) {
        if (storedLanguage.value != selectedLanguageFromTranslation.value) {
            selectedLanguageFromTranslation.value = storedLanguage.value
            // The refresh flag flips only when the selection actually changed.
            refresh.value = !refresh.value
        }
    }
}

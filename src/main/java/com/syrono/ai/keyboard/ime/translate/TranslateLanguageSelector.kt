/*
 * Callback run when the user picks a language, dispatching on variant. Variants 0 and 1 delegate
 * to selectLanguage with the shared states. Any other variant logs an analytics event, stores the
 * new language, flips the toggle and adds the language to the subtype manager's recent list.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.ime.core.SubtypeManager

class TranslateLanguageSelector(
    private val languageState: MutableState<String>,
    private val toggleState: MutableState<Boolean>,
    private val subtypeManager: Lazy<SubtypeManager>,
    private val variant: Int,
) : (String) -> Unit {
    override fun invoke(selectedLanguage: String) {
        when (variant) {
            0, 1 -> {
                selectLanguage(languageState, toggleState, subtypeManager, selectedLanguage)
            }
            else -> {
                // Read before the assignment below, so the event reports the language that was
                // active before this pick.
                val activatedLang = languageState.value
                Analytics.track(
                    "selected_language_from_lanlatec",
                    mapOf(
                        "active_language" to activatedLang,
                        "selected_language" to selectedLanguage,
                    ),
                )

                languageState.value = selectedLanguage
                // Flipped rather than set, so the toggle changes value on every pick, even when
                // the same language is chosen again.
                toggleState.value = !toggleState.value
                subtypeManager.value.addLanguageToRecentLanguageList(selectedLanguage)
            }
        }
    }
}

/*
 * Runs when a grammar profile is picked. It stores the profile id as the selected one and flips a
 * refresh flag. It then sends a selected_grammar_profile event with the sanitized id, a name or
 * custom label, and the current input package.
 */
package app.grammar

import app.analytics2.AnalyticsFacade
import app.analytics2.TextStatsHelper
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.ime.grammar.GrammarProfile
import editor.KeyboardTextEditor

/**
 * Applies a grammar profile selection and records the analytics event.
 */
internal class GrammarProfileSelectAction(
    private val selectedProfileId: MutableState<String>,
    private val profile: GrammarProfile,
    private val refresh: MutableState<Boolean>,
    private val editorInstance: Lazy<KeyboardTextEditor>
) : () -> Unit {
    override fun invoke() {
        selectedProfileId.value = profile.id
        // Toggling instead of setting a fixed value makes the state change on every call, even
        // when the same profile is picked twice.
        refresh.value = !refresh.value
        val properties = mapOf(
            "grammar_profile" to GrammarProfileRegistry.sanitizeProfileId(profile.id),
            "grammar_profile_name" to TextStatsHelper.themeNameOrCustom(
                profile.name,
                GrammarProfileRegistry.builtInProfiles().none {
                    // A name counts as custom unless a built-in profile matches both id and name,
                    // so a renamed built-in is reported as custom.
                    it.id == profile.id && it.name == profile.name
                }
            ),
            "active_app" to (editorInstance.value.currentInputPackageId ?: "unknown")
        )
        // The active app falls back to "unknown" when the editor reports no input package.
        AnalyticsFacade.trackEvent("selected_grammar_profile", properties)
    }
}

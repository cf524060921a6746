/*
 * Draws one row of the typing settings list, picked by index. Indices 0 to 8 each draw a
 * PrefSwitchUi bound to one preference with a title and summary string, and any other index,
 * negative or above 8, draws an ActionPicker for the voice detection language. Preferences are
 * looked up through prefs on each composition, via prefsOf for the typing rows and voicePrefsOf
 * for the voice rows.
 */
package app.autocorrect.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.R
import app.backup.StringResources
import app.autocorrect.ui.PrefSwitchUi
import app.prefs.PrefsDelegate
import app.voicetyping.ActionPicker
import app.voicetyping.voicePrefsOf

/**
 * One instance per list position; index alone selects the row, and nothing limits its range.
 */
class TypingSettingsItem(val prefs: PrefsDelegate, val index: Int) {

    @Composable
    fun LazyItemScope.invoke() {
        when (index) {
            // Entries 0 to 7 all pass the key typing_settings and their own drawable icon.
            0 -> PrefSwitchUi(
                prefsOf(prefs).suggestion.wordSuggestions,
                StringResources.formatted(R.string.word_suggestions),
                StringResources.templated(R.string.word_suggestions_while_typing),
                R.drawable.ic_feedback_chat,
                "typing_settings"
            )
            1 -> PrefSwitchUi(
                prefsOf(prefs).dictionary.enabled,
                StringResources.templated(R.string.enable_dictionary),
                StringResources.templated(R.string.suggest_words_stored_in_the_dictionary),
                R.drawable.ic_language,
                "typing_settings"
            )
            // Entries 2, 4, 5 and 6 read the correction group; 0, 3 and 7 the suggestion group; 1
            // the dictionary group.
            2 -> PrefSwitchUi(
                prefsOf(prefs).correction.autoCapitalization,
                StringResources.templated(R.string.auto_capitalization),
                StringResources.templated(R.string.capitalize_sentence_beginning),
                R.drawable.ic_auto_capital,
                "typing_settings"
            )
            // Entry 3 builds both strings with formatted, entry 0 only its title, and every other
            // switch uses templated.
            3 -> PrefSwitchUi(
                prefsOf(prefs).suggestion.undoAutocorrect,
                StringResources.formatted(R.string.undo_autocorrect),
                StringResources.formatted(R.string.revert_to_original_text_on_backspace),
                R.drawable.ic_undo,
                "typing_settings"
            )
            4 -> PrefSwitchUi(
                prefsOf(prefs).correction.doubleSpacePeriod,
                StringResources.templated(R.string.double_space_period),
                StringResources.templated(R.string.double_space_period_summary),
                R.drawable.ic_space,
                "typing_settings"
            )
            5 -> PrefSwitchUi(
                prefsOf(prefs).correction.autoSpacePunctuation,
                StringResources.templated(R.string.pref__correction__auto_space_punctuation__label),
                StringResources.templated(R.string.pref__correction__auto_space_punctuation__summary),
                R.drawable.dot_space,
                "typing_settings"
            )
            6 -> PrefSwitchUi(
                prefsOf(prefs).correction.rememberCapsLockState,
                StringResources.templated(R.string.pref__correction__remember_caps_lock_state__label),
                StringResources.templated(R.string.pref__correction__remember_caps_lock_state__summary),
                R.drawable.ic_capslock,
                "typing_settings"
            )
            7 -> PrefSwitchUi(
                prefsOf(prefs).suggestion.clipboardSuggestions,
                StringResources.templated(R.string.clipboard_suggestions),
                StringResources.templated(R.string.suggest_previously_copied_clipboard_content),
                R.drawable.ic_assignment,
                "typing_settings"
            )
            // Only this entry passes voice_typing_settings as key, by name rather than position,
            // since the icon argument before it is left out.
            8 -> {
                // No icon for this entry, so the icon parameter keeps its default
                PrefSwitchUi(
                    voicePrefsOf(prefs).voiceTyping.enabled,
                    StringResources.templated(R.string.openai_enabled_voice_typing),
                    StringResources.templated(R.string.voice_typing_main_summary_2),
                    key = "voice_typing_settings"
                )
            }

            else -> {
                // Handles index 9 and every unmatched value, so an out-of-range index still draws
                // this picker instead of nothing.
                ActionPicker(
                    voicePrefsOf(prefs).voiceTyping.detectionLanguage,
                    StringResources.formatted(R.string.voice_detection_language)
                )
            }
        }
    }
}

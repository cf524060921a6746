/*
 * Renders one row of the typing and voice typing settings list, chosen by an integer id fixed at
 * construction. Each row binds a single preference from the cached AppPrefs model to a shared
 * switch, list or voice language component, which reads and writes that preference. This class
 * holds no state of its own. Ids 0 to 9 are typing rows, 10 and 11 are voice typing switches, and
 * every other id shows the voice language picker.
 */
package com.syrono.ai.keyboard.app.home.typing

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.components.ModernListPreference
import com.syrono.ai.keyboard.app.components.ModernSwitchPreference
import com.syrono.ai.keyboard.app.home.voiceTyping.VoiceLanguagePreference
import com.syrono.ai.keyboard.ime.smartbar.CandidatesDisplayMode
import com.syrono.ai.keyboard.lib.compose.stringRes
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.ui.listPrefEntries

/**
 * The id passed here decides which row every invocation renders. It is not read from composition
 * state, so showing a different row means building a new instance.
 */
class TypingSettingsItem(
    private val prefs: CachedPreferenceModel<AppPrefs>,
    private val clickedItemId: Int
) {
    @Composable
    operator fun invoke(
        item: LazyItemScope
    ) {
        
        val effectiveItemId = clickedItemId

        // Only ids 0 through 11 have their own branch. A negative id, or any id of 12 and above,
        // is not rejected but falls to the voice language row at the end.
        when (effectiveItemId) {
            0 -> {
                // Each branch reads the prefs model itself, so only the row actually shown reads it.
                val settingsForm by prefs
                // Row 0 uses Compose stringResource for its title and the stringRes helper for its
                // summary. Rows 6 and 11 and the final voice language row use only stringResource,
                // and the others use only stringRes.
                ModernSwitchPreference(
                    data = settingsForm.suggestion.enabled,
                    title = stringResource(id = R.string.word_suggestions),
                    summary = stringRes(id = R.string.word_suggestions_while_typing),
                    icon = R.drawable.ic_feedback_chat,
                    searchTag = "typing_settings"
                )
            }

            1 -> {
                val settingsForm by prefs
                ModernSwitchPreference(
                    data = settingsForm.suggestion.clipboardContentEnabled,
                    title = stringRes(id = R.string.clipboard_suggestions),
                    summary = stringRes(id = R.string.suggest_previously_copied_clipboard_content),
                    icon = R.drawable.ic_assignment,
                    searchTag = "typing_settings"
                )
            }

            2 -> {
                val settingsForm by prefs
                // This is the only list-style row, and its choices come from the display mode enum
                // rather than from string resources.
                ModernListPreference(
                    data = settingsForm.suggestion.displayMode,
                    title = stringRes(id = R.string.suggestions_layout_style),
                    icon = R.drawable.ic_bar,
                    listEntries = listPrefEntries {
                        // Every CandidatesDisplayMode constant becomes an entry in declaration
                        // order, keyed by the constant and labelled with its raw name. Adding a
                        // constant to the enum therefore adds a choice here, with no translated
                        // text.
                        CandidatesDisplayMode.entries.forEach { mode -> add(key = mode, label = mode.name) }
                    },
                    searchTag = "typing_settings"
                )
            }

            3 -> {
                val settingsForm by prefs
                // Binds the user dictionary flag from the dictionary group, the only row here
                // outside the suggestion, correction and smartbar groups.
                ModernSwitchPreference(
                    data = settingsForm.dictionary.enableFlorisUserDictionary,
                    title = stringRes(id = R.string.enable_dictionary),
                    summary = stringRes(id = R.string.suggest_words_stored_in_the_dictionary),
                    icon = R.drawable.ic_language,
                    searchTag = "typing_settings"
                )
            }

            4 -> {
                val settingsForm by prefs
                // Auto correction in row 4 and its backspace undo in row 6 are separate
                // preferences with separate switches, and neither row reads the other's value
                // here.
                ModernSwitchPreference(
                    data = settingsForm.suggestion.autoCorrection,
                    title = stringRes(id = R.string.auto_correction),
                    summary = stringRes(id = R.string.auto_correct_words),
                    icon = R.drawable.ic_edit_pencil,
                    searchTag = "typing_settings"
                )
            }

            5 -> {
                val settingsForm by prefs
                // Rows 5, 7, 8 and 9 bind flags from the correction group, while rows 0, 1, 2, 4
                // and 6 bind the suggestion group.
                ModernSwitchPreference(
                    data = settingsForm.correction.autoCapitalization,
                    title = stringRes(id = R.string.auto_capitalization),
                    summary = stringRes(id = R.string.capitalize_sentence_beginning),
                    icon = R.drawable.ic_auto_capital,
                    searchTag = "typing_settings"
                )
            }

            6 -> {
                val settingsForm by prefs
                ModernSwitchPreference(
                    data = settingsForm.suggestion.undoAutoCorrectOnBackSpace,
                    title = stringResource(R.string.undo_autocorrect),
                    summary = stringResource(R.string.revert_to_original_text_on_backspace),
                    icon = R.drawable.ic_undo,
                    searchTag = "typing_settings"
                )
            }

            7 -> {
                val settingsForm by prefs
                ModernSwitchPreference(
                    data = settingsForm.correction.doubleSpacePeriod,
                    title = stringRes(id = R.string.double_space_period),
                    summary = stringRes(id = R.string.double_space_period_summary),
                    icon = R.drawable.ic_space,
                    searchTag = "typing_settings"
                )
            }

            8 -> {
                val settingsForm by prefs
                ModernSwitchPreference(
                    data = settingsForm.correction.autoSpacePunctuation,
                    title = stringRes(id = R.string.pref__correction__auto_space_punctuation__label),
                    summary = stringRes(id = R.string.pref__correction__auto_space_punctuation__summary),
                    icon = R.drawable.dot_space,
                    searchTag = "typing_settings"
                )
            }

            9 -> {
                val settingsForm by prefs
                ModernSwitchPreference(
                    data = settingsForm.correction.rememberCapsLockState,
                    title = stringRes(id = R.string.pref__correction__remember_caps_lock_state__label),
                    summary = stringRes(id = R.string.pref__correction__remember_caps_lock_state__summary),
                    icon = R.drawable.ic_capslock,
                    searchTag = "typing_settings"
                )
            }

            10 -> {
                // Rows from 10 onward are the voice typing rows and use the voice_typing_settings
                // search tag instead of typing_settings. They also pass no icon.
                val settingsForm by prefs
                // Rows 10 through 12 all bind preferences from the smartbar group.
                ModernSwitchPreference(
                    data = settingsForm.smartbar.voiceTypingEnableToggle,
                    title = stringRes(id = R.string.openai_enabled_voice_typing),
                    summary = stringRes(id = R.string.pref__smartbar__ac_feature_voice_typing_summary),
                    searchTag = "voice_typing_settings"
                )
            }

            11 -> {
                val settingsForm by prefs
                ModernSwitchPreference(
                    data = settingsForm.smartbar.voiceTypingRetryEnableToggle,
                    title = stringResource(R.string.enable_voice_retry),
                    summary = stringResource(R.string.allow_retrying_voice_transcription_up_to_3_times),
                    searchTag = "voice_typing_settings"
                )
            }

            else -> {
                // Unlike the other rows, this one uses the dedicated VoiceLanguagePreference
                // component and passes only the preference and a title, with no summary or search
                // tag.
                val settingsForm by prefs
                VoiceLanguagePreference(
                    pref = settingsForm.smartbar.voiceTypingSelectedLanguage,
                    title = stringResource(R.string.voice_detection_language)
                )
            }
        }
    }
}

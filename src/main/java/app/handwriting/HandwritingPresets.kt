package app.handwriting

import android.content.Context
import android.view.inputmethod.EditorInfo
import app.chat.ChatPromptEntry
import app.locale.LocaleTag
import app.subtype.Subtype
import app.subtype.SubtypePreset
import app.keyboard.KeyboardMode
import app.currency.KeyboardFlags
import editor.EditorInfoWrapper
import editor.ImeOptionsParser

/** Pure decisions and mutations associated with handwriting. */
internal object HandwritingPresets {
    /**
     * Compared by equality in isHandwritingCharacters and placed into presets by
     * pickHandwritingPreset.
     */
    private val HANDWRITING_CHARACTERS = ChatPromptEntry("org.florisboard.layouts", "handwriting")

    /** Picks the best Latin-script preset, excluding handwriting presets. */
    internal fun pickLatinPreset(presets: List<SubtypePreset>): SubtypePreset? {
        val candidates = presets.filter { !it.isHandwritingPreset() }
        // First choice is a preset with a usable locale whose script is not Latin, or whose
        // language is Latin-script. Next is any usable preset, then any non-handwriting preset.
        // The result is null only when every preset is a handwriting preset.
        return candidates.firstOrNull {
            val unusable = LocaleTag.isUndetermined(it.getLocale().tag) || it.getPrimary().isEmpty()
            !unusable &&
                (!it.getPrimary().getScript().equals("Latn", ignoreCase = true) ||
                    LanguageTags.isLatinScript(it.getPrimary().getLanguage()))
        }
            ?: candidates.firstOrNull { !LocaleTag.isUndetermined(it.getLocale().tag) && !it.getPrimary().isEmpty() }
            ?: candidates.firstOrNull()
    }

    /**
     * Whether the configured subtype actually supports handwriting input.
     *
     * Three independent gates:
     *   1. The subtype declares a handwriting language feature.
     *   2. The handwriting model subsystem is enabled.
     *   3. A language tag the recognizer can match is found for the subtype's primary locale.
     */
    internal fun isHandwritingAvailable(
        context: Context,
        subtype: Subtype,
    ): Boolean {
        // Returns false at the first gate that fails.
        if (!subtype.hasLanguageFeature()) return false
        if (!HandwritingModelManager.isEnabled(context)) return false
        val locale = subtype.getPrimaryLocale()
        return HandwritingRecognizerManager.findBestLanguageTag(locale) != null
    }

    /** Recognizes the handwriting input layout. */
    internal fun isHandwritingCharacters(characters: ChatPromptEntry): Boolean =
        characters == HANDWRITING_CHARACTERS

    /**
     * Whether suggestions should be suppressed — true for password fields,
     * password-mode keyboards, editors that request no personalized learning,
     * and when the state has flag 32768 set.
     */
    internal fun shouldSuppressSuggestions(
        editorInfo: EditorInfoWrapper,
        state: KeyboardFlags,
    ): Boolean {
        val passwordField = ImeOptionsParser.isPasswordField(editorInfo.getInputAttributes()) ||
            state.getMode() == KeyboardMode.PASSWORD
        val noPersonalizedLearning =
            editorInfo.getImeOptions() and EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING != 0
        val noAutocorrectPref =
            state.hasFlag(32768L)
        return passwordField || noPersonalizedLearning || noAutocorrectPref
    }

    /** Returns the best matching Latin preset with the handwriting keyboard. */
    internal fun pickHandwritingPreset(presets: List<SubtypePreset>): SubtypePreset? {
        // Null when the list is empty or holds only handwriting presets.
        val base = pickLatinPreset(presets) ?: return null
        val layoutMap = base.getLayoutMap()
        // Only the characters layout is swapped. The other layout entries come from the Latin
        // base.
        return base.copy(layoutMap = layoutMap.copy(characters = HANDWRITING_CHARACTERS))
    }
}

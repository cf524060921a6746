package app.handwriting

import android.content.Context
import android.view.inputmethod.EditorInfo
import app.extension.ChatPromptEntry
import app.subtype.Subtype
import app.subtype.SubtypePreset
import app.currency.KeyboardMode
import app.currency.KeyboardFlags
import editor.EditorInfoWrapper
import editor.WordBreakUtils

/** Pure decisions and mutations associated with handwriting. */
internal object HandwritingPresets {
    /**
     * Compared by equality in isHandwritingCharacters and placed into presets by
     * pickHandwritingPreset.
     */
    private val HANDWRITING_CHARACTERS = ChatPromptEntry("org.florisboard.layouts", "handwriting")

    /** Picks the best Latin-script preset, excluding handwriting presets. */
    internal fun pickLatinPreset(presets: List<SubtypePreset>): SubtypePreset? {
        val candidates = presets.filter { !isHandwritingCharacters(it.layoutMap.characters) }
        // First choice is a preset with a usable locale whose script is Latin, or with no script
        // and whose language is Latin-script. Next is any usable preset, then any non-handwriting preset.
        // The result is null only when every preset is a handwriting preset.
        return candidates.firstOrNull {
            val unusable = isUndetermined(it) || it.locale.language.isEmpty()
            !unusable &&
                (it.locale.script.equals("Latn", ignoreCase = true) ||
                    (it.locale.script.isEmpty() && LanguageTags.isLatinScript(it.locale.language)))
        }
            ?: candidates.firstOrNull { !isUndetermined(it) && !it.locale.language.isEmpty() }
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
        if (!isHandwritingCharacters(subtype.layoutMap.characters)) return false
        if (!HandwritingModelManager.isEnabled(context)) return false
        val locale = subtype.primaryLocale
        return HandwritingRecognizerManager.findBestLanguageTag(locale) != null
    }

    /** A preset whose locale is "und" (undetermined) or has no language. */
    private fun isUndetermined(preset: SubtypePreset): Boolean =
        preset.locale.language.isEmpty() || preset.locale.language == "und"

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
        val passwordField = WordBreakUtils.isPasswordInputType(editorInfo.inputType) ||
            state.keyboardMode == KeyboardMode.PASSWORD
        val noPersonalizedLearning =
            editorInfo.imeOptions and EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING != 0
        val noAutocorrectPref =
            state.hasFlag(KeyboardFlags.FLAG_INCOGNITO)
        return passwordField || noPersonalizedLearning || noAutocorrectPref
    }

    /** Returns the best matching Latin preset with the handwriting keyboard. */
    internal fun pickHandwritingPreset(presets: List<SubtypePreset>): SubtypePreset? {
        // Null when the list is empty or holds only handwriting presets.
        val base = pickLatinPreset(presets) ?: return null
        val layoutMap = base.layoutMap
        // Only the characters layout is swapped. The other layout entries come from the Latin
        // base.
        return base.copy(layoutMap = layoutMap.copy(characters = HANDWRITING_CHARACTERS))
    }
}

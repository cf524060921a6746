package text

import app.input.ShiftState
import app.pointers.LanguageTag
import editor.CapsMode

/** Puts a suggested word in the case the shift key and the field's caps mode ask for. */
object WordCasing {
    fun apply(
        word: String,
        shift: ShiftState,
        capsMode: CapsMode,
        fieldCapsMode: CapsMode,
        autoCapitalize: Boolean,
        language: LanguageTag,
    ): String {
        val locale = language.locale
        return when {
            shift == ShiftState.CAPS_LOCK -> word.uppercase(locale)
            autoCapitalize && fieldCapsMode == CapsMode.ALL -> word.uppercase(locale)
            shift == ShiftState.SHIFTED_MANUAL || shift == ShiftState.SHIFTED_AUTOMATIC ||
                autoCapitalize && (capsMode == CapsMode.SENTENCES || capsMode == CapsMode.WORDS) ->
                word.replaceFirstChar { it.titlecase(locale) }
            else -> word
        }
    }
}

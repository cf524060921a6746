package editor

import android.text.InputType

/** Class of a field's input type (InputType.TYPE_MASK_CLASS). */
enum class InputClass { NULL, TEXT, NUMBER, PHONE, DATETIME }

/** Variation of a text field's input type (InputType.TYPE_MASK_VARIATION). */
enum class InputVariation(val value: Int) {
    NORMAL(InputType.TYPE_TEXT_VARIATION_NORMAL),
    URI(InputType.TYPE_TEXT_VARIATION_URI),
    EMAIL_ADDRESS(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
    EMAIL_SUBJECT(InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT),
    SHORT_MESSAGE(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE),
    LONG_MESSAGE(InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE),
    PERSON_NAME(InputType.TYPE_TEXT_VARIATION_PERSON_NAME),
    POSTAL_ADDRESS(InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS),
    PASSWORD(InputType.TYPE_TEXT_VARIATION_PASSWORD),
    VISIBLE_PASSWORD(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD),
    WEB_EDIT_TEXT(InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT),
    FILTER(InputType.TYPE_TEXT_VARIATION_FILTER),
    PHONETIC(InputType.TYPE_TEXT_VARIATION_PHONETIC),
    WEB_EMAIL_ADDRESS(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS),
    WEB_PASSWORD(InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD),
}

/** Reads what a field's input type says about word breaks and spacing. */
object WordBreakUtils {
    @JvmStatic
    fun inputClassOf(inputType: Int): InputClass = when (inputType and InputType.TYPE_MASK_CLASS) {
        InputType.TYPE_CLASS_TEXT -> InputClass.TEXT
        InputType.TYPE_CLASS_NUMBER -> InputClass.NUMBER
        InputType.TYPE_CLASS_PHONE -> InputClass.PHONE
        InputType.TYPE_CLASS_DATETIME -> InputClass.DATETIME
        else -> InputClass.NULL
    }

    @JvmStatic
    fun inputVariationOf(inputType: Int): InputVariation {
        if (inputClassOf(inputType) != InputClass.TEXT) return InputVariation.NORMAL
        val variation = inputType and InputType.TYPE_MASK_VARIATION
        return InputVariation.entries.firstOrNull { it.value == variation } ?: InputVariation.NORMAL
    }

    @JvmStatic
    fun isPasswordInputType(inputType: Int): Boolean = when (inputVariationOf(inputType)) {
        InputVariation.PASSWORD, InputVariation.VISIBLE_PASSWORD, InputVariation.WEB_PASSWORD -> true
        else -> inputClassOf(inputType) == InputClass.NUMBER &&
            inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_NUMBER_VARIATION_PASSWORD
    }

    /** Addresses (web, e-mail) are typed without spaces between their parts. */
    @JvmStatic
    fun isSpaceSensitive(inputType: Int): Boolean = when (inputVariationOf(inputType)) {
        InputVariation.URI, InputVariation.EMAIL_ADDRESS, InputVariation.WEB_EMAIL_ADDRESS -> true
        else -> false
    }

    /** Fields that get no automatic spaces at all: non-text fields and passwords. */
    @JvmStatic
    fun isNotSpaceConverting(inputType: Int): Boolean =
        inputClassOf(inputType) != InputClass.TEXT || isPasswordInputType(inputType)

    @JvmStatic
    fun isMultiLine(inputType: Int): Boolean =
        inputClassOf(inputType) == InputClass.TEXT &&
            inputType and (InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE) != 0

    /** The field asks for no suggestions. */
    @JvmStatic
    fun hasNoInputFlag(inputType: Int): Boolean =
        inputClassOf(inputType) == InputClass.TEXT && inputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS != 0

    /** The field shows completions of its own. */
    @JvmStatic
    fun hasCompletionFlag(inputType: Int): Boolean =
        inputClassOf(inputType) == InputClass.TEXT && inputType and InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE != 0
}

/*
 * Classifies code points as word characters, and picks the text appended to end a sentence for a
 * language, script and field variation.
 */
package app.currency

import app.keyboard.KeyVariation as TextVariation

private val doubleSpacePeriodSymbols = setOf('"'.code, '\''.code, '%'.code, '*'.code, '_'.code, '`'.code, '#'.code)

private val emojiSkinTones = 0x1F3FB..0x1F3FF

fun isWordCharacter(codePoint: Int): Boolean {
    if (Character.isLetterOrDigit(codePoint)) return true
    // getType returns an Int while the category constants are Byte, so it is narrowed before
    // comparing.
    val type = Character.getType(codePoint).toByte()
    return type == Character.OTHER_NUMBER ||
        type == Character.LETTER_NUMBER ||
        type == Character.NON_SPACING_MARK ||
        type == Character.COMBINING_SPACING_MARK ||
        type == Character.ENCLOSING_MARK ||
        type == Character.END_PUNCTUATION ||
        type == Character.FINAL_QUOTE_PUNCTUATION ||
        type == Character.OTHER_SYMBOL ||
        type == Character.CURRENCY_SYMBOL ||
        type == Character.MATH_SYMBOL ||
        codePoint in doubleSpacePeriodSymbols ||
        codePoint in emojiSkinTones
}

/**
 * Branches are tried in order, so a Latn script wins over every language rule below it, e.g. ur
 * with Latn gets ". ".
 */
fun sentenceEndSuffix(language: String, script: String, variation: TextVariation): String? = when {
    variation == TextVariation.PASSWORD -> null
    (variation == TextVariation.EMAIL_ADDRESS || variation == TextVariation.URI)
        && sentenceEndSuffix(language, script, TextVariation.NORMAL) != null -> ". "
    script == "Latn" -> ". "
    language == "ur" -> "\u06d4 " // ۔
    language in dandaLanguages -> "\u0964 " // ।
    language == "hy" -> "\u0589 " // ։
    language == "am" -> "\u1362 " // ።
    language == "my" -> "\u104b " // ။
    language == "km" -> "\u17d4 " // ។
    language == "zh" -> "\u3002" // 。
    language == "ja" || language == "th" -> null
    else -> ". "
}

private val dandaLanguages = setOf("hi", "ne", "sa", "pa", "bn")

/*
 * Small language and key-code predicates for spacing and panel choice.
 */
package app.currency

import app.pointers.LanguageTagCompanion

/**
 * True unless the language is zh, ja or ko.
 */
fun isNotSpaceConverting(locale: LanguageTagCompanion): Boolean =
    locale.language !in spaceConvertingLanguages && locale.language !in breakCorrectionUnprobed

private val spaceConvertingLanguages = setOf("zh", "ja")
private val breakCorrectionUnprobed = setOf("ko")

private val aiPanelCodes = setOf(-216, -214, -215, -218, -217)

/**
 * Password takes precedence over numeric, and -233 counts only in password fields.
 */
fun resolveAiPanelType(keyCode: Int, isPasswordField: Boolean, isNumericFieldType: Boolean): InputKind? = when {
    isPasswordField && (keyCode in aiPanelCodes || keyCode == -233) -> InputKind.PASSWORD
    isNumericFieldType && keyCode in aiPanelCodes -> InputKind.NUMBER
    else -> null
}

fun isPasswordInputType(inputType: Int): Boolean = editor.WordBreakUtils.isPasswordInputType(inputType)

fun isPhoneOrNumeric(mode: KeyboardMode): Boolean =
    mode == KeyboardMode.NUMERIC || mode == KeyboardMode.PHONE || mode == KeyboardMode.PHONE2

/**
 * ko is not in spaceConvertingLanguages, so it still allows auto-space when allowPostComposeSpace
 * is true.
 */
fun allowsAutoSpace(locale: LanguageTagCompanion, allowPostComposeSpace: Boolean): Boolean =
    !allowPostComposeSpace || locale.language !in spaceConvertingLanguages

package com.syrono.ai.keyboard.lib

/** The check of one field of an editor dialog: an invalid field shows as an error while errors are shown. */
sealed class ValidationResult {
    object Valid : ValidationResult()
    object Invalid : ValidationResult()
}

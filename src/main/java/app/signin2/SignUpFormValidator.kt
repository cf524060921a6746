/*
 * Validates sign-up input and returns one nullable string-resource id per field, where null means
 * the field is valid.
 */
package app.signin2

import app.backup.StringResources

object SignUpFormValidator {

    fun validate(password: String, name: String, isEmailValid: Boolean, requireName: Boolean): SignUpFormErrors {
        // Whitespace-only names fail, for example "  " trims to empty, but only when requireName
        // is true.
        val nameError: Int? = if (requireName && name.trim().isEmpty()) StringResources.please_enter_your_name else null
        val emailError: Int? = if (isEmailValid) null else StringResources.email_format_not_valid
        // Length counts raw characters, so six spaces pass.
        val passwordError: Int? = if (password.length < 6) StringResources.please_enter_at_least_6_characters_for_password else null
        return SignUpFormErrors(nameError, emailError, passwordError)
    }
}

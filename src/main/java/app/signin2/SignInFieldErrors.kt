/*
 * Holds an optional message resource id per sign-in field, ranked email, password, name. Example:
 * errors on name and password give "password,name" and firstError password.
 */
package app.signin2

data class SignInFieldErrors(
    val name: Int?,
    val email: Int?,
    val password: Int?
) {
    fun joinFieldNames(): String =
        listOf(
            if (email != null) "email" else null,
            if (password != null) "password" else null,
            if (name != null) "name" else null
        ).filterNotNull().joinToString(",")

    fun firstError(): Int? = email ?: password ?: name

    fun nonEmailError(): Int? = if (email == null) firstError() else null

    companion object
}

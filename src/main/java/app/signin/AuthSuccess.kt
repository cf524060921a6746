/*
 * A successful Google credential; toString prints the full ID token, the name and the email.
 */
package app.signin

data class AuthSuccess(
    val idToken: String,
    val displayName: String?,
    val email: String?,
) : CredentialResult() {
    override fun toString(): String =
        "Success(idToken=$idToken, displayName=$displayName, email=$email)"
}

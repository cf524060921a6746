/*
 * A credential result that carries a reason code instead of an exception.
 */
package app.signin

data class AuthFallback(val reason: String) : CredentialResult() {
    override fun toString(): String = "Fallback(reason=$reason)"
}

/*
 * A failed credential request, holding the exception that caused it.
 */
package app.signin

data class AuthFailure(val error: Exception) : CredentialResult() {
    override fun toString(): String = "Failure(error=$error)"
}

package app.signin

/** What the Credential Manager's Google sign-in gave: [AuthSuccess], [AuthCancelled], [AuthFallback] or [AuthFailure]. */
sealed class CredentialResult

/** The user closed the account picker. */
data object AuthCancelled : CredentialResult() {
    override fun toString(): String = "Cancelled"
}

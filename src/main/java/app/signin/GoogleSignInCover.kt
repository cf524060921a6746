package app.signin

/**
 * Cover state for a Google sign-in.
 */
data class GoogleSignInCover(
    val at: Long,
    val top: String?,
    val atReturn: Boolean,
)

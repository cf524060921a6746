package app.signin

/**
 * What the backend sign-in step knows about the Firebase sign-in that led to it: the anonymous uid
 * it replaced and whether Firebase created a new account.
 */
data class SignInContext(val anonymousId: String?, val isNewUser: Boolean?)

/**
 * Folds a later caller's [SignInContext] into the pending one for the same uid (see
 * AuthRepository.completeBackendSignIn): a fact either side knows is kept, the earlier one first.
 */
fun mergeSignInContexts(previous: Any?, next: Any?): Any? {
    val old = previous as? SignInContext ?: return next
    val new = next as? SignInContext ?: return old
    return SignInContext(old.anonymousId ?: new.anonymousId, old.isNewUser ?: new.isNewUser)
}

package app.signin

/**
 * The uid and anonymous flag of the previously signed-in account.
 */
data class PreviousAccount(val uid: String?, val wasAnonymous: Boolean?)

/*
 * Outcome for a link that was sent, carrying the address used.
 */
package app.signin

data class SentOutcome(val email: String) : SignInOutcome

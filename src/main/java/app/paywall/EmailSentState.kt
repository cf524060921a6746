package app.paywall

/**
 * State after the email was sent to [email].
 */
data class EmailSentState(val email: String) : AlternateMailState

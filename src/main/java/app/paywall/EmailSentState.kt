package app.paywall

/**
 * State after the email was sent to [email].
 */
data class Sent(val email: String) : AlternateMailState

package app.paywall

/**
 * What came of asking for the alternate payment link by e-mail: sent ([EmailSentState]), refused for
 * too many requests, no e-mail address on the account, or failed.
 */
sealed interface AlternateMailState

object RateLimitedState : AlternateMailState

object NoEmailState : AlternateMailState

object FailedState : AlternateMailState

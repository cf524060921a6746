package app.signin

/**
 * What became of a request to e-mail the app link (see sendAppLinkEmail): sent, or why not.
 */
sealed interface SignInOutcome

object RateLimitedOutcome : SignInOutcome

object NoEmailOutcome : SignInOutcome

object FailedOutcome : SignInOutcome

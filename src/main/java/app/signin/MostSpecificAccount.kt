/*
 * Returns candidate only when it alone has a known wasAnonymous; otherwise returns current.
 */
package app.signin

internal fun mostSpecificPreviousAccount(current: PreviousAccount, candidate: PreviousAccount): PreviousAccount =
    if (current.wasAnonymous == null && candidate.wasAnonymous != null) candidate else current

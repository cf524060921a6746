package app.signin

/**
 * The Google sign-in request in flight, as SignInTracker persists it so that a request cut short by
 * process death can still be reported after a restart.
 */
data class PendingAttempt(
    val requestIndex: Int,
    val startedAt: Long,
    val attemptStartedAt: Long,
    val attemptId: String,
    val flow: String,
) {
    /** One line: requestIndex|startedAt|attemptStartedAt|flow|attemptId. */
    fun toKeyString(): String = "$requestIndex|$startedAt|$attemptStartedAt|$flow|$attemptId"

    companion object {
        /** Reads [toKeyString]'s form back; null when the text is not of that form. */
        fun parse(encoded: String): PendingAttempt? {
            val parts = encoded.split('|', limit = 5)
            if (parts.size != 5 || parts[4].isEmpty()) return null
            return PendingAttempt(
                requestIndex = parts[0].toIntOrNull() ?: return null,
                startedAt = parts[1].toLongOrNull() ?: return null,
                attemptStartedAt = parts[2].toLongOrNull() ?: return null,
                attemptId = parts[4],
                flow = parts[3],
            )
        }
    }
}

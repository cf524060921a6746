/*
 * Holds one in-progress sign-in attempt and converts it to and from a pipe-separated key string.
 * fromKeyString parses the fields in the same order toKeyString writes them. The round trip only
 * holds if attemptId and flow contain no '|'.
 */
package app.signin

data class PendingSignIn(
    val requestIndex: Int,
    val startedAt: Long,
    val attemptStartedAt: Long,
    val attemptId: String,
    val flow: String,
) {
    /**
     * Round-trippable form: [attemptId]|[flow]|[startedAt]|[attemptStartedAt]|[requestIndex].
     */
    fun toKeyString(): String = "$attemptId|$flow|$startedAt|$attemptStartedAt|$requestIndex"

    /**
     * Mixes the same five fields that the data-class equals compares, so equal instances hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = attemptId.hashCode()
        result = 31 * result + flow.hashCode()
        result = 31 * result + startedAt.hashCode()
        result = 31 * result + attemptStartedAt.hashCode()
        result = 31 * result + requestIndex.hashCode()
        return result
    }

    override fun toString(): String =
        "GoogleSignInPending(attemptId=$attemptId, flow=$flow, startedAt=$startedAt, " +
            "attemptStartedAt=$attemptStartedAt, requestIndex=$requestIndex)"

    companion object {
        /**
         * Parse [raw] into a [PendingSignIn], or null if malformed.
         */
        fun fromKeyString(raw: String?): PendingSignIn? {
            if (raw.isNullOrEmpty()) return null
            val parts = raw.split("|")
            // Exactly four pipes are required. For example, "a|f|1|2|0" gives five parts and
            // "a|f|1|2" gives four and is rejected.
            if (parts.size != 5) return null
            return PendingSignIn(
                attemptId = parts[0],
                flow = parts[1],
                startedAt = parts[2].toLongOrNull() ?: return null,
                attemptStartedAt = parts[3].toLongOrNull() ?: return null,
                requestIndex = parts[4].toIntOrNull() ?: return null,
            )
        }
    }
}

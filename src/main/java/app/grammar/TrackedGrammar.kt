/*
 * Holds metrics for one grammar response, stamped with the wall-clock time at which the instance
 * was built. The stamp is a body property, so it sits outside the constructor, the component
 * functions and copy(). equals, hashCode and toString are therefore written out by hand to include
 * it.
 */
package app.grammar

data class TrackedGrammar constructor(
    val trackingId: String,
    val experimentVariant: String?,
    val inputLength: Int,
    val outputLength: Int,
    val inputToken: Long,
    val outputToken: Long,
    val cachedToken: Long,
    val apiLatency: Long,
    val language: String
) {
    /**
     * Set at construction, so copy() gets a fresh stamp, and the copy equals the original only if
     * both were made in the same millisecond.
     */
    val responseReceivedTime = System.currentTimeMillis()

    // responseReceivedTime takes part in equality, hashing and the string form
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackedGrammar) return false
        if (trackingId != other.trackingId) return false
        if (responseReceivedTime != other.responseReceivedTime) return false
        if (experimentVariant != other.experimentVariant) return false
        if (inputLength != other.inputLength) return false
        if (outputLength != other.outputLength) return false
        if (inputToken != other.inputToken) return false
        if (outputToken != other.outputToken) return false
        if (cachedToken != other.cachedToken) return false
        if (apiLatency != other.apiLatency) return false
        if (language != other.language) return false
        return true
    }

    /**
     * Combines exactly the fields equals compares, with the multiplier 31, so equal objects always
     * hash alike; a null experimentVariant adds 0.
     */
    override fun hashCode(): Int {
        var result = trackingId.hashCode()
        result = 31 * result + responseReceivedTime.hashCode()
        result = 31 * result + (experimentVariant?.hashCode() ?: 0)
        result = 31 * result + inputLength.hashCode()
        result = 31 * result + outputLength.hashCode()
        result = 31 * result + inputToken.hashCode()
        result = 31 * result + outputToken.hashCode()
        result = 31 * result + cachedToken.hashCode()
        result = 31 * result + apiLatency.hashCode()
        result = 31 * result + language.hashCode()
        return result
    }

    override fun toString(): String =
        "TrackedGrammar(trackingId=$trackingId, responseReceivedTime=$responseReceivedTime, " +
            "experimentVariant=$experimentVariant, inputLength=$inputLength, outputLength=$outputLength, " +
            "inputToken=$inputToken, outputToken=$outputToken, cachedToken=$cachedToken, " +
            "apiLatency=$apiLatency, language=$language)"
}

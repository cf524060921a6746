/*
 * Holds the outcome of a successful request as an ApiResult: the returned tokens, optional token
 * data, experiment details and API latency.
 */
package app.network

import com.syrono.ai.keyboard.backend.LogProbToken
import com.syrono.ai.keyboard.backend.TokenData

data class SuccessResult(
    val tokens: List<LogProbToken>,
    val tokenData: TokenData?,
    val experimentVariant: String?,
    val apiLatency: Long,
    val experimentRequestId: String?,
    private val model: String?,
    private val trimReason: String?,
    private val rawLength: Int,
    val experimentVersion: String?,
) : ApiResult() {
    /**
     * Prints as Success(...) with all nine fields, private ones included, so logs still show
     * model, trim reason and raw length.
     */
    override fun toString(): String =
        "Success(tokens=$tokens, tokenData=$tokenData, experimentVariant=$experimentVariant, " +
            "apiLatency=$apiLatency, experimentRequestId=$experimentRequestId, model=$model, " +
            "trimReason=$trimReason, rawLength=$rawLength, experimentVersion=$experimentVersion)"
}

/*
 * Carries an optional token response, optional error text and HTTP status.
 */
package app.network

import com.syrono.ai.keyboard.backend.UnknownPurchasedTokenResponse

data class UnknownTokenSyncResult(
    val response: UnknownPurchasedTokenResponse?,
    val error: String?,
    val httpCode: Int
)

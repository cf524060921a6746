package app.subscription

/**
 * Values describing one purchase, assembled once and handed to the
 * purchase analytics helpers.
 */
internal data class PurchaseEventContext(
    val planId: String,
    val offerId: String,
    val originalJson: String?,
    val email: String,
    val price: String,
    val tokensUsed: Long,
    val revenue: Map<String, Any?>,
    val developerPayload: String
)

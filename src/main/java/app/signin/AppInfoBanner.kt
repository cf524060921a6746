/*
 * Immutable banner data; only campaignId, title and expiryTime must be given, the rest have
 * defaults.
 */
package app.signin

data class AppInfoBanner(
    val campaignId: String,
    val title: String,
    val button: String? = null,
    val expiryTime: Long,
    val titleRes: Int? = null,
    val buttonRes: Int? = null,
    val bannerKey: String? = null,
    val openPlans: Boolean = false
)

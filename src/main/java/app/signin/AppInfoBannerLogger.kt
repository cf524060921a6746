/*
 * Reports a banner display as one analytics event carrying its campaign, a subscription flag, a
 * key and the title as shown.
 */
package app.signin

import app.analytics2.AnalyticsFacade

object AppInfoBannerLogger {

    fun log(banner: AppInfoBanner, resolvedTitle: String) {
        val campaignId = banner.campaignId
        val isSubscription = banner.campaignId.contains("subscription")
        // Falls back to campaignId when no bannerKey is set.
        val bannerKey = banner.bannerKey ?: banner.campaignId

        AnalyticsFacade.trackEvent(
            "app_info_banner_shown", mapOf(
                "campaign_id" to campaignId,
                "is_subscription" to isSubscription,
                "banner_key" to bannerKey,
                "title" to resolvedTitle
            )
        )
    }
}

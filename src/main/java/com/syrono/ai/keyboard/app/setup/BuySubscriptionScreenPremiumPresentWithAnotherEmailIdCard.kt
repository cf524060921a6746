/*
 * Sends the view event for the premium-on-another-email card, with no properties.
 */
package com.syrono.ai.keyboard.app.setup

import com.syrono.ai.keyboard.analytics.Analytics

fun trackPremiumPresentWithAnotherEmailIdCardViewed() {
    Analytics.track("premium_present_with_another_email_id_card_viewed", null)
}

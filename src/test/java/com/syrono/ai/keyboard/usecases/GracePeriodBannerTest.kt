package com.syrono.ai.keyboard.usecases

import androidx.test.core.app.ApplicationProvider
import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.app.subscription.SubscriptionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A payment that fell into the store's grace period puts the "fix your payment" banner on the keyboard, for the grace window only. */
@RunWith(RobolectricTestRunner::class)
class GracePeriodBannerTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    private val day = 24L * 60 * 60 * 1000

    @Test
    fun gracePeriodBannerShowsOnlyWithinTheGraceWindow() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults() + ("frc_grace_period_in_days" to 3L))
        val user = app.prefs.user
        user.latestSubscriptionType.set(SubscriptionStatus.SUBSCRIPTION_IN_GRACE_PERIOD.value)
        val eventTime = System.currentTimeMillis() - day
        user.latestSubscriptionTypeEventTime.set(eventTime)

        val banner = app.tutorialManager.value.subscriptionBanner()!!
        assertEquals("subscription_on_hold_$eventTime", banner.campaignId)
        assertEquals(eventTime + 3 * day, banner.expiryTime)

        user.latestSubscriptionTypeEventTime.set(System.currentTimeMillis() - 4 * day)
        assertNull(app.tutorialManager.value.subscriptionBanner())
    }
}

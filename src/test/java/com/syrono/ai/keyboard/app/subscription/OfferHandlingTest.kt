package com.syrono.ai.keyboard.app.subscription

import androidx.test.core.app.ApplicationProvider
import app.config.remoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner

/** The keyboard back-press offer and the offer names it is sold under. */
@RunWith(RobolectricTestRunner::class)
class OfferHandlingTest {
    private val app: App = ApplicationProvider.getApplicationContext()

    @Test
    fun backPressOfferIsOnlyForUsersWhoNeverSubscribed() {
        FirebaseRemoteConfig.getInstance()
            .setDefaultsAsync(remoteConfigDefaults() + ("frc_enable_offer_for_premium_string" to "test"))
        val offers = OfferHandling(app)
        assertTrue(offers.isEligibleForOfferOnBackPress())

        offers.prefs.user.subscribedBefore.set(true)

        assertFalse(offers.isEligibleForOfferOnBackPress())
    }

    @Test
    fun offerNamesGivePercentageAndMonths() {
        val offers = OfferHandling(app)
        assertEquals(20 to 3, offers.getOfferPercentageAndDuration("20off3month"))
        assertEquals(50 to 3, offers.getOfferPercentageAndDuration("50off"))
        assertNull(offers.getOfferPercentageAndDuration("freetrial"))
    }

    @Test
    fun planScreenGetsTheBackPressOfferOnlyWhileItIsShown() {
        FirebaseRemoteConfig.getInstance()
            .setDefaultsAsync(remoteConfigDefaults() + ("frc_active_offer_id_on_backpress" to "20off3month"))
        val offers = OfferHandling(app)
        offers.setOfferShownOnBackPressVisibility(false)
        assertNull(runBlocking { offers.offerTransform.first() })

        offers.setOfferShownOnBackPressVisibility(true)

        assertEquals("20off3month", runBlocking { offers.offerTransform.first() })
    }
}
